/*
 * Runnable that gives focus to the account input field when the panel is a LoginPanel, then clears
 * the owner's animating flag.
 */
package com.welrono.sdk.login;

import com.welrono.sdk.login2.BasePanel;
import com.welrono.sdk.login2.LoginPanel;

class FocusThread extends Thread  {
    final LoginManager owner;
    final BasePanel tag;

    FocusThread(LoginManager loginManager, BasePanel panel) {
        this.owner = loginManager;
        this.tag = panel;
    }

    @Override
    public void run() {
        if (this.tag instanceof LoginPanel) {
            ((LoginPanel) this.tag).accountField.inputField.requestFocus();
        }
        // The flag is cleared for every panel type, not only for LoginPanel.
        this.owner.animating = false;
    }
}
