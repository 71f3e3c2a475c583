/*
 * RelativeLayout used as LoginDialog's content root. It keeps a reference to the dialog, and its
 * onTouchEvent only defers to RelativeLayout, so touch handling is the same as a plain
 * RelativeLayout.
 */
package com.welrono.sdk.login2;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

class TouchInterceptLayout extends RelativeLayout {
	final LoginDialog owner;

	TouchInterceptLayout(LoginDialog loginDialog,Context context) {
		super(context);
		owner = loginDialog;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event) ;
	}

}
