/*
 * TimerTask that drives the resend countdown and adds one to elapsedSeconds on each run. Runs
 * happen on the timer thread, so every UI change is posted to the send button. Once elapsed
 * reaches totalSeconds it cancels the timer and posts the retry state; otherwise it posts the
 * remaining count, so a total of 60 after 15 runs shows 45.
 */
package com.welrono.sdk.login2;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final SmsCodeInputView owner;
	final int totalSeconds;

	int elapsedSeconds = 0;

	CountdownTask(SmsCodeInputView owner, int totalSeconds) {
		super();
		this.owner = owner;
		this.totalSeconds = totalSeconds;
	}

	@Override
	public void run() {

		elapsedSeconds++;

		if (elapsedSeconds >= totalSeconds) {
			owner.cancelTimer();

			owner.sendButton.post(new ResendCodeTask(CountdownTask.this));
		} else {
			final int remaining = totalSeconds - elapsedSeconds;

			owner.sendButton.post(new ResendCountdownUpdate(CountdownTask.this, remaining));
		}

	}

}
