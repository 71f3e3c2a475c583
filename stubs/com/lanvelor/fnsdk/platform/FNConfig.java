// Stand-in for the host SDK (com.lanvelor.fnsdk): the platform ids the host runs with.
package com.lanvelor.fnsdk.platform;

public class FNConfig {
    public static String fn_gameId;
    public static String fn_platformId;
    public static String fn_platformTag;
}
