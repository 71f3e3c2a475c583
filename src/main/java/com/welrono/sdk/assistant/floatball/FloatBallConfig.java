package com.welrono.sdk.assistant.floatball;

import android.graphics.drawable.Drawable;

/**
 * Ball size in pixels, its icon (may be null) and where it first appears.
 */
public class FloatBallConfig {

    public enum Anchor {
        /** docked to the right edge, vertically centred */
        RIGHT_CENTER
    }

    public int size;
    public Drawable icon;
    public Anchor anchor;

    public FloatBallConfig(int size, Drawable icon, Anchor anchor) {
        this.size = size;
        this.icon = icon;
        this.anchor = anchor;
    }
}
