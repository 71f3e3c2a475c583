/*
 * Animation listener that hides the loading overlay once its fade-out finishes; the start and
 * repeat callbacks do nothing.
 */
package com.welrono.sdk.realname.core.ui;

import android.view.View;
import android.view.animation.Animation;

class LoadingFadeOutListener implements Animation.AnimationListener {
    final ViewLoading loadingView;

    LoadingFadeOutListener(ViewLoading loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE is set only at the end so the whole fade stays visible; clearing the animation
        // afterwards detaches it from the view.
        loadingView.layoutAll.setVisibility(View.GONE);
        loadingView.layoutAll.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
