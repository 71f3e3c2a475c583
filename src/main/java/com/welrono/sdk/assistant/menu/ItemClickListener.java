/*
 * Runs a menu item's onClick when its view is tapped, ignoring taps while the menu's expand or
 * collapse animation runs.
 */
package com.welrono.sdk.assistant.menu;

import android.view.View;

class ItemClickListener implements View.OnClickListener{

    final MenuItem item;

    final FloatingMenu owner;

    ItemClickListener(FloatingMenu owner, MenuItem item){
        this.owner = owner;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        if (!owner.menuLayout.isAnimating())
            item.onClick();
    }
}
