/*
 * Progress dialog that starts a one-second ticker during construction. Each tick shows the
 * remaining seconds as a message, which also shows the dialog, and onCountdownFinished is the hook
 * that runs when the countdown ends.
 */
package com.welrono.sdk.ui.dialog;

import android.content.Context;
import android.os.CountDownTimer;

public class CountdownDialog extends ProgressDialog2 {

	private int seconds;
    private CountDownTimer timer;

	public CountdownDialog(Context context, int seconds) {
		super(context);
        this.seconds = seconds;
		startTimer();
	}


	/**
	 * 启动倒计时组件
   	 */
	private void startTimer() {
		this.timer = new CountdownTicker(this, this.seconds * 1000, 1000);
		this.timer.start();
	}


	//倒计时结束时调用
	protected void onCountdownFinished() {
	}


	/**
	 * 取消倒计时
     */
	public void cancelTimer() {
		if(this.timer!=null) {
            this.timer.cancel();
            // Nulling the timer makes a second cancel a no-op.
            this.timer=null;
        }
	}
}
