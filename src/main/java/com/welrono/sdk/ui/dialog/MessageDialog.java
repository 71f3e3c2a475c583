/*
 * Modal message box: a fixed-width MessageView centred in the full-screen dialog. Clicks on close
 * and confirm both dismiss it, and back presses are ignored. setTitle and setContent return the
 * dialog for chaining and do nothing once it has been dismissed.
 */
package com.welrono.sdk.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.welrono.sdk.ui.DisplayUtil;

/**
 * 消息框
 */
public class MessageDialog extends BaseDialog {

	private MessageView messageView;

	public MessageDialog(Context context) {
		super(context);
	}

	public MessageDialog setTitle(String title) {
		if(this.messageView != null) {
			this.messageView.setTitle(title);
		}
		return this;
	}

	public void onClose() {
		this.dismiss();
	}

	public void onConfirm() {
		this.dismiss();
	}
	public MessageDialog setContent(String content) {
		if(this.messageView != null) {
			this.messageView.setContent(content);
		}
		return this;
	}


	protected void onBack() {
		//返回键不做处理
	}

	@Override
	protected FrameLayout.LayoutParams createLayoutParams() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.width = DisplayUtil.dip2px(300.0F);
		params.gravity = Gravity.CENTER;
		return params;
	}

	@Override
	protected View createContentView() {
		// this.dialog already exists here because BaseDialog creates it before asking for content.
		// These two calls stop cancel requests and outside taps from closing the box.
		this.dialog.setCancelable(false);
		this.dialog.setCanceledOnTouchOutside(false);
		this.messageView = new MessageDialogView(this, this.context);
		return this.messageView.getContainer();
	}

	@Override
	protected void onDismissed() {
		if(this.messageView != null) {
			// Clears the view's context and data before dropping the view.
			this.messageView.clear();
			this.messageView = null;
		}
		super.onDismissed();
	}
}
