// Stand-in for the host SDK (com.lanvelor.fnsdk): the host's log manager. It logs what it is told and
// hands out order ids, answering on the main looper as a reply from the host's server would. The SY
// channel is a setting the example or a test gives.
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;

import java.util.concurrent.atomic.AtomicLong;

public class SsjjFNLogManager {
    private static final SsjjFNLogManager sInstance = new SsjjFNLogManager();
    private final AtomicLong mLastOrderId = new AtomicLong(System.currentTimeMillis());
    private String mSyChannel;

    public static SsjjFNLogManager getInstance() {
        return sInstance;
    }

    public void setSyChannel(String syChannel) {
        mSyChannel = syChannel;
    }

    public String getSyChannel() {
        return mSyChannel;
    }

    public void logAppOpen(Activity activity) {
        LogUtil.i("log appOpen " + activity.getClass().getName());
    }

    public void logBeforeLogin() {
        LogUtil.i("log beforeLogin");
    }

    public void logLoginFinish(String uid) {
        LogUtil.i("log loginFinish uid=" + uid);
    }

    public void logSelectServer(String roleLevel, String uid, String userName, String serverId) {
        LogUtil.i("log selectServer level=" + roleLevel + " uid=" + uid + " name=" + userName + " server=" + serverId);
    }

    public void logCreateRole(String roleName, String uid, String serverId) {
        LogUtil.i("log createRole name=" + roleName + " uid=" + uid + " server=" + serverId);
    }

    public void logRoleLevel(String roleLevel, String uid, String serverId) {
        LogUtil.i("log roleLevel level=" + roleLevel + " uid=" + uid + " server=" + serverId);
    }

    public void getOrderId(String uid, String serverId, String price, String callbackInfo, SsjjFNOrderListener listener) {
        String orderId = String.valueOf(mLastOrderId.incrementAndGet());
        LogUtil.i("order " + orderId + " uid=" + uid + " server=" + serverId + " price=" + price + " info=" + callbackInfo);
        Bundle values = new Bundle();
        values.putString("orderId", orderId);
        new Handler(Looper.getMainLooper()).post(() -> listener.onCompleted(values));
    }
}
