/*
 * A Runnable posted on a view's queue at most once at a time: schedule ignores calls while a post
 * is pending, and run clears the flag before execute, so execute may schedule again.
 */
package com.welrono.sdk.assistant.scroll;

import android.view.View;

public abstract class DelayedTask implements Runnable {
    
    private boolean scheduled;

    public abstract void execute();
    
    public void cancel(View watcher) {
        scheduled = false;
        watcher.removeCallbacks(this);
    }
    
    public void schedule(View watcher, int delay) {
        if(scheduled) return;
        watcher.postDelayed(this, delay);
        scheduled = true;
    }

    @Override
    public final void run() {
        scheduled = false;
        execute();
    }
}
