/*
 * Receives the result of a temporary (guest) login. Both outcomes clear guestLoggingIn and
 * guestLogin and hide the overlay. On success the JSON goes through the owner's normal
 * login-response handling. On failure a toast is shown, and the login dialog is reopened only if
 * dismissOnFail was set.
 */
package com.welrono.sdk.login;

import android.text.TextUtils;

import com.welrono.sdk.utils.Logger;
import com.welrono.sdk.utils.UiUtils;

import org.json.JSONObject;

class GuestLoginListener implements TempLoginManager.LoginListener {
    final LoginManager owner;
    /**
     * When true, a failed guest login brings the login dialog back instead of leaving the user
     * with only a toast.
     */
    final boolean dismissOnFail;

    GuestLoginListener(LoginManager loginManager, boolean dismissOnFail) {
        this.owner = loginManager;
        this.dismissOnFail = dismissOnFail;
    }

    @Override // com.welrono.sdk.login.TempLoginManager.LoginListener
    public void onError(String msg) {
        Logger.logInfo("LoginManager", "临时账号登录失败， msg is " + msg);
        this.owner.guestLoggingIn = false;
        this.owner.hideOverlay();
        // An empty or null server message is replaced by a default text asking the user to
        // register or use a full account.
        if (TextUtils.isEmpty(msg)) {
            msg = "游客登录失败，请用注册或者用正式帐号登录！";
        }
        UiUtils.showShortToast(this.owner.context, msg);
        this.owner.guestLogin = null;
        if (this.dismissOnFail) {
            this.owner.showLoginDialog();
        }
    }

    @Override // com.welrono.sdk.login.TempLoginManager.LoginListener
    public void onSuccess(JSONObject json) {
        Logger.logInfo("LoginManager", "临时账号登录成功  json is " + json);
        this.owner.guestLoggingIn = false;
        this.owner.hideOverlay();
        // The request is built with action 2 and handed to handleLoginResponse with the third
        // argument true. If that call returns false, the login dialog is shown again.
        LoginManager.LoginRequest request = this.owner.new LoginRequest();
        request.action = 2;
        boolean handled = this.owner.handleLoginResponse(request, json, true);
        this.owner.guestLogin = null;
        if (!handled) {
            this.owner.showLoginDialog();
        }
    }
}
