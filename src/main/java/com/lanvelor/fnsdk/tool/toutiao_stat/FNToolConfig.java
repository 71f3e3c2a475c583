/*
 * Holds this plugin's settings as public static fields. FNToolAdapter.initConfig copies most of
 * them into AbsFNToolConfig and joins aid and gameTag into statExtConfig, while TouTiaoStatImpl
 * reads aid and initDomain directly.
 */
package com.lanvelor.fnsdk.tool.toutiao_stat;

public class FNToolConfig {

    public static String fn_pluginId = "84" ; // 统计插件id
    public static String fn_pluginTag = "toutiao_stat" ; // 统计插件Tag
    public static String gameTag = "yongzhezhanelong" ; // 游戏英文标识

    /**
     * Converted to a string for the AppLog app id, and also written into statExtConfig.
     */
    public static int aid = 219779 ; // 游戏统计id

    public static boolean useCreateRoleReplaceRegister = false ; // true使用创建角色替换注册，false不替换

    public static boolean isTest = false ;  // 是否是测试
    public static String testHost = "10.1.102.23:10304" ; // 测试地址

    public static boolean isLogRegAuto = true ;  // 是否自动上报注册
    public static boolean isLogLoginAuto = false ; // 是否自动上报登录
    public static boolean isLogPayAuto = false ; // 是否自动上报充值

    public static boolean isRegOnlyOnce = false ; // 注册事件只上报一次

    public static boolean isLogPayJustFirstDay = false ; // 充值事件只在首日上报

    public static boolean isLogPayJustOenCount = false ; // true 充值只上首单，false 都上报

    public static String upRegByLevel = "" ; // 按等级上报注册，可为空

    public static String upLevelChangeYD = "" ; // 指定等级上报游点

    /**
     * Kept as a string, like upPayByPrice, and copied unchanged into AbsFNToolConfig.
     */
    public static String openPluginRate = "100" ; // 插件上报几率，范围 0-100

    public static String upPayByPrice = "0" ; // 按充值金额上报充值

    /**
     * Passed straight to InitConfig.setUriConfig and not copied into AbsFNToolConfig.
     */
    public static int initDomain = 0 ; // 初始化使用的域名配置

    public static int upPayByHours = 0 ; // 按小时数上报充值

    public static boolean isReOpenActivePlugin = false ; // 是否重新开启激活插件

    public static String upPayByRate = "" ; // 按比例上报充值

    //其他参数请参照  AbsFNToolConfig 中参数做增加...
}
