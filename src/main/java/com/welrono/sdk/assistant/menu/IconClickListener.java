/*
 * Makes a tap on the ball icon call refresh, which collapses the menu when it is expanded.
 */
package com.welrono.sdk.assistant.menu;

import android.view.View;

/**
 * 点击小球时的行为
 * 
 */
class IconClickListener implements View.OnClickListener {
    final FloatingMenu owner;

    IconClickListener(FloatingMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.refresh();
    }
}
