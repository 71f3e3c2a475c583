/*
 * Root frame of each BaseDialog. Whenever its window regains focus while the owner still holds a
 * dialog, it stretches the dialog window back to full width and height.
 */
package com.welrono.sdk.ui.dialog;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

class ContentFrame extends FrameLayout {
	final BaseDialog owner;

	ContentFrame(BaseDialog owner, Context context) {
		super(context);
		this.owner = owner;
	}

	/**
	 * 窗口焦点更改
	 * @param hasWindowFocus
     */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {

		//窗口焦点更改
		super.onWindowFocusChanged(hasWindowFocus);
		//获得焦点且对话框仍存在时，窗口重新铺满
		if (!hasWindowFocus || this.owner.dialog == null) {
			// Either focus was lost, or the owner already dismissed the dialog and nulled it, so
			// there is nothing to resize.
			return;
		}

		Window window = this.owner.dialog.getWindow();

		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(layoutParams);
	}
}
