/*
 * Handles the reply to a login HTTP request made through LoginManager. Failures and HTML bodies
 * become login errors. A JSON reply is unwrapped from an optional code/message/result envelope,
 * and its code picks one of three outcomes: an error message, a wait popup, or passing the data to
 * handleLoginResponse. Auto-login paths call cancelLogin, and most of them act only while
 * manager.loginInProgress is false; manual-login paths hide the overlay instead.
 */
package com.welrono.sdk.login;

import android.text.TextUtils;

import com.welrono.sdk.database.RequestCallback;
import com.welrono.sdk.database.UserInfo;
import com.welrono.sdk.utils.ErrorCodes;
import com.welrono.sdk.utils.Logger;
import com.welrono.xutils.exception.HttpException;
import com.welrono.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

class AccountLoginCallback extends RequestCallback {
	final LoginManager manager;
	final boolean autoLogin;
	final UserInfo request;
	final String url;

	AccountLoginCallback(LoginManager manager, boolean autoLogin, UserInfo request, String url) {
		this.manager = manager;
		this.autoLogin = autoLogin;
		this.request = request;
		this.url = url;
	}

	@Override
	public void onFailure(HttpException error, String result) {
		super.onFailure(error, result);
		// This call comes before the cancellation check, so it runs even for a cancelled request.
		onFail("auto", error, result);

		if (isCancelled()) {
			return;
		}

		// A positive parsed code is mapped to a localized message; zero or a negative code leaves
		// msg as "", which handleLoginError then receives.
		int code = ErrorCodes.parseErrorCode(result);
		String msg = "";

		if (code > 0) {
			msg = ErrorCodes.getErrorMessage(manager.context, code);
		}

		ErrorCodes.logError(manager.context, url, result, code);

		if (autoLogin) {
			if (!manager.loginInProgress) {
				manager.cancelLogin();
				manager.handleLoginError(request, autoLogin, false, msg);
			}
		} else {
			manager.hideOverlay();
			manager.handleLoginError(request, autoLogin, false, msg);
		}
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		super.onSuccess(responseInfo);
		onSuccess("auto", responseInfo);

		if (isCancelled()) {
			return;
		}

		String result = (String) responseInfo.result;

		// An HTML body means there is no JSON to read; in manual mode only the overlay is hidden
		// and no error is reported.
		if (LoginManager.isHtmlPage(result)) {
			if (autoLogin) {
				if (!manager.loginInProgress) {
					manager.cancelLogin();
					manager.handleLoginError(request, autoLogin, false, "登录失败，请检查网络\n" + result);
				}
			} else {
				manager.hideOverlay();
			}

			return;
		}

		JSONObject data = null;
		int httpCode = 0;
		String message = "";

		try {
			// Every "[]" in the text becomes "{}" before parsing, e.g. {"result":[]} turns into
			// {"result":{}}, so an empty result still reads as an object.
			result = result.replace("[]", "{}");
			data = new JSONObject(result);

			// Only a body with all three keys counts as an envelope; otherwise httpCode stays 0
			// and the whole object is passed on as data. If parsing fails, data stays null.
			if (data.has("code") && data.has("message") && data.has("result")) {
				LoginManager.LoginResponse resp = manager.new LoginResponse(result);

				httpCode = resp.code;
				message = resp.message;
				data = resp.result;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Logger.logInfo("", httpCode + ", " + message);
		String msg = null;
		boolean clearPassword = false;

		// Codes 400 to 406 set a message, and 401, 404 and 405 also clear the saved password; any
		// other code, including 0, leaves msg null and goes to the success path.
		switch (httpCode) {
		case 400:
			msg = "错误请求，请重新登录 " + httpCode;
			break;

		case 401:
			clearPassword = true;
			msg = "登录信息已过期，请重新登录";
			break;

		case 403:
			msg = "访问失败，请重新登录 " + httpCode;
			break;

		case 404:
			clearPassword = true;
			msg = "登录信息已过期，请重新登录 " + httpCode;
			break;

		case 405:
			clearPassword = true;
			msg = "您已修改密码，请重新登录";
			break;

		case 406:
			msg = "登录繁忙，请您稍后再尝试登录";

			if (!TextUtils.isEmpty(message)) {
				// A 406 message may carry a wait time in parentheses, e.g. "busy (30)" gives 30,
				// which opens a countdown popup instead of an error. A "(" at index 0 is ignored,
				// and a non-number is swallowed, leaving the generic busy message.
				int s = message.indexOf("(");
				int e = message.indexOf(")");

				if ((s > 0) && (e > 0)) {
					try {
						s += 1;
						int time = Integer.valueOf(message.substring(s, e));
						if (time > 0) {
							manager.showPopup(request, autoLogin, time, getRequestUrl());
							return;
						}
					} catch (Exception ex) {
					}
				}
			}

			break;
		}

		// The request copies the account's credentials, while action 3 is set only on the success
		// paths below.
		LoginManager.LoginRequest _req = manager.new LoginRequest();
		_req.password = request.password;
		_req.username = request.userName;

		if ((msg != null) && (msg.trim().length() > 0)) {
			if (autoLogin) {
				manager.cancelLogin();
			} else {
				manager.hideOverlay();
			}
			manager.handleLoginError(request, autoLogin, clearPassword, msg);
		} else if (autoLogin) {
			if (!manager.loginInProgress) {
				manager.cancelLogin();
				_req.action = 3;
				// A false result from handleLoginResponse is reported as an error with an empty
				// message.
				if (!manager.handleLoginResponse(_req, data, request.isTempAccount())) {
					manager.handleLoginError(request, autoLogin, false, "");
				}
			}
		} else {
			manager.hideOverlay();
			_req.action = 3;
			if (!manager.handleLoginResponse(_req, data, request.isTempAccount())) {
				manager.handleLoginError(request, autoLogin, false, "");
			}
		}
	}
}
