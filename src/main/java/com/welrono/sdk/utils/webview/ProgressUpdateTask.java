/*
 * Timer task that moves the content view's top margin 2 pixels per run while animating is true. It
 * moves toward -headerHeight when hideDirection is set and toward 0 otherwise. Each run then posts
 * message 1 so ProgressHandler applies the params on its own thread.
 */
package com.welrono.sdk.utils.webview;

import android.os.Message;

import java.util.TimerTask;

/**
 * 动态改变内容视图的顶部外边距
 */
class ProgressUpdateTask extends TimerTask {
    final ProgressWebView webView;
    ProgressUpdateTask(ProgressWebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void run() {
        if (webView.animating) {
            if (webView.contentParams != null) {
                if (webView.hideDirection) {
                    if (webView.contentParams.topMargin > -webView.headerHeight) {
                        // Steps past the bound are clamped. With headerHeight 144, a margin of
                        // -143 becomes -145 and is then set to -144.
                        webView.contentParams.topMargin = webView.contentParams.topMargin - 2;
                        if (webView.contentParams.topMargin < -webView.headerHeight) {
                            webView.contentParams.topMargin = -webView.headerHeight;
                        }
                    }
                } else {
                    if (webView.contentParams.topMargin < 0) {
                        webView.contentParams.topMargin = webView.contentParams.topMargin + 2;
                        if (webView.contentParams.topMargin > 0) {
                            webView.contentParams.topMargin = 0;
                        }
                    }
                }
            }
            // The message is posted even when contentParams is null; the handler does its own null
            // check before applying anything.
            Message message = new Message();
            message.what = 1;
            webView.handler.sendMessage(message);
        }
    }
}
