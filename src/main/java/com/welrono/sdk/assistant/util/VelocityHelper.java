/*
 * Wraps a lazily obtained VelocityTracker together with the device's scaled fling limits. Callers
 * feed each event to addMovement, call computeVelocity before reading X or Y velocity, and call
 * release when the gesture ends. computeVelocity and the getters need addMovement to have run
 * since the last release.
 */
package com.welrono.sdk.assistant.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class VelocityHelper {

    private int maxVelocity;
    private int minVelocity;
    private VelocityTracker tracker;

    public VelocityHelper(Context context) {
        maxVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /**
     * Returns the scaled minimum fling velocity or 1000, whichever is larger.
     */
    public int getFlingVelocity() {
        if (minVelocity >= 1000)
            return minVelocity;
        else
            return 1000;
    }

    public void addMovement(MotionEvent event) {
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
    }

    public void computeVelocity() {
        // Units of 1000 give pixels per second, capped at the maximum fling velocity.
        tracker.computeCurrentVelocity(1000, maxVelocity);
    }

    public float getXVelocity() {
        return tracker.getXVelocity();
    }

    public float getYVelocity() {
        return tracker.getYVelocity();
    }

    public void release() {
        if (tracker != null) {
            tracker.clear();
            tracker.recycle();
            tracker = null;
        }
    }
}
