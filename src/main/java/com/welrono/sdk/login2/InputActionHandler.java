package com.welrono.sdk.login2;

class InputActionHandler implements BaseInputView.LoginFieldListener
{
    final LoginPanel dialog;

    InputActionHandler(final LoginPanel dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onInputAction(final BaseInputView baseInputView, final CharSequence charSequence) {
        boolean b = false;
        if (this.dialog.accountField.changed && this.dialog.passwordField.changed) {
            return false;
        }
        if (baseInputView == this.dialog.passwordField) {
            return true;
        }
        // first edit of the user name clears the remembered password
        this.dialog.accountField.changed = true;
        this.dialog.passwordField.changed = true;
        this.dialog.passwordField.inputField.setText("");
        this.dialog.passwordField.clearButton.setVisibility(8);
        if (baseInputView == this.dialog.passwordField) {
            b = true;
        }
        return b;
    }
}
