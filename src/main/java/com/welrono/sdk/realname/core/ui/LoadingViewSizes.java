/*
 * Shared size, padding, margin, frame-count and window-flag values for the loading view, kept as
 * static fields.
 */
package com.welrono.sdk.realname.core.ui;

class LoadingViewSizes extends ViewLoadingBase {
    /**
     * These are public and non-final, so any code can change them and every later reader sees the
     * new value.
     */
    public static int loadingWidth = 380;
    public static int loadingHeight = 280;
    public static int dialogWidth = 340;
    public static int dialogHeight = 280;

    public static int paddingLarge = 24;
    public static int paddingSmall = 20;
    public static int marginTop = 15;
    public static int marginBottom = 15;

    public static int frameCount = 3;

    public static int windowFlags = 100663297;

    protected LoadingViewSizes() {
        super(null);
    }
}
