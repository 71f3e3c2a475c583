/*
 * Progress dialog that reports each show and each dismiss to SdkDialog, always after the base
 * class has done its own work.
 */
package com.welrono.sdk.realname.core.ui;

import android.app.ProgressDialog;
import android.content.Context;

final class SdkProgressDialog extends ProgressDialog {

	SdkProgressDialog(Context context) {
		super(context);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		SdkDialog.onDismiss(this);
	}

	@Override
	public void show() {
		super.show();
		SdkDialog.onShow(this);
	}

}
