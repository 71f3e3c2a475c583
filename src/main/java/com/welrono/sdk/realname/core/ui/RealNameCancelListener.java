/*
 * When the dialog is cancelled, forwards the event to the dialog's real-name listener, but only if
 * one has been set.
 */
package com.welrono.sdk.realname.core.ui;

import android.content.DialogInterface;

class RealNameCancelListener implements DialogInterface.OnCancelListener {

	final RealNameDialog dialog;
	RealNameCancelListener(RealNameDialog object) {
		super();
		dialog = object;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		if (dialog.mOnRealNameListener != null)
			dialog.mOnRealNameListener.onCancel();
	}

}
