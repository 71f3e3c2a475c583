/*
 * Floating-menu entry whose click only hides the owner's floating ball; the icon and title are
 * passed straight to MenuItem.
 */
package com.welrono.sdk.login;

import android.graphics.drawable.Drawable;

import com.welrono.sdk.assistant.menu.MenuItem;

class CloseMenuItem  extends MenuItem {
    final LoginManager owner;

    CloseMenuItem(LoginManager loginManager, Drawable drawable, String title) {
        super(drawable, title);
        this.owner = loginManager;
    }

    @Override
    public void onClick() {
        this.owner.floatBall.hide();
    }
}
