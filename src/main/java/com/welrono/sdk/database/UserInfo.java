/*
 * Carries one user's account and session fields and converts them to and from JSON, using keys
 * such as "suid", "autoStr" and "isTempAccount" that AccountManager also uses in its Bundles.
 * Every field starts as an empty string, and absent JSON keys read as empty strings.
 */
package com.welrono.sdk.database;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    public String accessToken;
    public String accessToken4399;
    public String autoToken;
    public String bindPhone;
    public String comeFrom;
    public String expiresIn;
    public String password;
    public String scope;
    public String signature;
    public String sydId;
    public String targetServerId;
    public String tempAccount;
    public String timestamp;
    public String uid;
    public String userId;
    public String userName;
    public String verifyToken;

    public UserInfo() {
        this.userId = "";
        this.userName = "";
        this.password = "";
        this.accessToken = "";
        this.autoToken = "";
        this.scope = "";
        this.timestamp = "";
        this.expiresIn = "";
        this.signature = "";
        this.targetServerId = "";
        this.comeFrom = "";
        this.verifyToken = "";
        this.tempAccount = "";
        this.bindPhone = "";
        this.uid = "";
        this.accessToken4399 = "";
        this.sydId = "";
    }

    /**
     * Returns null for a null object or for a JSONException while reading, otherwise a filled
     * UserInfo.
     */
    public static UserInfo fromJson(JSONObject jSONObject) {
        UserInfo mresultData = null;
        UserInfo info = new UserInfo();
        if (jSONObject != null) {
            try {
                info.userId = optString(jSONObject, "suid");
                info.userName = optString(jSONObject, "username");
                info.password = optString(jSONObject, "passWord");
                info.sydId = optString(jSONObject, "sydid");
                info.accessToken = optString(jSONObject, "access_token");
                info.autoToken = optString(jSONObject, "autoStr");
                info.scope = optString(jSONObject, "scope");
                info.timestamp = optString(jSONObject, "timestamp");
                info.expiresIn = optString(jSONObject, "expires_in");
                info.signature = optString(jSONObject, "signStr");
                info.targetServerId = optString(jSONObject, "targetServerId");
                info.comeFrom = optString(jSONObject, "comeFrom");
                info.verifyToken = optString(jSONObject, "verifyToken");
                info.tempAccount = optString(jSONObject, "isTempAccount");
                info.bindPhone = optString(jSONObject, "bindPhone");
                info.uid = optString(jSONObject, "uid");
                info.accessToken4399 = optString(jSONObject, "accessToken4399");
            } catch (JSONException e) {
                e.printStackTrace();
                info = null;
            }
            mresultData = info;
        }
        return mresultData;
    }

    private static String optString(JSONObject jSONObject, String key) throws JSONException {
        // Absent keys give "", so fromJson leaves no field null.
        return jSONObject.has(key) ? jSONObject.getString(key) : "";
    }

    public boolean isTempAccount() {
        // The same rule as AccountRecord.isTempAccount: temp only for exactly "1".
        return "1".equals(this.tempAccount);
    }

    public boolean hasCredentials() {
        // True only when both userId and userName are non-empty.
        return (TextUtils.isEmpty(this.userId) || TextUtils.isEmpty(this.userName)) ? false : true;
    }

    /**
     * No "passWord" key is written, so after toJson and fromJson password is empty.
     */
    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            // Each value is prefixed with "", so a null field is written as the text "null" rather
            // than omitted.
            jSONObject.put("suid", "" + this.userId);
            jSONObject.put("username", "" + this.userName);
            jSONObject.put("access_token", "" + this.accessToken);
            jSONObject.put("autoStr", "" + this.autoToken);
            jSONObject.put("scope", "" + this.scope);
            jSONObject.put("timestamp", "" + this.timestamp);
            jSONObject.put("expires_in", "" + this.expiresIn);
            jSONObject.put("signStr", "" + this.signature);
            jSONObject.put("targetServerId", "" + this.targetServerId);
            jSONObject.put("comeFrom", "" + this.comeFrom);
            jSONObject.put("verifyToken", "" + this.verifyToken);
            jSONObject.put("isTempAccount", "" + this.tempAccount);
            jSONObject.put("bindPhone", "" + this.bindPhone);
            jSONObject.put("uid", "" + this.uid);
            jSONObject.put("accessToken4399", "" + this.accessToken4399);
            jSONObject.put("sydid", "" + this.sydId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }
}
