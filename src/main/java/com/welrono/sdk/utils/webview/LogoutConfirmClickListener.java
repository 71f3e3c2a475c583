package com.welrono.sdk.utils.webview;

import android.content.Context;
import android.content.DialogInterface;

import com.welrono.sdk.utils.LogoutHelper;

/**
 * "注销" in the logout confirm dialog: logs the account out and leaves the game (the app is
 * started again).
 */
class LogoutConfirmClickListener implements DialogInterface.OnClickListener {
    final WebViewDialog.DialogWebViewClient client;
    final Context context;

    LogoutConfirmClickListener(WebViewDialog.DialogWebViewClient client, Context context) {
        this.client = client;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LogoutHelper.logout(context, new LogoutCallback(client));
        WebViewDialog.restartApp(context);
    }
}
