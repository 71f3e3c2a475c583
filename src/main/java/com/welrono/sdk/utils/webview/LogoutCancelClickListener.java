package com.welrono.sdk.utils.webview;

import android.content.DialogInterface;

/**
 * "取消" in the logout confirm dialog: the ssjjsy://logout link was not loaded, so its step is
 * taken back from the page depth.
 */
class LogoutCancelClickListener implements DialogInterface.OnClickListener {
    final WebViewDialog.DialogWebViewClient client;

    LogoutCancelClickListener(WebViewDialog.DialogWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        client.navDepth--;
        dialog.dismiss();
    }
}
