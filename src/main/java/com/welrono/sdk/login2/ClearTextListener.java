/*
 * Empties the owner's input field when the attached view is clicked, whichever view that is.
 */
package com.welrono.sdk.login2;

import android.view.View;

class ClearTextListener implements View.OnClickListener {
    final BaseInputView owner;

    ClearTextListener(BaseInputView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.inputField.setText("");
    }
}
