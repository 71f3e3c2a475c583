// Stand-in for the host SDK (com.lanvelor.fnsdk): tags of the functions the host may ask about.
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNTag {
    public static final String FUNC_switchUser = "switchUser";
    public static final String FUNC_logout = "logout";
    public static final String FUNC_showPlatformExitDialog = "showPlatformExitDialog";
}
