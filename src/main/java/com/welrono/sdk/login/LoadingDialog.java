/*
 * Countdown dialog used while a login waits. When the timer ends it dismisses
 * manager.countdownDialog and retries the login, by URL when the URL contains "bgp" and through
 * autoLogin otherwise. Back cancels the timer, reopens the login dialog in auto-login mode and
 * drops the manager's reference.
 */
package com.welrono.sdk.login;

import android.content.Context;
import android.text.TextUtils;

import com.welrono.sdk.database.UserInfo;
import com.welrono.sdk.ui.dialog.CountdownDialog;

class LoadingDialog extends CountdownDialog {
	final String url;
	final UserInfo account;
	final boolean autoLogin;
	final LoginManager manager;

	LoadingDialog(LoginManager manager, Context context, int time, String url, UserInfo account, boolean autoLogin) {
		super(context, time);
		this.manager = manager;
		this.url = url;
		this.account = account;
		this.autoLogin = autoLogin;
	}

	@Override
	protected void onCountdownFinished() {
		if (manager.countdownDialog != null) {
			manager.countdownDialog.dismiss();
		}
		if (!TextUtils.isEmpty(url) && url.contains("bgp")) {
			manager.loginByUrl(url, account, autoLogin);
		} else {
			manager.autoLogin(account, autoLogin);
		}
	}

	@Override
	protected void onBack() {
		if (manager.countdownDialog != null) {
			manager.countdownDialog.cancelTimer();
			if (manager.countdownDialog.isShowing()) {
				if (autoLogin) {
					manager.showLoginDialog();
				}

				manager.countdownDialog.dismiss();
			}
			// The reference is cleared even when the dialog was not showing, so a later countdown
			// finish skips the dismiss.
			manager.countdownDialog = null;
		}
	}
}
