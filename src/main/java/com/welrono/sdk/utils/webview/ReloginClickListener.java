package com.welrono.sdk.utils.webview;

import android.content.DialogInterface;
import android.webkit.WebView;

import com.welrono.sdk.utils.LogoutHelper;

/**
 * "重新登录" after a password change: logs the account out and starts the app again, so the player
 * logs in with the new password.
 */
class ReloginClickListener implements DialogInterface.OnClickListener {
    final WebViewDialog.DialogWebViewClient client;
    final WebView view;

    ReloginClickListener(WebViewDialog.DialogWebViewClient client, WebView view) {
        this.client = client;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogoutHelper.logout(view.getContext(), new LogoutCallback(client));
        WebViewDialog.restartApp(view.getContext());
    }
}
