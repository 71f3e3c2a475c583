/*
 * Timed hide for CustomToast: message 991 cancels the toast unless it is already hidden.
 */
package com.welrono.sdk.login2;

import android.os.Handler;
import android.os.Message;

class ToastHandlerCallback implements Handler.Callback {
	final CustomToast owner;

	ToastHandlerCallback(CustomToast owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case 991:
			if (!owner.hidden) {
				owner.cancel();
			}

			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
