/*
 * Handles the SMS registration panel. onRegister validates phone, SMS code and password in that
 * order and submits a phone registration request through LoginManager. onRegisterWithCheck either
 * tries to send an SMS from the device or asks the manager for a new code.
 */
package com.welrono.sdk.login;

import android.text.TextUtils;

import com.welrono.sdk.login2.RegisterSmsView;
import com.welrono.sdk.utils.SmsHelper;
import com.welrono.sdk.utils.UiUtils;

/**
 * 注册短信面板的事件监听
 */
class PhoneRegisterListenerImpl implements RegisterSmsView.RegisterCallback {
    final LoginManager loginView;

    PhoneRegisterListenerImpl(LoginManager loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onRegister(RegisterSmsView view, String phone, String password, String smsContent) {
        // Phone errors only show a toast; SMS code and password errors also move focus to their
        // input.
        if (TextUtils.isEmpty(phone)) {
            UiUtils.showShortToast(this.loginView.context, "手机号为空");
        } else if (!this.loginView.isPhoneNumber(phone)) {
            UiUtils.showShortToast(this.loginView.context, "手机号格式不对");
        } else if (TextUtils.isEmpty(smsContent)) {
            UiUtils.showShortToast(this.loginView.context, "请输入短信验证码");
            view.smsInput.inputField.requestFocus();
        } else if (!this.loginView.isSmsCode(smsContent)) {
            UiUtils.showShortToast(this.loginView.context, "短信验证码格式不对");
            view.smsInput.inputField.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            UiUtils.showShortToast(this.loginView.context, "请输入密码");
            view.passwordInput.inputField.requestFocus();
        } else if (!loginView.isValidPassword(password)) {
            UiUtils.showShortToast(this.loginView.context, "密码格式不对");
            view.passwordInput.inputField.requestFocus();
        } else {
            // The request uses action 6, and the phone number doubles as the username.
            LoginManager.LoginRequest request = loginView.new LoginRequest();
            request.action = 6;
            request.username = phone;
            request.phone = phone;
            request.password = password;
            request.smsCode = smsContent;
            loginView.registerByPhone(request);
            loginView.showLoginLoading("注册中...");
        }
    }

    @Override
    public void onRegisterWithCheck(RegisterSmsView view, String phone, String to, String content, boolean sending) {
        // When sending is true, the recipient and text come from the caller. If either is empty,
        // or SmsHelper.trySendSms returns false, the user is told to send the message manually;
        // toasts are skipped when the manager has no context.
        if (sending) {
            if (TextUtils.isEmpty(to) || TextUtils.isEmpty(content)) {
                if (this.loginView.context != null) {
                    UiUtils.showShortToast(this.loginView.context, "请手动发送短信");
                }
            } else if (this.loginView.context != null && !SmsHelper.trySendSms(this.loginView.context, to, content)) {
                UiUtils.showShortToast(this.loginView.context, "请手动发送短信");
            }
        } else {
            // When sending is false, only a new SMS code is requested for the phone, and the
            // recipient and content are ignored.
            loginView.requestSmsCode(phone);
        }
    }
}
