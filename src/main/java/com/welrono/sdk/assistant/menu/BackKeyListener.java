/*
 * Forwards a Back press on the menu view to the ball that owns the menu.
 */
package com.welrono.sdk.assistant.menu;

import android.view.KeyEvent;
import android.view.View;

// for back button
class BackKeyListener implements View.OnKeyListener {
    final FloatingMenu owner;

    BackKeyListener(FloatingMenu owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down event is acted on, so one press calls onBackPressed once; the matching
        // key-up returns false.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            owner.host.onBackPressed();
            return true;
        }
        return false;
    }
}
