/*
 * Runs a task on the main thread, through the activity when given one, otherwise posted to the
 * main looper.
 */
package com.welrono.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UiThreadHelper {
	public static void runOnUiThread(Context context, Runnable task) {
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(task);
		} else {
			new Handler(Looper.getMainLooper()).post(task);
		}
	}
}
