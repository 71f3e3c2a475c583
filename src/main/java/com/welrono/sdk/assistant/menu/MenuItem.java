/*
 * Base for menu entries: subclasses supply the click action, and FloatingMenu uses the icon as the
 * item view's background.
 */
package com.welrono.sdk.assistant.menu;

import android.graphics.drawable.Drawable;

/**
 * Simple menu item extension here
 * 
 */
public abstract class MenuItem{
    public Drawable icon;
    public String label;

    public MenuItem(Drawable icon, String label){
        this.icon = icon;
        this.label = label;
    }

    public abstract void onClick();
}
