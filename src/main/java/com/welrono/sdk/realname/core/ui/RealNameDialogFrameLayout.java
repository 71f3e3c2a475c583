/*
 * Root layout for the real-name dialog that, each time it gains window focus, resizes the dialog's
 * window to full width and the height of its content.
 */
package com.welrono.sdk.realname.core.ui;

import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;

class RealNameDialogFrameLayout extends FrameLayout {

	final RealNameDialog dialog;
	RealNameDialogFrameLayout(RealNameDialog object, Context context) {
		super(context);
		dialog = object;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {

		super.onWindowFocusChanged(hasWindowFocus);
		// Losing focus, or having no dialog yet, returns before the window is touched, so the
		// attributes stay unchanged.
		if (!hasWindowFocus || dialog.dialog == null) {
			return;
		}

		WindowManager.LayoutParams params = dialog.dialog.getWindow().getAttributes();

		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;

		dialog.dialog.getWindow().setAttributes(params);
	}

}
