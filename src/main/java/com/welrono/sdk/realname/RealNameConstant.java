/*
 * Holds shared constants for real-name checks and play-time limits: the action names that
 * RealNameDataProvider.getData dispatches on, server-config defaults kept as strings, result
 * codes, timing intervals, key names and map parameter keys. Nothing here is computed at run time;
 * several int timings are written as products, such as 5 * 60.
 */
package com.welrono.sdk.realname;

public class RealNameConstant {

    public final static String DEFAULT_REAL_NAME_TYPE = "0";

    public static final String SP_IS_CLEAN_BEFORE_CACHE =  "before_cache";

    /**
     * 当前防沉迷服务内部版本
     */
    public static final String REAL_NAME_VERSION = "1.0.8";

    /**
     * 是否需要实名认证
     */
    public static final String LOGIN_INIT_EVENT = "login_init";
    /**
     * 用户是否已经实名认证
     */
    public static final String GET_REAL_NAME_INFO = "authentication_examine";
    /**
     * 实名信息提交事件
     */
    public static final String SUMBIE_REAL_DATA_EVENT = "submit_data";
    /**
     * 支付校验事件
     */
    public static final String CHECK_CHARGE = "check_charge";
    /**
     * 服务器时间获取事件
     */
    public static final String RECORD_SERVER_TIME = "server_time";
    /**
     * 上报游戏时间事件
     */
    public static final String RECORD_ONLINE_TIME_EVENT = "record_online_time";

    /***
     * 实名认证信息提交事件
     */
    public static final String AUTHENTICATION = "authentication";

    /**
     * Differs from RECORD_ONLINE_TIME_EVENT ("record_online_time"); only that one is routed by
     * RealNameDataProvider.getData.
     */
    public static final String RECORD_ONLINE_TIME = "online_time";

    /**
     * 未开始时间
     */
    public static final String DEFAULT_SERVER_TIME = "0";

    public static final String DEFAULT_IS_ANTI_ADDICTION = "0";

    /**
     * 游戏正常游玩时间
     */
    public static final String DEFAULT_GAME_TIME = "90";

    /**
     * 不能游玩时间段
     */
    public static final String DEFAULT_BAN_TIME = "22:00|8:00";

    /**
     * 默认上报时间间隔
     */
    public static final String DEFAULT_RECORD_SERVER_TIME = "1440";

    /**
     * 处于禁止游戏时段
     */
    public static final int CODE_PLAY_IN_BAN_TIME = 10;

    /**
     * 超过游戏时段
     */
    public static final int CODE_PLAY_OUT_OF_DURATION = 12;

    /**
     * 完成实名认证并退出游戏
     */
    public static final int CODE_PLAYER_REAL_NAME_SUC = 13;

    /**
     * 稍后实名认证
     */
    public static final int CODE_PLAYER_REAL_NAME_LATER = 14;
    /**
     * 稍后实名认证退出游戏
     */
    public static final int CODE_PLAYER_EXIT_GAME = -13;

    /**
     * Negative of CODE_PLAYER_REAL_NAME_LATER, just as CODE_PLAYER_EXIT_GAME (-13) is the negative
     * of CODE_PLAYER_REAL_NAME_SUC (13).
     */
    public static final int CODE_PLAYER_GUEST_REAL_LATER = -14;


    /**
     * 默认上报时间间隔
     */
    public static final int DEFAULT_RECORD_LOCAL_TIME = 2 * 60;

    /**
     * 游客状态防沉迷时长
     */
    public static final int GUEST_PLAY_DEFAULT_DAY = 15;

    /**
     * 剩余游戏时间定时器时间
     */
    public static final int TIMER_SCHEDULE_TIME = 5 * 1000;

    /**
     * 未实名认证提示时间
     */
    public static final int REMAIN_MINUTE_TIP_TIME = 10 * 60;

    /**
     * The key and file names below are matched by their string values, not by the constant names,
     * so editing a value changes which entry is read while renaming a constant does not.
     */
    public static final String SP_REAL_NAME_FILE_NAME = "ssjj_rn";
    public static final String SP_FIRST_GUEST_PLAY_TIME = "guest_first_play_time";
    public static final String SP_CUR_SERVER_TIME = "cur_server_time";
    public static final String SP_REMAIN_PLAY_TIME = "remain_play_time";
    public static final String SP_REPORT_TIME = "report_time";
    public static final String SP_PLAY_ONLINE_TINE = "oneline_time";
    public static final String SP_REPORT_FAILED_COUNT = "report_failed_count";
    /**
     * 5分钟上报一次信息
     */
    public static final int DEFAULT_REPORT_GAME_TIME = 5 * 60;
    /**
     * 24 * 60 * 60 = 86400 seconds. With ONE_MINUTE = 60, this shows that most int intervals above
     * count seconds: DEFAULT_REPORT_GAME_TIME is 300, DEFAULT_RECORD_LOCAL_TIME is 120 and
     * REMAIN_MINUTE_TIP_TIME is 600, while TIMER_SCHEDULE_TIME is written as 5 * 1000.
     */
    public static final int ONE_DAY = 1 * 24 * 60 * 60;
    public static final int ONE_MINUTE = 1 * 60;

    /**
     * The values 0 and 1 select between the two styles.
     */
    public static final int SSJJ_PLAT_STYLE = 0;
    public static final int SSJJ_FN_STYLE = 1;

    /**
     * "normal" and "guest" are the two login type strings; GUEST_PLAY_DEFAULT_DAY is the duration
     * documented for the guest state.
     */
    public static final String LOGIN_TYPE_NORMAL = "normal";

    public static final String LOGIN_TYPE_GUEST = "guest";

    /**
     * Same value as IRealNameCallBack.KEY_AGE, so either constant addresses the same map entry.
     */
    public static final String PARAM_AGE = "age";

    public static final String PARAM_PLAYER_PLAY_TIME = "playTime";

    public static final String PARAM_PLAYER_VISIT_GAP = "visitorGap";

    /**
     * "start", "end" and "uid" match the keys that IPlayChenMiListener documents for its data map.
     */
    public static final String PARAM_PLAYER_START_TIME = "start";

    public static final String PARAM_PLAYER_END_TIME = "end";

    public static final String PARAM_PLAYER_UID = "uid";


}
