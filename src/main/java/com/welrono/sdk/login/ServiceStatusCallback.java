/*
 * HTTP callback that decides whether the owner shows its float menu. The menu is enabled only when
 * the body is a JSON object whose "message" equals "open", ignoring case.
 */
package com.welrono.sdk.login;

import com.welrono.xutils.exception.HttpException;
import com.welrono.xutils.http.callback.RequestCallBack;
import com.welrono.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceStatusCallback extends RequestCallBack {
    final LoginManager owner;

    ServiceStatusCallback(LoginManager loginManager) {
        this.owner = loginManager;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        // A null response or a non-String result counts as closed.
        if (response == null || !(response.result instanceof String)) {
            this.owner.showFloatMenu(false);
            return;
        }
        String body = (String) response.result;
        boolean open = false;
        try {
            // A body that is not valid JSON, or that lacks "message", throws JSONException and
            // leaves open false.
            open = "open".equalsIgnoreCase(new JSONObject(body).getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.owner.showFloatMenu(open);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        this.owner.showFloatMenu(false);
    }
}
