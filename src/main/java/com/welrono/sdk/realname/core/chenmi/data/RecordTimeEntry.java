/*
 * Parses a JSON reply into two string fields, a server time and an online time, which callers read
 * through the getters once parse has succeeded.
 */
package com.welrono.sdk.realname.core.chenmi.data;

import com.welrono.sdk.realname.core.ui.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报服务器
 */
public class RecordTimeEntry {
    //同步服务器时间
    private String mSeverTime;
    //同步服务器在线时间
    private String mOnlineTime;

    public String getSeverTime() {
        return mSeverTime;
    }



    public String getOnlineTime() {
        return mOnlineTime;
    }


    /**
     * Fills both fields from data and returns this. Null or non-JSON input returns null and leaves
     * earlier values untouched. Missing keys fall back to "0" and "1440".
     */
    public RecordTimeEntry parse(String data) {
        if(data != null) {
            try {
                JSONObject jsonObject = new JSONObject(data);

                mSeverTime = JsonUtils.getString(jsonObject, "server_time","0");
                mOnlineTime = JsonUtils.getString(jsonObject, "online_time","1440");
                return this;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
