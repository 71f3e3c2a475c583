/*
 * Thread whose run method gives input focus to the password field of the manager's login page.
 */
package com.welrono.sdk.login;

class RequestFocusThread extends Thread {
	final LoginManager manager;

	RequestFocusThread(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.loginPage.passwordField.inputField.requestFocus();
	}
}
