/*
 * Implements the login panel's listener by validating input and forwarding each UI action to the
 * shared LoginManager, which holds the context, the saved user list and the pages, and performs
 * the login, registration and account operations. Login submission checks fields in a fixed order
 * and stops at the first failure with a toast and, mostly, a focus move. The forgot-password and
 * service handlers open a WebViewDialog on the secure API host plus signed device parameters.
 * Quick registration sends a GET with device parameters, an encrypted temp_account and any stored
 * sydid, and hands the response to QuickRegCallback.
 */
package com.welrono.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.welrono.sdk.SdkConfig;
import com.welrono.sdk.device.DeviceInfo;
import com.welrono.sdk.database.AccountManager;
import com.welrono.sdk.database.UserInfo;
import com.welrono.sdk.login2.LoginPanel;
import com.welrono.sdk.utils.Base64Utils;
import com.welrono.sdk.utils.Logger;
import com.welrono.sdk.utils.PasswordCipher;
import com.welrono.sdk.utils.RequestHelper;
import com.welrono.sdk.utils.UiUtils;
import com.welrono.sdk.utils.webview.WebViewDialog;

import com.welrono.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * 登录面板的事件监听
 */
class LoginDialogListenerImpl implements LoginPanel.LoginPanelListener {
    final LoginManager loginView;

    LoginDialogListenerImpl(LoginManager loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onForgotPasswordClick() {
        // 打开忘记密码的url
        String baseUrl = SdkConfig.apiHostSecure + "page/wap/kefu";
        // Joins the signed device parameters with '?' when the base URL has no query yet,
        // otherwise with '&'.
        String url = baseUrl + (baseUrl.indexOf("?") < 0 ? "?" : "&")
                + DeviceInfo.getInstance(this.loginView.context).buildSignedParams();
        Logger.logInfo("忘记密码：" + url);
        WebViewDialog.show(this.loginView.context, url);
    }

    @Override
    public void onTrialClick(LoginPanel dialog) {
        loginView.guestLogin(false);
    }

    @Override
    public void onLoginSubmit(LoginPanel dialog, int mode, String username, String password) {
        // Checks run in order: empty username, username format, then the simple-login shortcut, so
        // simple mode never checks the password or agreement fields.
        if (TextUtils.isEmpty(username)) {
            UiUtils.showShortToast(this.loginView.context, "请输入用户名");
            dialog.accountField.inputField.requestFocus();
        } else if (!loginView.checkInputValid(username, mode)) {
            UiUtils.showShortToast(this.loginView.context, "用户名格式不对\n请输入3-20位字母或数字");
            dialog.accountField.inputField.requestFocus();
        } else if (mode == LoginPanel.MODE_SIMPLE_LOGIN) {
            // Simple mode logs in a saved account found by name; the typed password is not used,
            // and autoLogin receives the saved UserInfo.
            UserInfo user = AccountManager.findByUsername(this.loginView.userList, username);
            if (user == null) {
                UiUtils.showShortToast(this.loginView.context, "请重新登录");
                // An unknown name clears both fields so the user must enter the credentials again.
                dialog.accountField.inputField.setText("");
                dialog.passwordField.inputField.setText("");
            } else {
                loginView.autoLogin(user, false);
            }
        } else if (TextUtils.isEmpty(password)) {
            UiUtils.showShortToast(this.loginView.context, "请输入密码");
            dialog.passwordField.inputField.requestFocus();
        } else if (!loginView.isValidPassword(password)) {
            UiUtils.showShortToast(this.loginView.context, "密码格式不对\n请输入6-20位字符");
            dialog.passwordField.inputField.requestFocus();
        } else if (mode == LoginPanel.MODE_REGISTER && !dialog.agreementCheckbox.isChecked()) {
            UiUtils.showShortToast(this.loginView.context, "请您确认是否同意《用户协议守则》");
        } else {
            loginView.hideKeyboard(dialog.passwordField.inputField);
            // LoginRequest is an inner class, so it must be created through the LoginManager
            // instance it belongs to.
            LoginManager.LoginRequest request = loginView.new LoginRequest();
            request.username = username;
            request.password = password;
            String loadingMsg = null;
            if (mode == LoginPanel.MODE_REGISTER) {
                // Register maps to action 4, trial to 5 and every other mode to 1; only register
                // gets a different loading text.
                request.action = 4;
                loadingMsg = "注册中...";
            } else if (mode == LoginPanel.MODE_TRIAL) {
                request.action = 5;
                loadingMsg = "登录中...";
            } else {
                request.action = 1;
                loadingMsg = "登录中...";
            }
            if (loadingMsg != null) {
                loginView.showLoginLoading(loadingMsg);
            }
            if (request != null) {
                loginView.performLogin(request);
            }
        }
    }

    @Override
    public void onServiceClick() {
        String baseUrl = SdkConfig.apiHostSecure + "page/wap/kefu";
        String url = baseUrl + (baseUrl.indexOf("?") < 0 ? "?" : "&")
                + DeviceInfo.getInstance(this.loginView.context).buildSignedParams();
        Logger.logInfo("客服地址：" + url);
        WebViewDialog.show(this.loginView.context, url);
    }

    //显示用户协议界面
    @Override
    public void onAccountRegisterClick(LoginPanel dialog) {
        this.loginView.showRegisterPage();
    }

    @Override
    public void onSaveToAlbumClick() {
        // Requires the manager's context to be an Activity, since it is cast here.
        Activity activity = (Activity) this.loginView.context;
        LoginPanel page = this.loginView.trialPage;
        // Saves a screenshot of the trial page's root layout, labelled with the account name shown
        // in its field. The login UI is then closed whether or not saving worked.
        if (page.saveScreenshot(page.getRootLayout(), activity, page.accountField.inputField.getText().toString())) {
            UiUtils.showToastOnUiThread(this.loginView.context, "账号密码已经保存到相册中");
        } else {
            UiUtils.showToastOnUiThread(this.loginView.context, "保存失败");
        }
        this.loginView.close();
    }

    @Override
    public void onPhoneRegisterClick(LoginPanel dialog) {
        loginView.showPhoneRegisterPage();
    }

    @Override
    public void onQuickRegisterClick(LoginPanel dialog) {
        Logger.logInfo("快速注册");
        String randomRegUrl = SdkConfig.apiHostSecure + "oauth2/random_reg";
        // The same endpoint on the plain API root is passed to RequestHelper as the second
        // address.
        String backupUrl = SdkConfig.apiRoot + "oauth2/random_reg";
        // The loading overlay is shown before the request; QuickRegCallback hides it on both
        // success and failure.
        this.loginView.showLoginLoading("一键注册中...");
        com.welrono.xutils.http.RequestParams requestParams = new com.welrono.xutils.http.RequestParams();
        DeviceInfo.getInstance(this.loginView.context).fillRequestParams(requestParams);
        String tempAccount = SdkConfig.autoLoginPath;
        // The configured autoLoginPath value is encrypted with PasswordCipher and Base64-encoded;
        // temp_account is added only when that result is non-empty.
        String tempEncrypt = Base64Utils.encode(PasswordCipher.encrypt(tempAccount, PasswordCipher.key));
        if (!TextUtils.isEmpty(tempEncrypt)) {
            requestParams.addQueryStringParameter("temp_account", tempEncrypt);
        }
        // sydid is read from the private "data" preferences, where QuickRegCallback stores it
        // after a successful registration. It is sent only when present.
        String sydid = this.loginView.context
                .getSharedPreferences("data", Context.MODE_PRIVATE)
                .getString("Device_Sydid", "");
        if (sydid != null && !"".equals(sydid)) {
            requestParams.addQueryStringParameter("sydid", sydid);
        }
        new RequestHelper().requestWithBackground(this.loginView.context, randomRegUrl, backupUrl,
                HttpRequest.HttpMethod.GET, requestParams, new QuickRegCallback(this));
    }

    @Override
    public void onDeleteAccount(LoginPanel dialog, UserInfo account) {
        this.loginView.deleteAccount(account);
    }

    @Override
    public ArrayList getSavedAccounts(LoginPanel dialog) {
        // Supplies the panel's saved-account list from the manager.
        return this.loginView.getUserList();
    }
}
