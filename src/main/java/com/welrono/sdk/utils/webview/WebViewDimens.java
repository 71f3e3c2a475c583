/*
 * Mutable static sizes in dp; baseHeight becomes the content view's hide distance.
 */
package com.welrono.sdk.utils.webview;

public class WebViewDimens {

    public static float baseWidth = 48;
    public static float baseHeight = 48;
}
