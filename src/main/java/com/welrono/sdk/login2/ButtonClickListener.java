package com.welrono.sdk.login2;

import android.view.View;

class ButtonClickListener implements View.OnClickListener
{
    final LoginPanel dialog;

    ButtonClickListener(final LoginPanel dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        if (dialog.listener == null) {
            return;
        }
        if (view == dialog.loginButton) {
            dialog.submitLogin();
        }
        else if (view == dialog.tryButton) {
            dialog.listener.onShow(dialog);
        }
        else if (view == dialog.accountRegisterButton) {
            this.dialog.listener.onAccountSelected(this.dialog);
        }
        else if (view == this.dialog.phoneLoginHint) {
            this.dialog.listener.onRegister(this.dialog);
        }
        else if (view == this.dialog.forgotPasswordView) {
            this.dialog.listener.onDismiss();
        }
        else if (view == this.dialog.quickRegisterButton) {
            this.dialog.listener.onKefuClick(this.dialog);
        }
        else if (view == this.dialog.serviceView) {
            this.dialog.listener.onBackPressed();
        }
        else if (view == this.dialog.saveToAlbumButton) {
            this.dialog.listener.onForgotPassword();
        }
    }
}
