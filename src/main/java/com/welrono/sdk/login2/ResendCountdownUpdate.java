/*
 * Posted by CountdownTask to label the send button with the remaining count; for example, 45 shows
 * 重新发送(45).
 */
package com.welrono.sdk.login2;

class ResendCountdownUpdate extends Thread {
	final CountdownTask task;
	final int remaining;

	ResendCountdownUpdate(CountdownTask task, int remaining) {
		super();
		this.task = task;
		this.remaining = remaining;
	}

	@Override
	public void run() {
		// Does nothing once the owner's timer is null, so an update already queued leaves the
		// label alone.
		if (task.owner.timer != null) {
			task.owner.sendButton.setText("重新发送(" + remaining + ")");

		}
	}

}
