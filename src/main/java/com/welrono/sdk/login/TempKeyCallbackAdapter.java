package com.welrono.sdk.login;

class TempKeyCallbackAdapter implements TempLoginManager.TempKeyCallback {
	final TempLoginManager manager;

	TempKeyCallbackAdapter(TempLoginManager mng) {
		manager = mng;
	}

	@Override
	public void onKeyReady(String sd) {
		manager.tempLogin(sd);
	}

	@Override
	public void onError(String message) {
		if (manager.listener != null) {
			manager.listener.onError(message);
		}
	}
}
