/*
 * Holds the SDK's shared settings as mutable static strings: API host bases, relative request
 * paths, SharedPreferences file and key names, and intent extra names. Derived fields are computed
 * once at class load from fields declared above them. Their order therefore matters, and
 * reassigning a base field later does not change anything built from it. Request URLs are formed
 * by joining a host that ends in a slash with a path, as XSDK.showWebKefu does.
 */
package com.welrono.sdk;

public class SdkConfig {

    /**
     * sdkTag and the prefs and extra names below are built from appName when the class loads. For
     * example, sdkTag is "sdk_welrono" and channelPrefsFile is "sp_file_channel_sdk_welrono".
     */
    private static String appName = "welrono";

    public static String getAppName() {
        return appName;
    }


    public static String apiHost = "http://api1.gamesdk.example/";
    public static String apiHostAlt = "http://api1.gamesdk.example/";
    public static String apiHostSecure = "https://api1.gamesdk.example/";

    /**
     * Copied at class load, so a later change to apiHostSecure does not reach apiRoot.
     */
    public static String apiRoot = apiHostSecure;
    public static String dcsHost = "http://dcs1.gamesdk.example/";
    public static String autoLoginPath = "service/user/auto_login";
    public static String loginPath = "oauth2/login";
    public static String registerPath = "oauth2/reg";
    public static String payTypePath = "service/pay/type";
    public static String payOrderPath = "service/pay/order";
    public static String payResultPath = "service/pay/result";
    public static String versionInfoPath = "service/version/get_info";
    public static String checkRedpacketPath = "mycenter/main/check_redpacket";
    public static String mycenterPath = "mycenter/main";
    public static String getRedpacketPath = "mycenter/main/get_redpacket";

    /**
     * XSDK.showWebKefu appends this to apiHostSecure, then adds signed device parameters as the
     * query.
     */
    public static String kefuPath = "page/wap/kefu";

    /**
     * Fixed at class load, like apiRoot.
     */
    public static String userAgreementUrl = apiHostSecure+"user_agreements.html";


    public static String sdkTag = "sdk_" + appName;

    public static String channelPrefsFile = "sp_file_channel_" + sdkTag;
    /**
     * Keys within channelPrefsFile used by ChannelStore: the raw key holds the last channel passed
     * to saveChannel, and this key holds the first valid one kept.
     */
    public static String channelIdKey = "sp_key_channelid";
    public static String channelIdRawKey = "sp_key_channelid_raw";
    public static String appModifyTimeKey = "sp_key_app_modify_time";
    public static String channelInfoKey = "sp_key_channel_inf";

    // -----------------------------For DeviceInfo--------------------------
    public static String devicePrefsFile = "sp_file_device_" + sdkTag;
    public static String deviceIdKey = "sp_key_deviceid";
    public static String uidPrefsFile = "sp_file_uid_" + sdkTag;
    public static String uidKey = "sp_key_uid";
    public static String userPrefsFile = "sp_file_user_" + sdkTag;
    // ----------------------------- END  DeviceInfo--------------------------

    public static String NORMAL_TYPE = "normal";
    public static String TEMP_TYPE = "temp";

    public static String lastPayIconPrefsFile = "sp_file_last_pay_icon_" + sdkTag;

    public static String useTypeKey = "sp_key_use_type";

    public static String cacheListPrefsFile = "cz_cahce_list_" + sdkTag;

    //合作商渠道配置
    public static String channelIdExtra = "com." + appName + ".channelId"; // 渠道号
    /**
     * Extra keys follow "com." + appName + name, for example "com.welrono.packageType".
     */
    public static String packageTypeExtra = "com." + appName + ".packageType";

    public static String packageHdExtra = "com." + appName + ".packageHd";

    /**
     * There is no separator between appName and "channel_", which gives "welronochannel_".
     */
    public static String channelPrefix = appName + "channel_"; // 各包的前缀


}
