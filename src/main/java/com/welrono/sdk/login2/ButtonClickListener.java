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
            dialog.listener.onTryClick(dialog);
        }
        else if (view == dialog.accountRegisterButton) {
            this.dialog.listener.onAccountRegisterClick(this.dialog);
        }
        else if (view == this.dialog.phoneLoginHint) {
            this.dialog.listener.onPhoneLoginClick(this.dialog);
        }
        else if (view == this.dialog.forgotPasswordView) {
            this.dialog.listener.onForgotPasswordClick();
        }
        else if (view == this.dialog.quickRegisterButton) {
            this.dialog.listener.onQuickRegisterClick(this.dialog);
        }
        else if (view == this.dialog.moreButton) {
            this.dialog.listener.onMoreClick();
        }
        else if (view == this.dialog.saveToAlbumButton) {
            this.dialog.listener.onSaveToAlbumClick();
        }
    }
}
