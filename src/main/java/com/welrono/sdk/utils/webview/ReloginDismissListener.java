package com.welrono.sdk.utils.webview;

import android.content.DialogInterface;
import android.webkit.WebView;

/**
 * The password-changed notice closed any other way (back key) still leads to the new login.
 */
class ReloginDismissListener implements DialogInterface.OnDismissListener {
    final WebViewDialog.DialogWebViewClient client;
    final WebView view;

    ReloginDismissListener(WebViewDialog.DialogWebViewClient client, WebView view) {
        this.client = client;
        this.view = view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        new ReloginClickListener(client, view).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
