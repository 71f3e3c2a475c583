// Stand-in for the host SDK (com.lanvelor.fnsdk): base of the host's facade; it holds the game's user
// listener (the SDK's real-name check finds this field by reflection to log the player out).
package com.lanvelor.fnsdk.core;

import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

public abstract class SsjjFNSDKBase {
    protected SsjjFNUserListener mUserListener;

    public void setUserListener(SsjjFNUserListener userListener) {
        mUserListener = userListener;
    }
}
