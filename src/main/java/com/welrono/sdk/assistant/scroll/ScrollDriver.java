/*
 * Runs a linear Scroller by reposting itself on the host's queue: each run advances the scroller,
 * reports previous and current offsets to onScroll and reposts, and when the scroll is done it
 * calls onScrollFinished.
 */
package com.welrono.sdk.assistant.scroll;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * 滚动驱动，依赖于一个{@link ScrollHost}，控制这个滚动宿主实现一个Scroller功能。
 * 
 * @see ScrollHost
 */
public class ScrollDriver implements Runnable {

    private ScrollHost host;
    private Scroller scroller;
    private int duration = 250;
    private int lastX;
    private int lastY;

    public ScrollDriver(ScrollHost host) {
        super();
        this.host = host;
        scroller = new Scroller(host.getContext(), new LinearInterpolator());
    }

    /**
     * Starts at the origin, so reported offsets run from 0 to dx and dy.
     */
    public void scrollBy(int dx, int dy, int duration) {
        startScroll(0, 0, dx, dy, duration);
    }

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        this.duration = duration;
        scroller.startScroll(startX, startY, dx, dy, duration);
        // Clearing pending posts keeps a single run loop when a scroll restarts; the first
        // onScroll then reports from the start point.
        host.removeCallbacks(this);
        host.post(this);
        lastX = startX;
        lastY = startY;
    }

    /**
     * 是否正在滚动
     */
    public boolean isScrolling() {
        return !scroller.isFinished();
    }

    @Override
    public void run() {
        if (scroller.computeScrollOffset()) {
            int currX = scroller.getCurrX();
            int currY = scroller.getCurrY();

            host.onScroll(lastX, lastY, currX, currY);
            host.post(this);
            
            lastX = currX;
            lastY = currY;
        } else {
            host.removeCallbacks(this);
            host.onScrollFinished();
        }
    }
}
