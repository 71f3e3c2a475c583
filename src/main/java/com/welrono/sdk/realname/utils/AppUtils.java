/*
 * Runs a runnable on the Android main thread from any caller thread.
 */
package com.welrono.sdk.realname.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppUtils {

    /**
     * 切到主线程执行（计时器线程调用）
     */
    public static void runOnMainThread(Context context, Runnable runnable) {
        // An Activity runs it at once when already on the UI thread; any other context posts it to
        // the main looper to run later.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(runnable);
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
