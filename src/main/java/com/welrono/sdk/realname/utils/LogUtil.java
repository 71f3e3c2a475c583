/*
 * Static info and error logging behind one process-wide switch, using the realname tag by default.
 */
package com.welrono.sdk.realname.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * 实名/防沉迷日志。init 之后只有可调试的应用才输出；init 之前照常输出。
 * 可在任意线程调用（计时器线程也会调用）。
 */
public class LogUtil {
    private static final String TAG = "realname";
    private static boolean sEnabled = true;

    public static void init(Context context) {
        if (context != null) {
            // A null context leaves the switch as it was. Otherwise logging stays on only when the
            // app's debuggable flag is set.
            sEnabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (sEnabled) {
            // Concatenating with "" turns a null message into the text null before it reaches Log.
            Log.i(tag, "" + msg);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (sEnabled) {
            Log.e(tag, "" + msg);
        }
    }
}
