/*
 * Stand-in for the SDK's server: the sign-in endpoints (see SdkServer). SMS codes are written to
 * the server's log instead of being sent.
 */
package com.welrono.server;

import android.util.Base64;

import com.welrono.sdk.utils.Base64Utils;
import com.welrono.sdk.utils.PasswordCipher;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LoginApi {
    /** Auto-login tokens taken back by expireToken: auto_login answers 401 (expired) for them. */
    private static final Map<String, Boolean> expiredTokens = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    static void register(final SdkServer server) {
        final Map<String, long[]> smsCodes = new ConcurrentHashMap<>(); // phone -> {code, sent at}
        final Map<String, String> quickRegistered = new ConcurrentHashMap<>(); // sydid -> name
        final Map<String, String> guests = new ConcurrentHashMap<>(); // sydid -> guest name
        final Map<String, String> deviceGuests = new ConcurrentHashMap<>(); // did -> sydid
        final Map<String, String> guestKeys = new ConcurrentHashMap<>(); // did -> sykey

        server.route("oauth2/login", params -> {
            SdkServer.Account account = server.accounts.get(String.valueOf(params.get("user")));
            if (account == null || !account.password.equals(password(params))) {
                return SdkServer.envelope(3015, "用户名或密码错误", null);
            }
            return SdkServer.envelope(300, "ok", userJson(account));
        });
        server.route("oauth2/reg", params -> {
            String name = String.valueOf(params.get("user"));
            if (server.accounts.containsKey(name)) {
                return SdkServer.envelope(3908, "用户名已被注册！", null);
            }
            return SdkServer.envelope(300, "ok", userJson(server.register(name, password(params))));
        });
        server.route("oauth2/phone_code", params -> {
            String phone = String.valueOf(params.get("phone"));
            long[] sent = smsCodes.get(phone);
            if (!phone.matches("1\\d{10}")) {
                return smsReply(-1, "手机号格式错误");
            } else if (server.accounts.containsKey(phone)) {
                return smsReply(-5, "该手机号已被注册");
            } else if (sent != null && System.currentTimeMillis() - sent[1] < 60000) {
                return smsReply(-2, "请求频率限制");
            }
            long code = random.nextInt(1000000);
            smsCodes.put(phone, new long[]{code, System.currentTimeMillis()});
            server.log(String.format("SMS code for %s: %06d", phone, code));
            return smsReply(0, "ok");
        });
        server.route("oauth2/phone_reg", params -> {
            String phone = String.valueOf(params.get("phone"));
            long[] sent = smsCodes.get(phone);
            if (sent == null || !String.format("%06d", sent[0]).equals(params.get("code"))) {
                return SdkServer.envelope(3901, "短信验证码错误", null);
            } else if (server.accounts.containsKey(phone)) {
                return SdkServer.envelope(3908, "该手机号已被注册", null);
            }
            smsCodes.remove(phone);
            return SdkServer.envelope(300, "ok", userJson(server.register(phone, password(params))));
        });
        server.route("service/user/auto_login", params -> {
            long busy = (server.loginBusyUntil - System.currentTimeMillis() + 999) / 1000;
            if (busy > 0) {
                return SdkServer.envelope(406, "登录繁忙(" + busy + ")", null);
            }
            String token = String.valueOf(params.get("autoStr"));
            for (SdkServer.Account account : server.accounts.values()) {
                if (token.equals(account.autoToken)) {
                    return SdkServer.envelope(300, "ok", userJson(account));
                }
            }
            boolean expired = expiredTokens.containsKey(token);
            return SdkServer.envelope(expired ? 401 : 404, expired ? "登录已过期" : "无此登录信息", null);
        });
        server.route("oauth2/random_reg", params -> {
            if (server.quickRegisterAsGuest) {
                return SdkServer.envelope(300, "ok", new JSONObject().put("username", "").put("isTempRegUser", true));
            }
            String sydid = String.valueOf(params.get("sydid"));
            SdkServer.Account account = server.accounts.get(String.valueOf(quickRegistered.get(sydid)));
            boolean isNewReg = account == null;
            if (isNewReg) {
                sydid = newId();
                account = server.register("wr" + (10000000 + random.nextInt(90000000)), newId().substring(0, 8));
                quickRegistered.put(sydid, account.name);
            }
            String pwd = Base64Utils.encode(PasswordCipher.encrypt(account.password, PasswordCipher.key));
            return SdkServer.envelope(300, "ok", userJson(account).put("pwd", pwd).put("sydid", sydid)
                    .put("isNewReg", isNewReg).put("isTempRegUser", false));
        });
        server.route("service/verify/temp_key", params -> new JSONObject()
                .put("sykey", guestKeys.computeIfAbsent(String.valueOf(params.get("did")), did -> newId())).toString());
        server.route("oauth2/temp_reg", params -> {
            String did = String.valueOf(params.get("did"));
            String sydid = String.valueOf(params.get("sydid"));
            sydid = guests.containsKey(sydid) ? sydid : deviceGuests.get(did);
            if (sydid == null) {
                sydid = newId();
                guests.put(sydid, server.register("yk" + (10000000 + random.nextInt(90000000)), newId()).name);
                deviceGuests.put(did, sydid);
            }
            return SdkServer.envelope(300, "ok", userJson(server.accounts.get(guests.get(sydid))).put("sydid", sydid));
        });
    }

    /** Ends the saved auto-login token of the account: the next auto_login with it answers 401. */
    public static void expireToken(SdkServer server, String name) {
        SdkServer.Account account = server.accounts.get(name);
        expiredTokens.put(account.autoToken, true);
        account.autoToken = newId();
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

    private static String smsReply(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message).toString();
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
