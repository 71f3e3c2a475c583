/*
 * Timer that reports each tick to its CountdownDialog as a seconds message and calls that dialog's
 * finish hook at the end.
 */
package com.welrono.sdk.ui.dialog;

import android.os.CountDownTimer;

class CountdownTicker extends CountDownTimer {

    final CountdownDialog owner;

	CountdownTicker(CountdownDialog countdownDialog, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = countdownDialog;
	}

    /**
     * 倒计时结束
     */
	@Override
	public void onFinish() {
		this.owner.onCountdownFinished();
	}

    /**
     * 倒计时更新数字
     * @param millisUntilFinished 剩余时间
     */
	@Override
	public void onTick(long millisUntilFinished) {
		long seconds = 0;
		try {
			// Integer division truncates to whole seconds: 4999 ms left gives 4, and 1000 ms gives
			// 1.
			seconds = millisUntilFinished / 1000;
		} catch (Exception e){}
		String message = (new StringBuilder()).append("" + seconds).append("秒后为您重新登录").toString();
		this.owner.showMessage(message);
	}
}
