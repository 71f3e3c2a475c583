/*
 * Focus listener that swaps the given layout's background for the dialog's focused or unfocused
 * drawable each time the watched input gains or loses focus.
 */
package com.welrono.sdk.realname.core.ui;

import android.view.View;
import android.widget.LinearLayout;

class InputFocusBackgroundListener implements View.OnFocusChangeListener {

	final LinearLayout layout;
	final RealNameDialog dialog;

	InputFocusBackgroundListener(RealNameDialog object, LinearLayout bg) {
		super();
		this.dialog = object;
		this.layout = bg;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		layout.setBackgroundDrawable(dialog.getFocusedDrawable(hasFocus));
	}

}
