/*
 * Handles every toolbar tap for WebViewDialog by switching on the view id that the bar builders
 * assign: 1 back, 2 forward, 3 refresh, 4 home and 5 close. Each case acts on the shared static
 * web view and dialog fields.
 */
package com.welrono.sdk.utils.webview;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

final class ToolbarClickListener implements  View.OnClickListener {


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 1: // 后退
                if (WebViewDialog.webView != null) {
                    if (WebViewDialog.webView.canGoBack()) {
                        WebViewDialog.webView.goBack();
                    }
                }
                break;
            case 2: // 前进
                if (WebViewDialog.webView != null) {
                    if (WebViewDialog.webView.canGoForward()) {
                        WebViewDialog.webView.goForward();
                    }
                }

                break;
            case 3: // 刷新

                // A running animation on the refresh button marks a load in progress. The first
                // tap starts a spin and reloads, and a tap during the spin stops loading.
                // DialogWebViewClient.onPageFinished clears the spin, which makes this branch
                // reload again.
                if (WebViewDialog.refreshButton.getAnimation() == null) {
                    if (WebViewDialog.webView != null) {

                        // One full turn around the button's centre every 500 ms, at linear speed,
                        // repeating until the animation is cleared.
                        RotateAnimation rotate = new RotateAnimation(0f, 359f,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        rotate.setDuration(500);
                        rotate.setRepeatCount(Animation.INFINITE);
                        rotate.setRepeatMode(Animation.RESTART);
                        rotate.setInterpolator(new LinearInterpolator());

                        WebViewDialog.refreshButton.startAnimation(rotate);
                        WebViewDialog.webView.reload();
                    }
                } else {
                    if (WebViewDialog.webView != null) {
                        WebViewDialog.webView.stopLoading();


                    }
                }
                break;
            case 4: // 主页
                if (WebViewDialog.webView != null) {
                    // currentUrl is the URL passed to the last showDialog call, so home goes back
                    // to the page the dialog opened with.
                    if (WebViewDialog.currentUrl != null) {
                        WebViewDialog.webView.loadUrl(WebViewDialog.currentUrl);
                    } else {
                        WebViewDialog.webView.loadUrl("http://home.example/");
                    }
                }

                break;
            case 5: // 关闭
                if (WebViewDialog.webView != null) {
                }
                // Stops and destroys the web view, dismisses the dialog and nulls every shared
                // view field.
                WebViewDialog.release();

                break;
            default:
                break;
        }
    }
}
