// Stand-in for the host SDK (com.lanvelor.fnsdk): the host's splash screen; it only logs the call.
package com.lanvelor.fnsdk.core;

import android.app.Activity;

public class SsjjFNSplashManager {
    public static void showSplash(Activity activity) {
        LogUtil.i("showSplash " + activity.getClass().getName());
    }
}
