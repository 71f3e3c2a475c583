// Stand-in for the host SDK (com.lanvelor.fnsdk): the host's facade, one instance.
package com.lanvelor.fnsdk.core;

public class SsjjFNSDK extends SsjjFNSDKBase {
    private static final SsjjFNSDK sInstance = new SsjjFNSDK();

    public static SsjjFNSDK getInstance() {
        return sInstance;
    }
}
