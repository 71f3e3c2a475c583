/*
 * Click handler that empties the text field it was built with by setting its text to the empty
 * string.
 */
package com.welrono.sdk.realname.core.ui;

import android.view.View;
import android.widget.EditText;

class ClearEditClickListener implements View.OnClickListener {

	final RealNameDialog dialog;
	final EditText et;
	ClearEditClickListener(RealNameDialog object, EditText et) {
		super();
		dialog = object;
		this.et = et;
	}

	@Override
	public void onClick(View v) {
		et.setText("");
	}

}
