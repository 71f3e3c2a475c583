/*
 * Root layout for SDK dialogs that, on gaining window focus, stretches the dialog window to fill
 * the screen in both width and height.
 */
package com.welrono.sdk.realname.core.ui;

import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;

class SdkDialogFrameLayout extends FrameLayout {

	final SdkDialogAbs dialog;
	SdkDialogFrameLayout(SdkDialogAbs object, Context context) {
		super(context);
		dialog = object;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {

		super.onWindowFocusChanged(hasWindowFocus);
		// Skips the resize when focus is lost or when the dialog has not been created yet.
		if (!hasWindowFocus || dialog.dialog == null) {
			return;
		}

		WindowManager.LayoutParams params = dialog.dialog.getWindow().getAttributes();

		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.MATCH_PARENT;

		dialog.dialog.getWindow().setAttributes(params);
	}

}
