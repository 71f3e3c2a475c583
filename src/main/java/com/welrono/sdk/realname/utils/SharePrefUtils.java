/*
 * Thin static wrappers that read and write boolean and long values in a private SharedPreferences
 * file named on each call.
 */
package com.welrono.sdk.realname.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，file 为文件名
 */
public class SharePrefUtils {

    private static SharedPreferences getPrefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanParam(Context context, String file, String key, boolean defValue) {
        return getPrefs(context, file).getBoolean(key, defValue);
    }

    public static void setBooleanParam(Context context, String file, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate read sees the new value.
        getPrefs(context, file).edit().putBoolean(key, value).apply();
    }

    /**
     * Reading a key stored with another type throws ClassCastException instead of returning the
     * default.
     */
    public static long getLongParam(Context context, String file, String key, long defValue) {
        return getPrefs(context, file).getLong(key, defValue);
    }

    public static void setLongParam(Context context, String file, String key, long value) {
        getPrefs(context, file).edit().putLong(key, value).apply();
    }
}
