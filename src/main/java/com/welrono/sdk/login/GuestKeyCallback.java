/*
 * Handles the HTTP response for a guest key request and reports at most one outcome to the
 * TempKeyCallback: onKeyReady with the server's sykey, or onError with a message. Both paths first
 * run the base RequestCallback hooks tagged "sk", then do nothing more if the request was
 * cancelled. Failures map a parsed error code to a message through ErrorCodes. Successful bodies
 * are checked for an HTML page, an "error" substring and a missing sykey field.
 */
package com.welrono.sdk.login;

import android.content.Context;
import android.text.TextUtils;

import com.welrono.sdk.database.RequestCallback;
import com.welrono.sdk.utils.ErrorCodes;

import com.welrono.xutils.exception.HttpException;
import com.welrono.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游客key回调
 */
final class GuestKeyCallback extends RequestCallback {
    final Context context;
    final TempLoginManager.TempKeyCallback callback;

    GuestKeyCallback(Context context, TempLoginManager.TempKeyCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException exception, String error) {
        super.onFailure(exception, error);
        onFail("sk", exception, error);
        if (!isCancelled()) {
            String msg = "获取游客帐号失败，请注册或者使用正式帐号登录！";
            int err = ErrorCodes.parseErrorCode(error);
            // Only a positive parsed code replaces the default text; zero or negative keeps the
            // generic guest-account failure message.
            if (err > 0) {
                msg = ErrorCodes.getErrorMessage(this.context, err);
            }
            if (this.callback != null) {
                this.callback.onError(msg);
            }
        }
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        super.onSuccess(response);
        onSuccess("sk", response);
        if (!isCancelled()) {
            String body = (String) response.result;
            if (TempLoginManager.isHtmlPage(body)) {
                if (this.callback != null) {
                    this.callback.onError("获取数据错误，请检查网络！\n" + body);
                }
            } else {
                // A body containing the substring "error" anywhere is treated as a failure without
                // parsing, even when it is valid JSON.
                if (!TextUtils.isEmpty(body) && body.indexOf("error") < 0) {
                    try {
                        String key = new JSONObject(body).getString("sykey");
                        if (this.callback != null) {
                            this.callback.onKeyReady(key);
                            // Returning here skips the generic error below; if parsing throws,
                            // control falls through to it.
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (this.callback != null) {
                    this.callback.onError("获取游客帐号失败，请注册或者使用正式帐号登录！");
                }
            }
        }
    }
}
