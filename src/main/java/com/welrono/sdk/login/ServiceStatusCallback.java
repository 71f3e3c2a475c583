package com.welrono.sdk.login;

import com.welrono.xutils.b.b;
import com.welrono.xutils.c.a.d;
import com.welrono.xutils.c.f;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The float menu is shown only when the body is a JSON object whose message equals "open",
 * ignoring case; any other outcome hides it.
 */
class ServiceStatusCallback extends d {
    final LoginManager owner;

    ServiceStatusCallback(LoginManager loginManager) {
        this.owner = loginManager;
    }

    @Override
    public void a(f response) {
        if (response == null || !(response.a instanceof String)) {
            this.owner.showFloatMenu(false);
            return;
        }
        String body = (String) response.a;
        boolean open = false;
        try {
            open = "open".equalsIgnoreCase(new JSONObject(body).getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.owner.showFloatMenu(open);
    }

    @Override
    public void a(b error, String msg) {
        this.owner.showFloatMenu(false);
    }
}
