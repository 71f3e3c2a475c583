/*
 * Holds the real-name and anti-addiction configuration taken from server responses, together with
 * the constants the payment flow compares against. Subclasses implement parseFromeJson. The
 * protected helpers parseLimitConfig and parseLimitTime fill payLimits and mTimeLimit from
 * pipe-separated strings, and parseRealNameInfo rebuilds mAuthInfo from a JSON reply. Many
 * instance fields start at sentinel values such as -1, STATE_UNSURE or empty strings until parsing
 * overwrites them, and the two isConfig...Valid checks report whether login and pay hold an
 * accepted value. The nested classes are mutable holders with public fields.
 */
package com.welrono.sdk.realname.core;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class RealNameConfigAbs {


    /**
     * 登录检查
     */
    public static final String FROM_LOGIN = "login";
    /**
     * 充值检查
     */
    public static final String FROM_PAY = "pay";
    /**
     * 辅助模块
     */
    public static final String FROM_ASSI = "assi";
    /**
     * 弹窗检查（防沉迷弹窗）
     */
    public static final String FROM_CHENMI = "chenmi";
    /**
     * 账号安全
     */
    public static final String FROM_ACCOUNTSET = "accountset";


    /**
     * parseRealNameInfo stores these in AuthInfo.guideChange from the server's can_modify_idcard
     * value, which uses the same 0 and 1.
     */
    public static final int GUIDE_CHANGE_IDCARD_NEED = 1;//改身份证弹窗
    public static final int GUIDE_CHANGE_ICARD_NO = 0;//不需要改身份证


    /* ====== 实名认证模式 =======*/

    /**
     * 未配置
     */
    public static final int MODE_NO_CONFIG = -1;
    /**
     * 不需要实名认证
     */
    public static final int MODE_NO_NEED_REALNAME = 0;
    /**
     * 可提示可取消
     */
    public static final int MODE_CANCELABLE = 1;
    /**
     * 不可提示不可取消
     */
    public static final int MODE_UNCANCELABLE = 2;

    /**
     * 是否开启充值限制
     * -1 未知状态（未初始化 或 服务器异常）
     * 0 关闭
     * 1 开启
     */
    public static final int STATE_PAY_UNKNOWN = -1;
    public static final int STATE_PAY_CLOSE = 0;
    public static final int STATE_PAY_OPEN = 1;

    /**
     * 是否必须绑定手机号进行充值
     * -1 未知状态（未初始化 或 服务器异常）
     * 0 不需要
     * 1 需要
     */
    public static final int STATE_PAY_BIND_UNKNOWN = -1;
    public static final int STATE_PAY_BIND_NONEED = 0;
    public static final int STATE_PAY_BIND_NEED = 1;


    /**
     * 账号是否需要防沉迷
     * 0不需要 1需要
     */
    public static final int STATE_ADDICTION_NONEED = 0;
    /**
     * parseRealNameInfo maps is_anti_addiction 0 and 1 onto these equal values, so code comparing
     * AuthInfo.anti against the literals 0 and 1 sees the same meaning.
     */
    public static final int STATE_ADDICTION_NEED = 1;


    /**
     * 实名认证状态码
     * 4需要实名 5已实名 6未知 7更新实名认证成功 8更新失败
     */
    public static final int STATE_NEED_REALNAME = 4;
    /**
     * parseRealNameInfo remaps server codes: raw 1 (not verified) becomes 4, raw 0 becomes 5, and
     * raw -1 becomes 6.
     */
    public static final int STATE_HAS_REALNAME = 5;
    /**
     * This is also the starting value of AuthInfo's code, anti and guideChange, so 6 means the
     * server never supplied a usable value.
     */
    public static final int STATE_UNSURE = 6;
    public static final int STATE_AUTH_SUCCESS = 7;
    public static final int STATE_AUTH_FAILURE = 8;


    /**登录开关<br>0关闭 1开启 2需提示可取消
     *
     */
    public int login = -1;

    /**
     * 充值开关<br>0关闭 1开启 2需要实名弹窗
     */
    public int pay = -1;
    /**
     * 账号是否需要防沉迷处理<br>0不需要 1需要
     */
    public int addiction = -1;

    /** 0无需改身份证 1需要改身份证*/
    public int guideChange = -1;
    /**
     * 服务器当前时间s
     */
    public long serverTime = 0;
    /**
     * 上报防沉迷在线时长时间间隔<br>单位:分钟 默认5分钟
     */
    public int recordGapTime = 5;
    /**
     * 防沉迷是否配置初始化完成
     */
    public boolean isInitOk = false;

    /**
     * 提示文案列表
     */
    public ArrayList mTipsList = new ArrayList();

    /**
     * Holds PayLimit objects appended by parseLimitConfig, which never clears the list, so parsing
     * twice keeps both sets.
     */
    public ArrayList payLimits = new ArrayList();

    public TimeLimit mTimeLimit = new TimeLimit();

    /**
     * Replaced as a whole only by a successful parseRealNameInfo; an empty input or a parse error
     * keeps the previous object.
     */
    public AuthInfo mAuthInfo = new AuthInfo();

    /*实名认证获取信息及展示*/
    public RealNameAward mRealNameAward = new RealNameAward();
    /*拓展信息*/
    public RealNameExt mRealNameExt = new RealNameExt();

    /**
     * 玩家身份证ID
     */
    public static class RealNameExt {
        public String realNameID = "000000000000000000";
    }

    /**
     * 实名认证奖励信息
     */
    public static class RealNameAward {
        /**
         * 0无实名认证信息 1有实名认证信息但未领取奖励 2已领取奖励
         */
        public String awardStatus = "0";
        public String awardTips = "完成实名认证，即可在游戏内领取实名认证奖励礼包哦！";
        public String receiveTips = "请到游戏内领取您的实名认证奖励礼包！";
    }

    /**
     * The default code -1 is neither 0 nor 1, and PayLimitCallback treats that as allowing
     * payment.
     */
    public static class CurPayLimit {
        /**
         * 0不可充值 1可充值
         */
        public int code = -1;
        /**
         * PayLimitCallback clamps negative values to 0 before putting this into a tip.
         */
        public int charge_money = 0;
        /**
         * 拒绝充值类型，-1未知
         */
        public int refuse_type = -1;
    }

    /**
     * 实名认证相关信息保存
     */
    public static class AuthInfo {

        /**
         * 认证状态
         * 4需要实名 5已实名 6未知
         */
        public int code = STATE_UNSURE;
        /**
         * Only a server value of 0 or 1 replaces this default; any other value keeps STATE_UNSURE.
         */
        public int anti = STATE_UNSURE;

        public int guideChange = STATE_UNSURE;
        public String message = "";
        /**
         * Stays -1 when info or age is absent, or when age is not a whole number.
         */
        public int age = -1;

        public String name = "";
    }

    public static class TimeLimit {
        /**
         * 包内防沉迷
         * 游戏开始时间
         */
        public String startTime = "";

        /**
         * 游戏结束时间
         */
        public String endTime = "";

        /**
         * 当前还能玩多久
         */
        public long playTime = -1;

        public double visitorPlayTime = 1;

        /**
         * 剩余游戏时间间隔 循环剩余时长
         */
        public long visitorGap = 0;

        @Override
        public String toString() {
            return "TimeLimit{" +
                    "startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", playTime=" + playTime +
                    ", visitorPlayTime=" + visitorPlayTime +
                    ", visitorGap=" + visitorGap +
                    '}';
        }
    }

    /**
     * One age:money pair from parseLimitConfig; -1 means unset.
     */
    public static class PayLimit {
        public int age = -1;
        public int money = -1;
    }

    /**
     * False here means login holds none of 0, 1 or 2, as with the unparsed default of -1.
     */
    public boolean isConfigLoginValid() {
        return login == 0 || login == 1 || login == 2;
    }

    public boolean isConfigPayValid() {
        return pay == 0 || pay == 1 || pay == 2;
    }

    /* 默认提示文案，按下标取用 */
    public static String[] defaultTips = {
            "<font color='#448aca'>稍后认证</font>",
            "根据国家相关政策规定，需要完善你的身份信息，否则将影响正常游戏",
            "根据国家相关政策规定，游客账号每日仅可使用<font color='#ff0000'>1</font>小时，且<font color='#ff0000'>15天</font>内不允许重复使用，需要实名后才能继续使用。",
            "根据国家相关政策规定，由于您使用的账号是<font color='#ff0000'>未成年人</font>（未满18岁）身份信息。您在<font color='#ff0000'>22：00至8：00</font>之间无法进行游戏，请您合理安排游戏时间。" +
                    "目前剩余约<font color='#ff0000'>{left_minutes}分钟</font>，剩余时间受在线时长影响。",
            "根据国家相关政策规定，未成年人（未满18岁）在22：00至8：00之间无法进行游戏，请您合理安排游戏时间。",
            "根据国家相关政策规定，由于您使用的账号是<font color='#ff0000'>未成年人</font>（未满18岁）身份信息。" +
                    "累计在线时长超过3个小时将无法进行游戏，请您合理安排游戏时间。目前剩余约<font color='#ff0000'>{left_minutes}分钟</font>，同时受游戏时间段影响。",
            "根据国家相关政策规定，未成年人（未满18岁）累计在线时长超过3个小时将无法进行游戏，请您合理安排游戏时间",
            "根据国家相关政策规定，由于您使用的账号未实名，无法充值",
            "根据国家相关政策规定，由于您使用的账号是游客账号，无法充值",
            "根据国家相关政策规定，由于您使用的账号是8周岁以下，无法充值",
            "根据国家相关政策规定，由于您使用的账号未满16周岁，单次充值的金额不能超过50元，且每月充值累计金额不能超过200元。本次最多充值<font color='#ff0000'>{charge_money}</font>元",
            "根据国家相关政策规定，由于您使用的账号未满18周岁，单次充值的金额不能超过100元，且每月充值累计金额不能超过400元。本次最多充值<font color='#ff0000'>{charge_money}</font>元",
            "若身份信息有误，可以重新填写 温馨提示：填写身份信息后，成年玩家将不受防沉迷影响，可以自由游戏"

    };

    /**
     * 解析配置参数
     *
     * @param jsonRoot json字符串
     * @return true解析成功 false失败
     */
    public abstract boolean parseFromeJson(String jsonRoot);

    /**
     * 解析服务端返回的可充值配置
     */
    protected void parseLimitConfig(String rest) {
        // Null or empty input leaves payLimits as it is.
        if (!TextUtils.isEmpty(rest)) {
            try {
                /** "8:50|16:200|"*/
                rest = rest.trim();
                // For "8:50|16:200|", split gives ["8:50", "16:200"] because Java's split drops
                // trailing empty strings, which adds limits (8, 50) and (16, 200).
                String[] pays = rest.split("\\|");
                if (pays != null && pays.length > 0) {
                    for (int i = 0; i < pays.length; i++) {
                        String[] temp = pays[i].split(":");
                        // Segments without exactly one colon, such as "8" or "8:50:1", are
                        // skipped.
                        if (temp != null && temp.length == 2) {
                            /*[8:50,16:200]*/
                            int age = Integer.valueOf(temp[0]);
                            // A non-numeric part throws NumberFormatException, which the catch
                            // below handles by stopping the loop; limits added before it stay in
                            // the list.
                            int money = Integer.valueOf(temp[1]);
                            /** [8,50], [16,200]*/
                            PayLimit limit = new PayLimit();
                            limit.age = age;
                            limit.money = money;
                            payLimits.add(limit);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 包内防沉迷时间解析
     */
    protected void parseLimitTime(String rest) {
        if (!TextUtils.isEmpty(rest)) {
            try {
                /** 22:00|8:00*/
                rest = rest.trim();
                // "22:00|8:00" gives startTime "22:00" and endTime "8:00". Input with no pipe
                // throws at timeLimits[1] after startTime is already set, so startTime changes
                // while endTime keeps its old value.
                String[] timeLimits = rest.split("\\|");//22:00|8:00
                mTimeLimit.startTime = timeLimits[0];
                mTimeLimit.endTime = timeLimits[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 包内实名认证解析，解析当前应用需要认证的sdk信息
     * @param jsonRoot
     * {"code":"1","msg":"未完成实名认证","info":{"age":0},
     * "anti_addiction":{"is_anti_addiction":1},"show_icon":2,"is_manual":1}
     *
     */
    public boolean parseRealNameInfo(String jsonRoot) {
        try {
            // Empty input returns false before any JSON work, leaving mAuthInfo untouched.
            if (TextUtils.isEmpty(jsonRoot)) {
                return false;
            }
            /*解析Info*/
            JSONObject jsonObj = new JSONObject(jsonRoot);
            // Fields go into a fresh object that is assigned only at the end, so an exception
            // midway leaves mAuthInfo unchanged.
            AuthInfo data = new AuthInfo();
            if (jsonObj.has("msg")) {
                data.message = jsonObj.getString("msg");
            }
            if (jsonObj.has("info")) {
                JSONObject infoObj = jsonObj.getJSONObject("info");
                if (infoObj.has("age")) {
                    // getString also accepts a JSON number, so {"age":0} yields "0" and an age of
                    // 0; text that is not an integer is swallowed and leaves -1.
                    String age = infoObj.getString("age");
                    if (!TextUtils.isEmpty(age)) {
                        try {
                            data.age = Integer.valueOf(age);
                        } catch (Exception e) {
                        }
                    }
                }
            }
            if (jsonObj.has("code")) {
                // getInt also accepts numeric strings such as the "1" in the example above; codes
                // other than 1, 0 or -1 leave STATE_UNSURE, just as a missing code does.
                int code = jsonObj.getInt("code");
                /*0-已实名认证 1-未实名认证 -1-参数不合法*/
                if (code == 1) {
                    data.code = STATE_NEED_REALNAME;
                } else if (code == 0) {
                    data.code = STATE_HAS_REALNAME;
                } else if (code == -1) {
                    data.code = STATE_UNSURE;
                }
            } else {
                data.code = STATE_UNSURE;
            }
            if (jsonObj.has("anti_addiction")) {
                // If anti_addiction is not an object, getJSONObject throws and the whole parse
                // returns false.
                JSONObject antiObj = jsonObj.getJSONObject("anti_addiction");
                if (antiObj.has("is_anti_addiction")) {
                    int anti = antiObj.getInt("is_anti_addiction");
                    if (anti == 0) {
                        data.anti = STATE_ADDICTION_NONEED;
                    } else if (anti == 1) {
                        data.anti = STATE_ADDICTION_NEED;
                    }
                }
                if (antiObj.has("can_modify_idcard")) {
                    // Values other than 0 or 1 keep guideChange at STATE_UNSURE.
                    int guide = antiObj.getInt("can_modify_idcard");
                    if (guide == 0) {
                        data.guideChange = GUIDE_CHANGE_ICARD_NO;
                    } else if (guide == 1) {
                        data.guideChange = GUIDE_CHANGE_IDCARD_NEED;
                    }
                }
            }
            mAuthInfo = data;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
