package com.welrono.sdk.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the SDK's host activity with the given extras; key names the delegate it runs.
 */
public class ActivityStarter {
	static final String KEY_DELEGATE = "delegate";

	public static void start(Activity activity, Intent intent, String key) {
		intent.setClass(activity, SdkActivity.class);
		intent.putExtra(KEY_DELEGATE, key);
		activity.startActivity(intent);
	}
}
