package com.welrono.sdk.utils.webview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Root view of the web view dialog; holds the frame with id 100001.
 */
class ContentFrameLayout extends FrameLayout {
    ContentFrameLayout(Context context) {
        super(context);
    }
}
