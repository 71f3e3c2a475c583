/*
 * Animation listener for a fade-out. When the animation ends it posts a HideViewThread to the
 * owner's content layer. The runnable then hides hideView and handles the panel held in tagView's
 * tag.
 */
package com.welrono.sdk.login;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {
    final LoginManager owner;
    final View hideView;
    final View tagView;

    FadeOutListener(LoginManager loginManager, View hideView, View tagView) {
        this.owner = loginManager;
        this.hideView = hideView;
        this.tagView = tagView;
    }

    @Override
    public void onAnimationStart(Animation animation)         {}


    @Override
    public void onAnimationEnd(Animation animation) {
        // With a null content layer nothing is posted, so the view is never hidden and no page
        // change follows.
        if (this.owner.contentLayer != null){
            this.owner.contentLayer.post(new HideViewThread(this));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
