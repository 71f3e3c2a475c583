/*
 * Click listener that logs the tap and delegates to the owning LoginManager's navigateBack, so any
 * view it is attached to triggers the manager's back navigation.
 */
package com.welrono.sdk.login;

import android.view.View;

import com.welrono.sdk.utils.Logger;

class BackClickListener implements View.OnClickListener {
    final LoginManager loginView;

    BackClickListener(LoginManager loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {
        Logger.logInfo("LoginManager", "onClickBack");
        this.loginView.navigateBack();
    }
}
