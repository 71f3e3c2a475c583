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
        if (this.dialog.userNameField.cleared && this.dialog.passwordField.cleared) {
            return false;
        }
        if (baseInputView == this.dialog.passwordField) {
            return true;
        }
        // first edit of the user name clears the remembered password
        this.dialog.userNameField.cleared = true;
        this.dialog.passwordField.cleared = true;
        this.dialog.passwordField.editText.setText("");
        this.dialog.passwordField.clearButton.setVisibility(8);
        if (baseInputView == this.dialog.passwordField) {
            b = true;
        }
        return b;
    }
}
