// Stand-in for the host SDK (com.lanvelor.fnsdk): channel ids the host's log reports carry
// (written by reflection from the plug-ins).
package com.lanvelor.fnsdk.core.log2;

public class ChannelEnv {
    public static String cid;
    public static String aid;
    public static String oid;
    public static String projectId;
}
