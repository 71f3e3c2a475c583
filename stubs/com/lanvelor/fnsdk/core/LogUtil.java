// Stand-in for the host SDK (com.lanvelor.fnsdk): its log helper.
package com.lanvelor.fnsdk.core;

import android.util.Log;

public class LogUtil {
    static final String TAG = "FNSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
