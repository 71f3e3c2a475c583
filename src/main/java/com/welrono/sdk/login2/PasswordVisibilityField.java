/*
 * Password row built on BaseInputView, with a lock icon, a toggle button whose background changes
 * with its checked state, and input limited to 20 characters. PasswordToggleListener changes the
 * field's input type whenever the toggle flips.
 */
package com.welrono.sdk.login2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.welrono.sdk.ui.DisplayUtil;

public class PasswordVisibilityField extends BaseInputView {

	// Instance fields
	final ToggleButton toggleButton;
	int mode = 0;

	protected PasswordVisibilityField(Context context) {
		super(context);
		
		iconView.setImageDrawable(DisplayUtil.loadAssetDrawable("base_login_icon_locker.png"));
		
		ToggleButton eyeBtn = new ToggleButton(context);
		Drawable bg = DisplayUtil.getStateDrawable("base_login_btn_psw_hide.png", "base_login_btn_psw_show.png", android.R.attr.state_checked);
		LinearLayout.LayoutParams params = DisplayUtil.createButtonParams(bg, 36.0F);
		params.leftMargin = DisplayUtil.dip2px(2.0F);
		params.rightMargin = DisplayUtil.dip2px(1.0F);
		eyeBtn.setLayoutParams(params);
		eyeBtn.setBackgroundDrawable(bg);
		// Empty on and off texts, so only the background images show.
		eyeBtn.setTextOn("");
		eyeBtn.setTextOff("");
		toggleButton = eyeBtn;
		
		container.addView(toggleButton);

		// The unchecked state and its matching input type are set before the listener is attached,
		// so this setup never triggers the listener.
		toggleButton.setChecked(false);
		inputField.setInputType(0x81);
		
		toggleButton.setOnCheckedChangeListener(new PasswordToggleListener(this));
		

		// setFilters replaces any filters set by the base view.
		inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
	}

}
