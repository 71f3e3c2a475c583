/*
 * Runs a deferred expand toggle once the menu has been laid out, then unregisters itself so the
 * toggle happens only on the first global layout.
 */
package com.welrono.sdk.assistant.menu;

import android.view.ViewTreeObserver;

/**
 * 显示菜单
 * 
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FloatingMenu owner;
    final int duration;

    LayoutListener(FloatingMenu owner, int duration) {
        this.owner = owner;
        this.duration = duration;
    }

	@Override
    public void onGlobalLayout() {
        owner.menuLayout.toggleExpand(owner.position, duration);
        owner.removeLayoutListener(this);
    }
}
