package com.welrono.sdk.login;

import android.content.Context;

import com.welrono.sdk.ui.dialog.TabDialog;

class TempLoginDialog extends TabDialog {
	final TempLoginManager manager;

	TempLoginDialog(TempLoginManager mng, Context context) {
		super(context);
		manager = mng;
	}

	@Override
	public void onClose() {
		super.onClose();
		manager.stop();
		manager.start();
	}
}
