/*
 * Handles the guest login response for TempLoginManager and reports to its listener. Failures turn
 * a parsed error code into a message, log it with the request URL and pass it to onError. A body
 * with code 300 and a non-empty suid saves the sydid with the temp key in the manager's store,
 * hands the user JSON to LoginManager.handleAuthResult with the sydid sent in the request, and
 * calls onSuccess. Every other outcome ends in onError.
 */
package com.welrono.sdk.login;

import android.text.TextUtils;
import android.util.Log;

import com.welrono.sdk.SdkConfig;
import com.welrono.sdk.database.RequestCallback;
import com.welrono.sdk.utils.ErrorCodes;

import com.welrono.xutils.exception.HttpException;
import com.welrono.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 临时登录回调
 */
class TempLoginCallback extends RequestCallback {
    final TempLoginManager manager;
    final String requestSydId;
    final String tempKey;
    final String url;

    TempLoginCallback(TempLoginManager manager, String tempKey, String requestSydId, String url) {
        this.manager = manager;
        this.tempKey = tempKey;
        this.requestSydId = requestSydId;
        this.url = url;
    }

    @Override
    public void onFailure(HttpException exception, String error) {
        super.onFailure(exception, error);
        onFail("temp", exception, error);
        if (!isCancelled()) {
            String msg = "网络错误";
            int err = ErrorCodes.parseErrorCode(error);
            // Only a positive code replaces the generic network-error text; the code is logged
            // either way.
            if (err > 0) {
                msg = ErrorCodes.getErrorMessage(manager.context, err);
            }
            ErrorCodes.logError(manager.context, this.url, error, err);
            if(manager.listener!=null){
                manager.listener.onError(msg);
            }
        }
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        super.onSuccess(response);
        onSuccess("temp", response);
        if (!isCancelled()) {
            String result = (String) response.result;
            // An HTML page body is passed to onError as-is, without parsing.
            if (TempLoginManager.isHtmlPage(result)) {
                if(manager.listener!=null){
                    manager.listener.onError(result);
                }
                return;
            }
            // message holds the server's own text, which later overrides errorMsg. For an empty
            // body errorMsg stays empty, so onError receives an empty string.
            String message = null;
            String errorMsg = "";
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A missing code field throws and lands in the JSONException handler.
                    int code = json.getInt("code");
                    if (json.has("message")) {
                        message = json.getString("message");
                    }
                    switch (code) {
                        case 300:
                            if (json.has("result")) {
                                JSONObject userInfoJson = json.getJSONObject("result");
                                String uid = userInfoJson.getString("suid");
                                // Success needs both a result object and a non-empty suid; each
                                // missing piece yields its own failure text, which ends with
                                // SdkConfig.payOrderPath in parentheses.
                                if (!TextUtils.isEmpty(uid)) {
                                    String sydId = null;
                                    if (userInfoJson.has("sydid")) {
                                        sydId = userInfoJson.getString("sydid");
                                    }
                                    // The sydid is saved with the temp key only when the result
                                    // carries one.
                                    if (sydId != null) {
                                        manager.store.saveToPaths(sydId, this.tempKey);
                                    }
                                    if (!json.has("isTempAccount")) {
                                        json.put("isTempAccount", "1");
                                    }
                                    // handleAuthResult runs before the listener check, so it runs
                                    // even when no listener is set.
                                    LoginManager.getInstance().handleAuthResult(this.requestSydId, userInfoJson);
                                    if (manager.listener != null) {
                                        manager.listener.onSuccess(userInfoJson);
                                        // This return is the only path that avoids onError. With
                                        // no listener, result is cleared and the final block does
                                        // nothing.
                                        return;
                                    }
                                    result = "";
                                    break;
                                }
                                result = "游客登录失败(返回uid空)，请注册或者使用正式帐号登录！("+SdkConfig.payOrderPath+")";
                                break;
                            }
                            result = "游客登录失败(帐号信息为空)，请注册或者使用正式帐号登录！("+SdkConfig.payOrderPath+")";
                            break;
                        // Codes 3015, 3907 and 3911 all share the wrong-username-or-password text;
                        // any other code gets the unknown-error text.
                        case 3015:
                            result = "用户名或密码错误";
                            break;
                        case 3907:
                            result = "用户名或密码错误";
                            break;
                        case 3911:
                            result = "用户名或密码错误";
                            break;
                        default:
                            result = "未知错误";
                            break;
                    }
                    // Whatever text the switch left in result becomes the error message.
                    errorMsg = result;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures report a network hint if the body looks like HTML, otherwise
                    // the exception's message.
                    if (TempLoginManager.isHtmlPage(result)) {
                        Log.w("", "" + result);
                        errorMsg = "游客登录失败，请检查网络！";
                    } else {
                        errorMsg = e.getMessage();
                    }
                }
            }
            if (manager.listener != null) {
                // A non-empty server message other than "{}" (compared case-insensitively)
                // replaces the computed error. For example, code 3015 with message "abc" reports
                // "abc", not the credentials text.
                if(!TextUtils.isEmpty(message) && !message.equalsIgnoreCase("{}")){
                    errorMsg=message;
                }
                manager.listener.onError(errorMsg);
            }
        }
    }
}
