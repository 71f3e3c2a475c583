package com.lanvelor.fnsdk.platform;

/**
 * These are read by the FNAdapterWelroNo constructor and init.
 */
public class FNConfigWelroNo {
	//FNSDK参数
	public static String fn_gameId       	= "YOUR_FN_GAME_ID";//由SDK提供
	public static String fn_platformId   	= "1240";		     //由SDK提供
	public static String fn_platformTag   	= "welrono";		     //由SDK提供
	
	//伙玩参数
	public static String clientId        	= "YOUR_CLIENT_ID";//由伙玩插件提供
	public static String clientKey       	= "YOUR_CLIENT_KEY";//由伙玩插件提供
	/**
	 * Both flags are passed to XSDK before its init call.
	 */
	public static boolean isShowTempLogin 	= false;//是否显示游客登录选项
	public static boolean isShowQuickLogin 	= true;//是否显示快速登录选项
	
}
