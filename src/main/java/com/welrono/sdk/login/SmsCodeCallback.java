/*
 * Handles the reply to an SMS verification-code request for a phone number. Code 0 tells the owner
 * the code was sent to that phone and hides the overlay. Any other code, a network failure or a
 * missing response hides the overlay and shows a toast.
 */
package com.welrono.sdk.login;

import android.text.TextUtils;

import com.welrono.sdk.database.RequestCallback;
import com.welrono.sdk.utils.Logger;
import com.welrono.xutils.exception.HttpException;
import com.welrono.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

class SmsCodeCallback  extends RequestCallback {
    final LoginManager owner;
    final String phone;

    SmsCodeCallback(LoginManager loginManager,String phone) {
        this.owner = loginManager;
        this.phone = phone;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        Logger.logInfo("sendPhoneSms2GetAuthCode onFailure" + msg);
        this.owner.hideOverlay();
        this.owner.showToastMessage(msg);
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        super.onSuccess(response);
        Logger.logInfo("sendPhoneSms2GetAuthCode onSuccess" + response);
        // The default failure text is kept when the response is null or its JSON cannot be read.
        boolean hasServerMessage = true;
        String message="获取验证码失败";
        if (response != null) {
            try {
                JSONObject json = new JSONObject((String) response.result);
                int code = json.getInt("code");
                String serverMessage = json.optString("message", null);
                // Codes -5 to -1 each get their own local text, and any other nonzero code gets a
                // generic unknown-error text. Only code 0 leaves early, so no toast follows a
                // success.
                switch (code) {
                    case -5:
                        message = "该手机号已被注册";
                        break;
                    case -4:
                        message = "短信发送失败";
                        break;
                    case -3:
                        message = "等待时间过期";
                        break;
                    case -2:
                        message = "请求频率限制";
                        break;
                    case -1:
                        message = "手机号格式错误";
                        break;
                    case 0:
                        this.owner.showPhoneCodeSent(phone, true);
                        this.owner.hideOverlay();
                        return;
                    default:
                        message = "获取验证失败：未知错误";
                        break;
                }
                // A server message that is empty, null or the literal "{}" is replaced by the
                // local text. Example: code -2 with message "{}" shows the local -2 text, while
                // code -2 with message "Too many" shows "Too many".
                if (TextUtils.isEmpty(serverMessage) || serverMessage.equalsIgnoreCase("{}")) {
                    hasServerMessage = false;
                }
                if (!hasServerMessage) {
                    serverMessage = message;
                }
                message = serverMessage;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.owner.hideOverlay();
        this.owner.showToastMessage(message);
    }
}
