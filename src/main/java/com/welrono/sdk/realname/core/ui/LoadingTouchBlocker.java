/*
 * Touch listener that consumes every touch by returning true, so touches landing on the view it is
 * attached to stop there instead of passing on.
 */
package com.welrono.sdk.realname.core.ui;

import android.view.MotionEvent;
import android.view.View;

class LoadingTouchBlocker implements View.OnTouchListener {
    final ViewLoading loadingView;
    LoadingTouchBlocker(ViewLoading loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        return true;
    }
}
