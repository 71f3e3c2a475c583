/*
 * Persists channel data in one private SharedPreferences file named by SdkConfig.channelPrefsFile,
 * with a static getter or setter per key. saveChannel is the entry point: it always records the
 * raw channel it receives, but copies it to the channel id key only while no usable id is stored,
 * so the first valid channel is kept. getChannel and getChannelInfo turn blank or literal "null"
 * values into an empty string, so callers test for emptiness rather than null.
 */
package com.welrono.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

@SuppressWarnings({"unused", "WeakerAccess"})
public class ChannelStore {
    public static long getModifyTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SdkConfig.channelPrefsFile, Context.MODE_PRIVATE);
        // Returns -1 when no time has been saved yet.
        return prefs.getLong(SdkConfig.appModifyTimeKey, -1);
    }

    public static void saveModifyTime(Context context, long time) {
        SharedPreferences prefs = context.getSharedPreferences(SdkConfig.channelPrefsFile, Context.MODE_PRIVATE);
        prefs.edit().putLong(SdkConfig.appModifyTimeKey, time).apply();
    }

    public static void saveChannelId(Context context, String channelId) {
        SharedPreferences prefs = context.getSharedPreferences(SdkConfig.channelPrefsFile, Context.MODE_PRIVATE);
        prefs.edit().putString(SdkConfig.channelIdKey, channelId).apply();
    }

    public static String getChannelInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SdkConfig.channelPrefsFile, Context.MODE_PRIVATE);
        String channelInfo = prefs.getString(SdkConfig.channelInfoKey, "");
        // Whitespace-only text and "null" in any case both read as empty, so "  " or "NULL" give
        // "".
        if (channelInfo.trim().length() <= 0 || channelInfo.equalsIgnoreCase("null")) {
            channelInfo = "";
        }
        return channelInfo;
    }

    public static void saveChannelInfo(Context context, String channelInfo) {
        SharedPreferences prefs = context.getSharedPreferences(SdkConfig.channelPrefsFile, Context.MODE_PRIVATE);
        prefs.edit().putString(SdkConfig.channelInfoKey, channelInfo).apply();
    }

    public static String getChannel(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SdkConfig.channelPrefsFile, Context.MODE_PRIVATE);
        String channelId = prefs.getString(SdkConfig.channelIdKey, "");
        if (channelId.trim().length() <= 0 || channelId.equalsIgnoreCase("null")) {
            channelId = "";
        }
        return channelId;
    }


    private static void saveRawChannel(Context context, String chn) {
        SharedPreferences prefs = context.getSharedPreferences(SdkConfig.channelPrefsFile, Context.MODE_PRIVATE);
        prefs.edit().putString(SdkConfig.channelIdRawKey, chn).apply();
    }

    public static void saveChannel(Context context, String chn) {
        // A null context, an empty channel or the text "null" writes nothing at all.
        if (context != null && !TextUtils.isEmpty(chn) && !"null".equalsIgnoreCase(chn)) {
            saveRawChannel(context, chn);
            String existsChannel = getChannel(context);
            // A stored "" or "null" counts as empty and is overwritten; a real id stays, so stored
            // "a1" is kept when "b2" arrives, though the raw key now holds "b2".
            if (TextUtils.isEmpty(existsChannel)) {
                saveChannelId(context, chn);
            }
        }
    }
}
