/*
 * Reacts to edits in the login panel's account and password fields so that changing the account
 * clears the remembered password.
 */
package com.welrono.sdk.login2;

import android.view.View;

class InputActionHandler implements BaseInputView.LoginFieldListener
{
    final LoginPanel panel;

    InputActionHandler(final LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onInputAction(final BaseInputView baseInputView, final CharSequence charSequence) {
        boolean handled = false;
        // Once both fields are marked changed, every later edit returns false and leaves the
        // fields alone.
        if (this.panel.accountField.changed && this.panel.passwordField.changed) {
            return false;
        }
        // An edit to the password field before the first account edit returns true without
        // clearing anything.
        if (baseInputView == this.panel.passwordField) {
            return true;
        }
        // first edit of the user name clears the remembered password
        this.panel.accountField.changed = true;
        // Both flags are set, so the clearing below happens only once.
        this.panel.passwordField.changed = true;
        this.panel.passwordField.inputField.setText("");
        this.panel.passwordField.clearButton.setVisibility(View.GONE);
        if (baseInputView == this.panel.passwordField) {
            handled = true;
        }
        return handled;
    }
}
