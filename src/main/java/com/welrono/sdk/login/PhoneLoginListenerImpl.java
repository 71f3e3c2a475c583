/*
 * Handles the phone registration view's actions for LoginManager: switching to username
 * registration, and validating a phone number before asking the manager to request an SMS code.
 */
package com.welrono.sdk.login;

import android.text.TextUtils;

import com.welrono.sdk.login2.PhoneRegisterView;
import com.welrono.sdk.utils.UiUtils;

class PhoneLoginListenerImpl implements PhoneRegisterView.PhoneRegisterCallback {
    final LoginManager loginView;

    PhoneLoginListenerImpl(LoginManager loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onUsernameRegisterClick(PhoneRegisterView view) {
        // When the phone page sits directly inside the register page, navigateBack is used;
        // otherwise the register page is shown.
        if (this.loginView.phonePage != null
                && this.loginView.registerPage != null
                && this.loginView.phonePage.getParent() == this.loginView.registerPage) {
            this.loginView.navigateBack();
        } else {
            this.loginView.showRegisterPage();
        }
    }

    @Override
    public void onNext(PhoneRegisterView view, String phone) {
        // Checks run empty, format, then agreement; each failure shows a toast and stops before
        // any SMS request.
        if (TextUtils.isEmpty(phone)) {
            UiUtils.showShortToast(this.loginView.context, "请输入手机号");
            view.phoneInput.inputField.requestFocus();
        } else if (!this.loginView.isPhoneNumber(phone)) {
            UiUtils.showShortToast(this.loginView.context, "手机号格式不对");
            view.phoneInput.inputField.requestFocus();
        } else if (!view.agreementCheckbox.isChecked()) {
            UiUtils.showShortToast(this.loginView.context, "请您确认是否同意《Example用户协议守则》");
        } else {
            // The reading reminder is shown on every passing check, just before the SMS code
            // request.
            UiUtils.showShortToast(this.loginView.context, "请确保完整阅读《用户协议守则》");
            this.loginView.requestSmsCode(phone);
        }
    }
}
