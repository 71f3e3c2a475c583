// Stand-in for the host SDK (com.lanvelor.fnsdk): settings of the loaded stat plug-in.
package com.lanvelor.fnsdk.tool.stat;

public class AbsFNToolConfig {
    public static String fn_pluginId;
    public static String fn_pluginTag;
    public static boolean useCreateRoleReplaceRegister;
    public static boolean isLogRegAuto;
    public static boolean isLogLoginAuto;
    public static boolean isLogPayAuto;
    public static boolean isLogPayJustFirstDay;
    public static boolean isLogPayJustOenCount;
    public static boolean isRegOnlyOnce;
    public static String upRegByLevel;
    public static String upLevelChangeYD;
    public static String openPluginRate;
    public static String upPayByPrice;
    public static int upPayByHours;
    public static boolean isReOpenActivePlugin;
    public static String upPayByRate;
    public static String YD_VALUE_EVENT_NAME;
    public static String statExtConfig;
}
