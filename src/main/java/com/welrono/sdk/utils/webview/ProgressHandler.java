/*
 * Applies the content view's layout params on the thread that owns this handler, after
 * ProgressUpdateTask has changed the top margin on the timer thread. Once the margin reaches
 * either end, the animating flag is cleared.
 */
package com.welrono.sdk.utils.webview;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final ProgressWebView webView;
    ProgressHandler(ProgressWebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (webView.contentView != null && webView.contentParams != null) {
                    // Both ends of the range are checked (-headerHeight when hidden, 0 when
                    // shown), so the stepping stops in either direction.
                    if (webView.contentParams.topMargin == -webView.headerHeight || webView.contentParams.topMargin == 0) {
                        if (webView.timer != null) {
                            webView.animating = false;
                        }
                    }
                    webView.contentView.setLayoutParams(webView.contentParams);
                }
                break;
        }
        super.handleMessage(msg);
    }
}
