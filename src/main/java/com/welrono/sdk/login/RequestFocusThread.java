package com.welrono.sdk.login;

class RequestFocusThread extends Thread {
	final LoginManager manager;

	RequestFocusThread(LoginManager mng) {
		manager = mng;
	}

	@Override
	public void run() {
		manager.loginPage.passwordField.inputField.requestFocus();
	}
}
