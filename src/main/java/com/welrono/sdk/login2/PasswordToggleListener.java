/*
 * Switches the owner's input field between two input-type values as the toggle changes; the
 * unchecked value is the same one the field starts with.
 */
package com.welrono.sdk.login2;

import android.widget.CompoundButton;

class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
	final PasswordVisibilityField owner;

	PasswordToggleListener(PasswordVisibilityField owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			owner.inputField.setInputType(0x91);
			// After the type change the cursor is moved to the end of the current text.
			owner.inputField.setSelection(owner.inputField.getText().toString().length());
		} else {
			owner.inputField.setInputType(0x81);
			owner.inputField.setSelection(owner.inputField.getText().toString().length());
		}
	}

}
