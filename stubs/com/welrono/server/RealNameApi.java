/*
 * Stand-in for the SDK's server: the real-name and play-time endpoints (see SdkServer). Its settings
 * are server.realNameConfig, the login_init reply; every switch is off unless a test turns it on.
 */
package com.welrono.server;

import android.text.TextUtils;

import com.welrono.sdk.realname.utils.RealNameUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class RealNameApi {

    static void register(final SdkServer server) {
        final JSONObject config = server.realNameConfig;
        try {
            config.put("login", 0).put("pay", 0).put("addiction", 0).put("record_gap_time", 5)
                    .put("pay_limit", "8:0|16:50|18:100|").put("ban_time", "22:00|8:00").put("play_time", 90)
                    .put("visitor_play_time", 1).put("visitor_gap", 15).put("real_name_id", "110101199003071233");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        server.route("plugin/service/login_init", params ->
                new JSONObject(config.toString()).put("server_time", System.currentTimeMillis() / 1000).toString());

        server.route("service/user/authentication_examine", params -> {
            SdkServer.Account account = server.byToken(String.valueOf(params.get("oauth_token")));
            if (account == null) {
                return new JSONObject().put("code", -1).put("msg", "参数不合法").toString();
            }
            boolean verified = account.idCard != null;
            int age = verified ? age(account.idCard) : 0;
            return new JSONObject().put("code", verified ? 0 : 1).put("msg", verified ? "已实名认证" : "未完成实名认证")
                    .put("info", new JSONObject().put("age", age))
                    .put("anti_addiction", new JSONObject().put("can_modify_idcard", 0)
                            .put("is_anti_addiction", config.optInt("addiction") == 1 && age < 18 ? 1 : 0)).toString();
        });

        server.route("service/user/authentication", params -> {
            SdkServer.Account account = server.byToken(String.valueOf(params.get("oauth_token")));
            String name = params.get("realname");
            String idCard = params.get("idcard");
            String error = account == null ? "参数不合法"
                    : !RealNameUtil.NameValidate(name) ? "请输入正确格式的姓名"
                    : !TextUtils.isEmpty(RealNameUtil.IDCardValidate(idCard)) ? RealNameUtil.IDCardValidate(idCard)
                    : idCard.equalsIgnoreCase(config.optString("real_name_id")) ? "请输入正确的身份证号" : null;
            if (error != null) {
                return new JSONObject().put("code", 1).put("msg", error).toString();
            }
            account.realName = name;
            account.idCard = idCard.toUpperCase(Locale.ROOT);
            return new JSONObject().put("code", 0).put("msg", "认证成功").toString();
        });

        // money is in fen, the limits "age:money|..." in yuan: the lowest limit age above the player's age applies.
        server.route("service/user/check_charge", params -> {
            SdkServer.Account account = server.byToken(String.valueOf(params.get("oauth_token")));
            if (account == null || account.idCard == null) {
                return new JSONObject().put("code", 0).put("charge_money", 0).put("refuse_type", -2).toString();
            }
            int age = age(account.idCard);
            int limitAge = Integer.MAX_VALUE;
            long limit = Long.MAX_VALUE / 100;
            for (String pair : config.optString("pay_limit").split("\\|")) {
                String[] parts = pair.split(":");
                if (parts.length == 2 && Integer.parseInt(parts[0].trim()) > age && Integer.parseInt(parts[0].trim()) < limitAge) {
                    limitAge = Integer.parseInt(parts[0].trim());
                    limit = Long.parseLong(parts[1].trim());
                }
            }
            if (Long.parseLong(String.valueOf(params.get("money"))) <= limit * 100) {
                return new JSONObject().put("code", 1).toString();
            }
            return new JSONObject().put("code", 0).put("charge_money", limit)
                    .put("refuse_type", age < 8 ? 3 : age < 16 ? 1 : 2).toString();
        });

        // Each upload (is_record 1) adds one report period to today's minutes; a query (0) only reads them.
        server.route("service/user/online_time_record", params -> {
            SdkServer.Account account = server.byToken(String.valueOf(params.get("oauth_token")));
            if (account == null) {
                return new JSONObject().put("code", -1).put("msg", "参数不合法").toString();
            }
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            synchronized (account) {
                if (!today.equals(account.onlineDay)) {
                    account.onlineDay = today;
                    account.onlineMinutes = 0;
                }
                if ("1".equals(params.get("is_record"))) {
                    account.onlineMinutes += config.optInt("record_gap_time", 5);
                }
                return new JSONObject().put("server_time", System.currentTimeMillis() / 1000)
                        .put("online_time", account.onlineMinutes).toString();
            }
        });
    }

    /** Age in whole years today from the birth date in an 18-digit ID number. */
    static int age(String idCard) throws Exception {
        Calendar birth = Calendar.getInstance();
        birth.setTime(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(idCard.substring(6, 14)));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        boolean beforeBirthday = now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH);
        return beforeBirthday ? age - 1 : age;
    }
}
