/*
 * Routes clicks from the login panel's views to the panel's listener. The login button submits
 * through submitLogin, and each other recognised view calls its matching listener callback.
 */
package com.welrono.sdk.login2;

import android.view.View;

class ButtonClickListener implements View.OnClickListener
{
    final LoginPanel panel;

    ButtonClickListener(final LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(final View view) {
        // While the panel has no listener, every click is ignored, the login button included.
        if (panel.listener == null) {
            return;
        }
        // Views are compared by identity, so a view not listed here falls through with no action.
        if (view == panel.loginButton) {
            panel.submitLogin();
        }
        else if (view == panel.tryButton) {
            panel.listener.onTrialClick(panel);
        }
        else if (view == panel.accountRegisterButton) {
            this.panel.listener.onAccountRegisterClick(this.panel);
        }
        else if (view == this.panel.phoneLoginHint) {
            this.panel.listener.onPhoneRegisterClick(this.panel);
        }
        else if (view == this.panel.forgotPasswordView) {
            this.panel.listener.onForgotPasswordClick();
        }
        else if (view == this.panel.quickRegisterButton) {
            this.panel.listener.onQuickRegisterClick(this.panel);
        }
        else if (view == this.panel.serviceView) {
            this.panel.listener.onServiceClick();
        }
        else if (view == this.panel.saveToAlbumButton) {
            this.panel.listener.onSaveToAlbumClick();
        }
    }
}
