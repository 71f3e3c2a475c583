/*
 * Forwards custom analytics events to a logging library that is looked up by class name at
 * runtime. The singleton's constructor resolves the manager class, its instance and a parameter
 * class once. Each logCustomEvent call builds a parameter object with three keys and invokes the
 * manager reflectively. For login and real-name events, a tag stored through setEventTag is used
 * whenever a later call passes no tag. Reflection failures are caught and ignored, so with the
 * library absent the calls do nothing.
 */
package com.welrono.sdk.realname.core.ydlog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 移动日志统计
 * 中间业务发生的自定义事件需要调用这里来统计
 * 调用方法 非线程安全
 */
public class YDLogManager {


    public static final String EVENT_REALNAME = "realname";
    public static final String EVENT_LOGIN = "login";
    /**
     * 事件标识
     */
    private static final String EVENT_KEY = "event";
    private static final String EVENT_NAME_KEY = "eventname";
    private static final String EVENT_VALUE_KEY = "eventvalue";
    /**
     * 未知标识前缀
     */
    public static final String UNKNOWN = "unkown_";
    /**
     * Created when the class loads, so the constructor's reflective lookups run once per process.
     */
    private static YDLogManager mInstance = new YDLogManager();
    private Class mSsjjFNParamsClazz;
    private Class mLog2ManagerClazz;
    private Object mLog2ManagerInstance;
    private Context mActivity;
    /**
     * The last tags stored by setEventTag, used when logCustomEvent gets no tag; both start as UK.
     */
    private EventTag lastRealNameEventTag = EventTag.UK;
    private EventTag lastLoginEventTag = EventTag.UK;

    public static YDLogManager getInstance() {
        return mInstance;
    }

    /**
     * Sets a project id on the library's environment class only when the app's manifest meta-data
     * has no fnweb_projectid. A missing meta-data bundle, package or class ends in the empty
     * catch.
     */
    public void init(Context context) {
        mActivity = context;
        try {
            String id = (String) context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get("fnweb_projectid");
            if (TextUtils.isEmpty(id)) {
                Class channelEnvClass = Class.forName("com.lanvelor.fnsdk.core.log2.ChannelEnv");
                Field field = channelEnvClass.getField("projectId");
                field.set(null, "YOUR_PROJECT_ID");
            }
        } catch (Exception e) {
        }
    }

    private YDLogManager() {
        try {
            mLog2ManagerClazz = Class.forName("com.lanvelor.fnsdk.core.log2.FNLog2Manager");
            mSsjjFNParamsClazz = Class.forName("com.lanvelor.fnsdk.core.SsjjFNParams");
            Method getInstance = mLog2ManagerClazz.getMethod("getInstance");
            mLog2ManagerInstance = getInstance.invoke(null);
        } catch (Throwable e) {
        }
    }

    /**
     * Shortcut that passes UK, so the tag remembered for this event is used.
     */
    public void logCustomEvent(String event, EventAction action, String value) {
        logCustomEvent(event, EventTag.UK, action, value);
    }

    public void logCustomEvent(String event, EventTag tag, EventAction action, String value) {
        // Only UK has the UNKNOWN value. A null or UK tag is therefore replaced by the remembered
        // tag for login and real-name events, and by UK for any other event. event must not be
        // null here.
        if (tag == null || tag.value().equals(UNKNOWN)) {
            if (event.equals(EVENT_LOGIN)) {
                tag = lastLoginEventTag;
            } else if (event.equals(EVENT_REALNAME)) {
                tag = lastRealNameEventTag;
            } else {
                tag = EventTag.UK;
            }
        }
        // Tag values end in an underscore, so the name reads as prefix followed by action.
        // Example: after setEventTag(EVENT_LOGIN, LOGIN_PHONE), logCustomEvent(EVENT_LOGIN, SHOW,
        // v) gives login_phone_show, and another event with no tag gives unkown_show.
        String actionName = tag.value() + action.value();

        Object customEventParams = getCustomEventParams(event, actionName, value);
        try {
            // The method is looked up on every call; if the class or method is missing, it throws
            // here and the event is dropped.
            Method logEvent = mLog2ManagerClazz.getMethod("logCustomEvent", String.class, mSsjjFNParamsClazz);
            logEvent.invoke(mLog2ManagerInstance, event, customEventParams);
        } catch (Exception e) {
        }
    }

    /**
     * Events other than login and real-name are ignored. The tag stays until it is replaced, so it
     * applies to every later untagged call for that event.
     */
    public void setEventTag(String event, EventTag tag) {
        if (event.equals(EVENT_LOGIN)) {
            lastLoginEventTag = tag;
        } else if (event.equals(EVENT_REALNAME)) {
            lastRealNameEventTag = tag;
        }

    }

    /**
     * Creates a params object through its no-arg constructor and puts the event, eventname and
     * eventvalue keys. Returns null if creation fails, or a partly filled object if a later put
     * fails.
     */
    private Object getCustomEventParams(String eventName, String actionName, String actionValue) {
        Object params = null;
        try {
            params = mSsjjFNParamsClazz.newInstance();
            Method putMethod = mSsjjFNParamsClazz.getMethod("put", String.class, String.class);
            putMethod.invoke(params, EVENT_KEY, eventName);
            putMethod.invoke(params, EVENT_NAME_KEY, actionName);
            putMethod.invoke(params, EVENT_VALUE_KEY, actionValue);
        } catch (Exception e) {
        }
        return params;
    }

    /**
     * Prefixes for action names; each value other than UK ends with an underscore, so the action
     * follows it directly.
     */
    public enum EventTag {
        UK(UNKNOWN),
        REG_USER("reg_user_"),
        REG_VERIFY_CODE("reg_verify_code_"),
        REG_PHONE("reg_phone_"),
        REG_PHONE_CODE("reg_phone_code_"),
        REG_GUEST("reg_guest_"),
        REG_GUEST2("reg_guest2_"),
        REG_AGREE("reg_agree_"),


        LOGIN_GUEST("login_guest_"),
        LOGIN_GUEST2("login_guest2_"),
        LOGIN_USER("login_user_"),
        LOGIN_PHONE("login_phone_"),
        LOGIN_AUTO("login_auto_"),
        LOGIN_AUTO_SWITCH("login_auto_switch_"),
        LOGIN("login_"),

        REALNAME_LOGIN_FORCE("realname_login_force_"),
        REALNAME_LOGIN_UNFORCE("realname_login_unforce_"),
        REALNAME_PAY_FORCE("realname_pay_force_"),
        REALNAME_PAY_UNFORCE("realname_pay_unforce_"),
        REALNAME_ADDICTION_FORCE("realname_addiction_force_"),
        REALNAME_ADDICTION_UNFORCE("realname_addiction_unforce_"),
        REALNAME_ATHOR("realname_other_"),

        ADDICTION_FORCE("addiction_force_"),
        ADDICTION_UNFORCE("addiction_unforce_"),
        CZ_LIMIT("cz_limit_"),
        REALNAME_MODIFY("realname_modify_");


        private String  tagValue = "unkown_";

        EventTag(String s) {
            tagValue = s;
        }

        public String value() {
            return tagValue;
        }
    }

    /**
     * Suffixes appended after the tag prefix to form the eventname value.
     */
    public enum EventAction {

        UK(UNKNOWN), //未知类型
        SHOW("show"), //被显示
        CLICK("click"), //被点击
        SUCC("succ"),//成功
        FAIL("fail"),//失败
        START("start"), //启动
        CANCEL("cancel"), //取消
        LATER_CLICK("later_click"), //稍后点击

        AUTH_CLICK("auth_click"),
        CANCEL_CLICK("cancel_click"),
        EXIT_CLICK("exit_click"),
        ENTER_CLICK("enter_click"),

        MODIFY_CLICK("modify_click"),
        SAVE_CLICK("save_click"),
        SAVE_FAIL("save_fail"),
        SAVE_SUCC("save_succ"),

        DISMISS_AUTO("dismiss_auto"), //自动关闭
        ;


        private String actionValue = UNKNOWN;

        EventAction(String s) {
            actionValue = s;
        }

        public String value() {
            return actionValue;
        }
    }
}
