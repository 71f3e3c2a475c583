/*
 * Posted by FadeOutListener once a fade-out ends. It hides the faded view and detaches the panel
 * held in the tag view's tag. It then reports that panel to the owner's onPageChanged and passes
 * it to delayedShowPage, in that order.
 */
package com.welrono.sdk.login;

import android.view.View;

import com.welrono.sdk.login2.BasePanel;

class HideViewThread extends Thread {
    final FadeOutListener listener;

    HideViewThread(FadeOutListener fadeOutListener) {
        this.listener = fadeOutListener;
    }

    @Override
    public void run() {
        this.listener.hideView.setVisibility(View.GONE);
        // The tag must hold a BasePanel. A null tag fails at onDetach, and any other type fails
        // the cast.
        BasePanel panel = (BasePanel) this.listener.tagView.getTag();
        panel.onDetach();
        this.listener.owner.onPageChanged(panel);
        this.listener.owner.delayedShowPage(panel);
    }
}
