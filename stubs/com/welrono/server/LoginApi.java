/*
 * Stand-in for the SDK's server: the sign-in endpoints (see SdkServer).
 */
package com.welrono.server;

import android.util.Base64;

import com.welrono.sdk.utils.PasswordCipher;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

class LoginApi {

    static void register(final SdkServer server) {
        server.route("oauth2/login", params -> {
            SdkServer.Account account = server.accounts.get(String.valueOf(params.get("user")));
            if (account == null || !account.password.equals(password(params))) {
                return SdkServer.envelope(3015, "用户名或密码错误", null);
            }
            return SdkServer.envelope(300, "ok", userJson(account));
        });
    }

    /** Undoes the SDK's password encoding: Base64, and the password cipher when "encrypted" is 1. */
    static String password(Map<String, String> params) throws Exception {
        String sent = new String(Base64.decode(String.valueOf(params.get("pwd")), Base64.DEFAULT), StandardCharsets.UTF_8);
        return "1".equals(params.get("encrypted")) ? PasswordCipher.decrypt(sent, PasswordCipher.key) : sent;
    }

    /** The user object the SDK reads (UserInfo.fromJson). */
    static JSONObject userJson(SdkServer.Account account) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        return new JSONObject().put("suid", account.uid).put("username", account.name)
                .put("access_token", account.accessToken).put("autoStr", account.autoToken)
                .put("timestamp", String.valueOf(now)).put("expires_in", "86400")
                .put("signStr", Integer.toHexString((account.uid + now).hashCode()))
                .put("targetServerId", "").put("comeFrom", "").put("verifyToken", account.accessToken);
    }
}
