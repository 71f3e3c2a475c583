package com.welrono.sdk.login;

import android.content.Context;
import android.text.TextUtils;

import com.welrono.sdk.database.UserInfo;
import com.welrono.sdk.ui.dialog.CountdownDialog;

class LoadingDialog extends CountdownDialog {
	final String url;
	final UserInfo request;
	final boolean retry;
	final LoginManager manager;

	LoadingDialog(LoginManager mng, Context context, int time, String u, UserInfo req, boolean rt) {
		super(context, time);
		manager = mng;
		url = u;
		request = req;
		retry = rt;
	}

	@Override
	protected void onCountdownFinished() {
		if (manager.menuDialog != null) {
			manager.menuDialog.dismiss();
		}
		if (!TextUtils.isEmpty(url) && url.contains("bgp")) {
			manager.loginByUrl(url, request, retry);
		} else {
			manager.autoLogin(request, retry);
		}
	}

	@Override
	protected void onBack() {
		if (manager.menuDialog != null) {
			manager.menuDialog.cancelTimer();
			if (manager.menuDialog.isShowing()) {
				if (retry) {
					manager.showLoginDialog();
				}

				manager.menuDialog.dismiss();
			}
			manager.menuDialog = null;
		}
	}
}
