/*
 * Feeds a temp-key reply back into TempLoginManager: a ready key starts tempLogin, and an error
 * goes to the manager's listener if one is set.
 */
package com.welrono.sdk.login;

class TempKeyCallbackAdapter implements TempLoginManager.TempKeyCallback {
	final TempLoginManager manager;

	TempKeyCallbackAdapter(TempLoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onKeyReady(String tempKey) {
		manager.tempLogin(tempKey);
	}

	@Override
	public void onError(String message) {
		if (manager.listener != null) {
			manager.listener.onError(message);
		}
	}
}
