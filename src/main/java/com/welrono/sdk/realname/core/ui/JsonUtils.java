/*
 * Null-tolerant JSON readers: a null object, an empty key or a missing key gives the fallback
 * instead of an exception.
 */
package com.welrono.sdk.realname.core.ui;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Also returns null when the value exists but is not an object, because the exception is
     * caught.
     */
    public static JSONObject getJsonObject(JSONObject json, String key) {
        JSONObject child = null;

        if ((json != null) && !TextUtils.isEmpty(key)) {
            if (json.has(key)) {
                try {
                    child = json.getJSONObject(key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return child;
    }

    /**
     * Returns defString when the key is missing or reading the value fails.
     */
    public static String getString(JSONObject json, String key, String defString) {
        String string = defString;
        if ((json != null) && !TextUtils.isEmpty(key)) {
            if (json.has(key)) {
                try {
                    string = json.getString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return string;
    }
}
