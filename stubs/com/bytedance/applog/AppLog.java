// Stand-in for the attribution SDK (com.bytedance.applog): logs what it is told (tag "AppLog", and to
// the logger given in InitConfig) instead of reporting it.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    private static InitConfig sConfig;
    private static String sUserUniqueId;

    public static void init(Context context, InitConfig config) {
        sConfig = config;
        log("init appId=" + config.appId + " channel=" + config.channel + " uriConfig=" + config.uriConfig
                + " enablePlay=" + config.enablePlay);
    }

    public static void setUserUniqueID(String id) {
        sUserUniqueId = id;
        log("user " + id);
    }

    public static void onResume(Context context) {
        log("onResume");
    }

    public static void onPause(Context context) {
        log("onPause");
    }

    static void onEvent(String event, String params) {
        log("event " + event + " {" + params + "} user=" + sUserUniqueId);
    }

    private static void log(String msg) {
        Log.i("AppLog", msg);
        if (sConfig != null && sConfig.logger != null) {
            sConfig.logger.log(msg, null);
        }
    }
}
