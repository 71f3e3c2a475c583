/*
 * Handles back presses on the login dialog. A first press records its time in the owner's
 * sessionId field. A second press within 600 ms cancels the login. Presses are ignored while the
 * owner's overlay is shown.
 */
package com.welrono.sdk.login;

import com.welrono.sdk.database.RequestCallback;
import com.welrono.sdk.ui.dialog.DialogFactory;

class BackPressListener implements DialogFactory.BackPressListener {
    final LoginManager owner;

    BackPressListener(LoginManager loginManager) {
        this.owner = loginManager;
    }

    @Override
    public void onBack() {
        if (!this.owner.isOverlayShown()) {
            // a second back press within 600 ms cancels the login
            if (System.currentTimeMillis() - this.owner.sessionId < 600) {
                // Requests are cancelled and currentUser and cancelled are set before the dialog
                // closes, so the listener's onCancel sees the finished state.
                RequestCallback.cancelAll();
                this.owner.currentUser = null;
                this.owner.cancelled = true;
                this.owner.cancelLogin();
                this.owner.close();
                if (this.owner.loginListener != null) {
                    this.owner.loginListener.onCancel();
                    return;
                }
                return;
            }
            this.owner.sessionId = System.currentTimeMillis();
        }
    }
}
