/*
 * Parses the login_init JSON into the fields inherited from RealNameConfigAbs, overwriting them in
 * place. The tips and pay limits are cleared before refilling, so repeated parses do not pile up.
 * The method returns true and sets isInitOk only when every step completes; empty input or any
 * JSON error gives false.
 */
package com.welrono.sdk.realname.core;

import android.text.TextUtils;

import com.welrono.sdk.realname.RealNameConstant;
import com.welrono.sdk.realname.core.ui.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 实名配置（login_init 返回）
 * {"login":1,"pay":1,"addiction":1,"server_time":1700000000,"record_gap_time":5,"tips":["..."],
 * "pay_limit":"8:0|16:50|18:100|","ban_time":"22:00|8:00","play_time":90,"visitor_play_time":1,
 * "visitor_gap":15,"award":{"status":"1","award_tips":"...","receive_tips":"..."},"real_name_id":"..."}
 * 缺少的字段使用默认值。
 */
public class RealNameEntry extends RealNameConfigAbs {

    @Override
    public boolean parseFromeJson(String jsonRoot) {
        if (TextUtils.isEmpty(jsonRoot)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(jsonRoot);
            // login, pay and recordGapTime fall back to their current values. addiction,
            // serverTime and play_time fall back to RealNameConstant defaults, so a reply without
            // them resets these rather than keeping the last values.
            login = json.optInt("login", login);
            pay = json.optInt("pay", pay);
            addiction = json.optInt("addiction", Integer.parseInt(RealNameConstant.DEFAULT_IS_ANTI_ADDICTION));
            serverTime = json.optLong("server_time", Long.parseLong(RealNameConstant.DEFAULT_SERVER_TIME));
            recordGapTime = json.optInt("record_gap_time", recordGapTime);
            // 提示文案按下标对应 defaultTips
            mTipsList.clear();
            JSONArray tips = json.optJSONArray("tips");
            // A missing or non-array tips key leaves the list empty, so getTipByIndex serves the
            // default tips.
            for (int i = 0; tips != null && i < tips.length(); i++) {
                mTipsList.add(tips.optString(i));
            }
            payLimits.clear();
            // payLimits was cleared just above, so it holds only this reply's entries; a missing
            // pay_limit is passed as an empty string.
            parseLimitConfig(JsonUtils.getString(json, "pay_limit", ""));
            parseLimitTime(JsonUtils.getString(json, "ban_time", RealNameConstant.DEFAULT_BAN_TIME));
            mTimeLimit.playTime = json.optLong("play_time", Long.parseLong(RealNameConstant.DEFAULT_GAME_TIME));
            mTimeLimit.visitorPlayTime = json.optDouble("visitor_play_time", mTimeLimit.visitorPlayTime);
            mTimeLimit.visitorGap = json.optLong("visitor_gap", mTimeLimit.visitorGap);
            JSONObject award = JsonUtils.getJsonObject(json, "award");
            if (award != null) {
                mRealNameAward.awardStatus = JsonUtils.getString(award, "status", mRealNameAward.awardStatus);
                mRealNameAward.awardTips = JsonUtils.getString(award, "award_tips", mRealNameAward.awardTips);
                mRealNameAward.receiveTips = JsonUtils.getString(award, "receive_tips", mRealNameAward.receiveTips);
            }
            mRealNameExt.realNameID = JsonUtils.getString(json, "real_name_id", mRealNameExt.realNameID);
            // Reached only after every field has been read. On an exception, fields assigned
            // earlier keep their new values while the method returns false.
            isInitOk = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
