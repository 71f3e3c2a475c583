/*
 * Touch listener that returns true for every event, so touches on the loading container are
 * consumed and not passed on to views behind it.
 */
package com.welrono.sdk.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

class LoadingTouchListener implements View.OnTouchListener{

    final LoadingView owner;

    LoadingTouchListener(LoadingView loadingview) {
        owner = loadingview;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return true;
    }
}
