/*
 * Touch listener that gives the web view focus on every touch and returns false, leaving the event
 * to the view's own onTouchEvent.
 */
package com.welrono.sdk.utils.webview;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {
    final ProgressWebView webView;
    WebViewTouchListener(ProgressWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        webView.requestFocus();
        return false;
    }
}
