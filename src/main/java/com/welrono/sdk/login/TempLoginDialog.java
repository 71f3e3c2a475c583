/*
 * Warning dialog for guest login; closing it deletes every stored guest-account file through stop,
 * then restarts guest login through start.
 */
package com.welrono.sdk.login;

import android.content.Context;

import com.welrono.sdk.ui.dialog.TabDialog;

class TempLoginDialog extends TabDialog {
	final TempLoginManager manager;

	TempLoginDialog(TempLoginManager manager, Context context) {
		super(context);
		this.manager = manager;
	}

	@Override
	public void onClose() {
		super.onClose();
		manager.stop();
		manager.start();
	}
}
