/*
 * When run, casts the given view's tag to BasePanel and passes it to the owner's onPageChanged.
 */
package com.welrono.sdk.login;

import android.view.View;

import com.welrono.sdk.login2.BasePanel;

class ViewTagThread extends Thread {
    final LoginManager owner;
    final View view;

    ViewTagThread(LoginManager loginManager, View v) {
        this.owner = loginManager;
        this.view = v;
    }

    @Override
    public void run() {
        this.owner.onPageChanged((BasePanel) this.view.getTag());
    }
}
