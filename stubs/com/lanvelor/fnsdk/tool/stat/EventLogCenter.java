// Stand-in for the host SDK (com.lanvelor.fnsdk): builds and logs the host's "YD" events.
package com.lanvelor.fnsdk.tool.stat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;

public class EventLogCenter {

    /** Joins the non-empty "key:value" parts with "|". */
    public static String getEnentValue(String... parts) {
        StringBuilder value = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                value.append(value.length() > 0 ? "|" : "").append(part);
            }
        }
        return value.toString();
    }

    /** The time the app's package was last built and installed, as a "bt:" part. */
    public static String getBuildTime(Context context) {
        try {
            return "bt:" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void logYdEvent(Context context, String name, String value) {
        LogUtil.i("YD " + AbsFNToolConfig.YD_VALUE_EVENT_NAME + " " + name + " " + value);
    }
}
