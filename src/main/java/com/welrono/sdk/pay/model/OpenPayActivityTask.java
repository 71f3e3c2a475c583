/*
 * Runnable that launches the given Intent from the given Activity through ActivityStarter, tagged
 * "openPayActivity"; PayNavigatorImpl posts it to run 200 ms later.
 */
package com.welrono.sdk.pay.model;

import android.app.Activity;
import android.content.Intent;

import com.welrono.sdk.activity.ActivityStarter;

class OpenPayActivityTask implements Runnable {
	final PayNavigatorImpl navigator;
	final Activity activity;
	final Intent intent;

	OpenPayActivityTask(PayNavigatorImpl navigator, Activity activity, Intent intent) {
		super();
		this.navigator = navigator;
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		ActivityStarter.start(this.activity, this.intent, "openPayActivity");
	}
}
