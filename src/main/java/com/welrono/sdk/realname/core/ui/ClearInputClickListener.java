/*
 * Click handler that clears the text field it was built with, replacing whatever was typed with an
 * empty string.
 */
package com.welrono.sdk.realname.core.ui;

import android.view.View;
import android.widget.EditText;

class ClearInputClickListener implements View.OnClickListener {

	final RealNameDialog dialog;
	final EditText et;
	ClearInputClickListener(RealNameDialog object, EditText et) {
		super();
		this.dialog = object;
		this.et = et;
	}

	@Override
	public void onClick(View v) {
		et.setText("");
	}

}
