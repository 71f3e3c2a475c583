/*
 * Full-screen dialog window that sends the back key to a supplied listener; with no listener, the
 * platform's default back handling runs, which cancels the dialog when it is cancelable.
 */
package com.welrono.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;

class BackPressDialog extends Dialog {


	/**
	 * 点击返回按钮监听
	 */
    final DialogFactory.BackPressListener listener;

    BackPressDialog(Context context, int defStyle, DialogFactory.BackPressListener listener) {
        super(context, defStyle);
        this.listener = listener;
    }



	/**
	 * 点击返回按钮
	 *
	 * 设置了返回按钮监听，则执行返回监听的事件
     */
	@Override
	public void onBackPressed() {
        if(listener == null) {
            super.onBackPressed();
        } else {
            listener.onBack();
        }

	}
}
