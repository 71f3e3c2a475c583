/*
 * Runnable that reads the BasePanel stored as the given view's tag and reports it to the owner's
 * onPageChanged.
 */
package com.welrono.sdk.login;

import android.view.View;

import com.welrono.sdk.login2.BasePanel;

class ViewTagRefreshThread extends Thread {
    final LoginManager owner;
    final View view;

    ViewTagRefreshThread(LoginManager loginManager, View v) {
        this.owner = loginManager;
        this.view = v;
    }

    @Override
    public void run() {
        // A tag that is not a BasePanel throws ClassCastException here.
        this.owner.onPageChanged((BasePanel) this.view.getTag());
    }
}
