package com.welrono.sdk.utils.webview;

import android.os.Bundle;

import com.welrono.sdk.SdkListener;
import com.welrono.sdk.realname.RealNameManager;

/**
 * Result of LogoutHelper.logout for a page that logged the account out: the web view is closed
 * and the game hears onLogout through the host's user listener.
 */
class LogoutCallback implements SdkListener {
    final WebViewDialog.DialogWebViewClient client;

    LogoutCallback(WebViewDialog.DialogWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onSuccess(Bundle data) {
        WebViewDialog.release();
        RealNameManager.getInstance().logoutFromFN();
    }

    @Override
    public void onFailure(int statusCode, String statusMsg) {
    }

    @Override
    public void onCancel() {
    }
}
