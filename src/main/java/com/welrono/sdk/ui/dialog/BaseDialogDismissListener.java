/*
 * Forwards the platform dialog's dismissal to the owning BaseDialog's onDismissed hook, which
 * releases the references it holds.
 */
package com.welrono.sdk.ui.dialog;

import android.content.DialogInterface;

class BaseDialogDismissListener implements DialogInterface.OnDismissListener {


	final BaseDialog owner;

	BaseDialogDismissListener(BaseDialog baseDialog) {
		this.owner = baseDialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		this.owner.onDismissed();
	}
}
