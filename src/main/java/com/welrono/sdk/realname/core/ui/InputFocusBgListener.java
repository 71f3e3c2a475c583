/*
 * Focus listener that gives the wrapping layout the dialog's focused drawable while the input has
 * focus and the unfocused one otherwise.
 */
package com.welrono.sdk.realname.core.ui;

import android.view.View;
import android.widget.LinearLayout;

class InputFocusBgListener implements View.OnFocusChangeListener {

	final RealNameDialog dialog;
	final LinearLayout layout;
	InputFocusBgListener(RealNameDialog dialog, LinearLayout bg) {
		super();
		this.dialog = dialog;
		this.layout = bg;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		layout.setBackgroundDrawable(dialog.getFocusedDrawable(hasFocus));
	}

}
