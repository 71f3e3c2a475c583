/*
 * Compares the clicked view by identity with the MessageView's close and confirm buttons and calls
 * the matching hook; any other view is ignored.
 */
package com.welrono.sdk.ui.dialog;

import android.view.View;

/**
 * 点击对应的UI事件处理
 */
class MessageViewClickListener implements View.OnClickListener {

	final MessageView messageView;

	MessageViewClickListener(MessageView messageView) {
		this.messageView = messageView;
	}

	@Override
	public void onClick(View v) {
		if(this.messageView.closeButton == v) {
			this.messageView.onClose();
		} else if(this.messageView.confirmButton == v) {
			this.messageView.onConfirm();
		}
	}
}
