/*
 * Forwards each text change of a BaseInputView's field to the owner's onTextChanged, which marks
 * the row changed and updates its clear button.
 */
package com.welrono.sdk.login2;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {
	final BaseInputView owner;

	InputTextWatcher(BaseInputView owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		owner.onTextChanged(s);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
