/*
 * Holds off showing the shared WebViewDialog dialog until a page finishes loading, after the base
 * client has updated the toolbar icons and stopped the refresh spin.
 */
package com.welrono.sdk.utils.webview;

import android.webkit.WebView;

final class DialogShowWebViewClient extends WebViewDialog.DialogWebViewClient {
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try {
            if (WebViewDialog.dialog != null) {
                WebViewDialog.dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
