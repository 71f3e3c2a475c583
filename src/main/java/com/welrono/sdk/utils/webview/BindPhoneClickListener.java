package com.welrono.sdk.utils.webview;

import android.content.DialogInterface;
import android.webkit.WebView;

/**
 * "Already bound" notice: OK leaves the bind page as ssjjsy://back does (back while there is
 * history, otherwise close).
 */
class BindPhoneClickListener implements DialogInterface.OnClickListener {
    final WebViewDialog.DialogWebViewClient client;
    final WebView view;

    BindPhoneClickListener(WebViewDialog.DialogWebViewClient client, WebView view) {
        this.client = client;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        client.navDepth--;
        client.navDepth--;
        if (view.canGoBack() && client.navDepth >= 0) {
            view.goBack();
        } else {
            WebViewDialog.release();
        }
    }
}
