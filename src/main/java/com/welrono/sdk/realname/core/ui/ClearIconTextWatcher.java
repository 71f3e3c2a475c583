/*
 * Text watcher that shows the clear icon while the watched field holds any text and hides it once
 * the field is empty, logging each new value.
 */
package com.welrono.sdk.realname.core.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.welrono.sdk.realname.utils.LogUtil;

class ClearIconTextWatcher implements TextWatcher {

	final RealNameDialog dialog;
	final ImageView iv;
	ClearIconTextWatcher(RealNameDialog object, ImageView clear) {
		super();
		dialog = object;
		iv = clear;
	}

	@Override
	public void afterTextChanged(Editable s) {
		LogUtil.i("===================" + s.toString());
		if (s.toString().length() > 0) {
			iv.setVisibility(View.VISIBLE);
		}else {
			// INVISIBLE rather than GONE keeps the icon's space, so the input row does not shift
			// when text appears or is cleared.
			iv.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
