/*
 * Consumes every touch on the LoadingDialog root by returning true, so those touches are not
 * passed on.
 */
package com.welrono.sdk.login2;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements View.OnTouchListener {
	//拦截触摸
	// Instance fields
	final LoadingDialog owner;

	TouchBlockListener(LoadingDialog dialog) {
		owner = dialog;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
