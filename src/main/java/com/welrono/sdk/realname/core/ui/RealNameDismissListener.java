/*
 * On dismissal, hands control to the real-name dialog's release method, whichever way the dialog
 * was closed.
 */
package com.welrono.sdk.realname.core.ui;

import android.content.DialogInterface;

class RealNameDismissListener implements DialogInterface.OnDismissListener {

	final RealNameDialog dialog;
	RealNameDismissListener(RealNameDialog object) {
		super();
		dialog = object;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		dialog.release();
	}

}
