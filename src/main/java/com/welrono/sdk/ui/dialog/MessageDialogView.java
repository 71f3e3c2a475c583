/*
 * MessageView subclass that forwards close and confirm clicks to its MessageDialog, which then
 * dismisses itself.
 */
package com.welrono.sdk.ui.dialog;

import android.content.Context;

class MessageDialogView extends MessageView {

	final MessageDialog owner;

	MessageDialogView(MessageDialog messageDialog, Context context) {
		super(context);
		this.owner = messageDialog;
	}

	protected void onClose() {
		this.owner.onClose();
	}

	protected void onConfirm() {
		this.owner.onConfirm();
	}
}
