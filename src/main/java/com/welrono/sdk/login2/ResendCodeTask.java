/*
 * Posted to the send button when the countdown ends, so run() executes on the UI thread instead of
 * as a started thread; it puts the owner into STATE_RETRY.
 */
package com.welrono.sdk.login2;

class ResendCodeTask extends Thread {
	final CountdownTask task;

	ResendCodeTask(CountdownTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		task.owner.setState(SmsCodeInputView.STATE_RETRY);
	}

}
