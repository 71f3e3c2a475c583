/*
 * Calls the wrapped SDK dialog's release on dismissal; this.dialog is needed because the parameter
 * shadows the field.
 */
package com.welrono.sdk.realname.core.ui;

import android.content.DialogInterface;

class SdkDialogDismissListener implements DialogInterface.OnDismissListener {

	final SdkDialogAbs dialog;
	SdkDialogDismissListener(SdkDialogAbs object) {
		super();
		dialog = object;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		this.dialog.release();
	}

}
