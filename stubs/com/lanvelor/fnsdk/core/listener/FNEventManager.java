// Stand-in for the host SDK (com.lanvelor.fnsdk): the host's event bus; it logs each event it is told.
package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNParams;

public class FNEventManager {
    private static final FNEventManager sInstance = new FNEventManager();

    public static FNEventManager getInstance() {
        return sInstance;
    }

    public void notifyAll(String event, SsjjFNParams params) {
        LogUtil.i("event " + event + " " + params);
    }
}
