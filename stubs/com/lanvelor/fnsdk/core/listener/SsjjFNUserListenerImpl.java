// Stand-in for the host SDK (com.lanvelor.fnsdk): a user listener that logs each call and passes it on
// to the listener it wraps (when there is one).
package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

public class SsjjFNUserListenerImpl implements SsjjFNUserListener {
    private final SsjjFNUserListener mListener;

    public SsjjFNUserListenerImpl(SsjjFNUserListener listener) {
        mListener = listener;
    }

    @Override
    public void onLoginSucceed(SsjjFNUser user) {
        LogUtil.i("onLoginSucceed uid=" + user.uid + " name=" + user.name);
        if (mListener != null) {
            mListener.onLoginSucceed(user);
        }
    }

    @Override
    public void onLoginFailed(String msg) {
        LogUtil.i("onLoginFailed " + msg);
        if (mListener != null) {
            mListener.onLoginFailed(msg);
        }
    }

    @Override
    public void onLoginCancel() {
        LogUtil.i("onLoginCancel");
        if (mListener != null) {
            mListener.onLoginCancel();
        }
    }

    @Override
    public void onLogout() {
        LogUtil.i("onLogout");
        if (mListener != null) {
            mListener.onLogout();
        }
    }

    @Override
    public void onLogoutException(String msg) {
        LogUtil.i("onLogoutException " + msg);
        if (mListener != null) {
            mListener.onLogoutException(msg);
        }
    }

    @Override
    public void onSwitchUser(SsjjFNUser user) {
        LogUtil.i("onSwitchUser uid=" + user.uid + " name=" + user.name);
        if (mListener != null) {
            mListener.onSwitchUser(user);
        }
    }
}
