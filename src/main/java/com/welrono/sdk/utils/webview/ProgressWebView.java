/*
 * A WebView that overlays a thin progress bar, fed by its chrome client, and slides an attached
 * content view's top margin between 0 and -headerHeight as the user drags. onTouchEvent sets
 * hideDirection and animating, but only after onScrollChanged has set isScrolling. The timer task
 * started by attachContentView steps the margin, and handler applies it. Drags also alternate two
 * translate animations on WebViewDialog.bottomBar. Progress display and margin logic both do
 * nothing until attachContentView supplies contentParams, and clearTimers stops the task.
 */
package com.welrono.sdk.utils.webview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.welrono.sdk.ui.DisplayUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    /**
     * Every constructor ends in init, so the progress bar and listeners exist whatever inflation
     * path is used.
     */
    public ProgressWebView(Context context) {
        super(context, null);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;

    private void init(Context context) {
        DisplayUtil.refreshScreenSize(context);

        // showAnimation moves from 0 to 60dp down and hideAnimation from 60dp back to 0; both last
        // 500 ms and keep their final position.
        showAnimation = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(60.0F));
        showAnimation.setFillAfter(true);
        showAnimation.setRepeatCount(0);
        showAnimation.setDuration(500L);

        hideAnimation = new TranslateAnimation(0, 0, DisplayUtil.dip2px(60.0F), 0);
        hideAnimation.setFillAfter(true);
        hideAnimation.setRepeatCount(0);
        hideAnimation.setDuration(500L);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width, 2dp high, placed absolutely at (0,0); onScrollChanged moves it with the
        // scroll offset.
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(2.0F), 0, 0);
        progressBar.setLayoutParams(layoutParams);

        addView(progressBar);

        // The listener returns false, so onTouchEvent below still receives every event.
        setOnTouchListener(new WebViewTouchListener(this));
        setWebChromeClient(new ProgressChromeClient(context));
    }

    public class ProgressChromeClient extends WebChromeClient {

        private Context context;

        public ProgressChromeClient(Context context) {
            this.context = context;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            updateProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    private float downY;
    float currentY;
    /**
     * Shared with ProgressUpdateTask and ProgressHandler; the task changes topMargin from the
     * timer thread.
     */
    LinearLayout.LayoutParams contentParams;
    View contentView;
    int headerHeight = 0;
    boolean isScrolling = false;
    int lastScrollX = 0;
    int lastScrollY = 0;
    /**
     * showEnabled and animatingDown always flip together, so showAnimation and hideAnimation
     * alternate and neither plays twice in a row.
     */
    boolean showEnabled = true;
    boolean animatingDown = false;
    boolean animating = false;
    boolean hideDirection = true; // true=hide / false=show
    TimerTask scrollTask;
    Timer timer;

    /**
     * Cancels and drops both so attachContentView can create a fresh task and timer.
     */
    public void clearTimers() {
        System.out.println("clear web view");
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread constructing this
     * view.
     */
    final Handler handler = new ProgressHandler(this);

    private boolean progressEnabled = true;

    /**
     * When disabled or at 100 the bar is hidden. Otherwise the bar is shown; if the content is
     * fully hidden, the task is told to bring it back and the bottom bar's animation is reversed.
     */
    public void updateProgress(int progress) {
        if (progressBar != null && contentParams != null) {
            if (!progressEnabled) {
                if (progressBar.getVisibility() == VISIBLE) {
                    progressBar.setVisibility(GONE);
                }
            } else if (progress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(VISIBLE);
                }
                // Clearing this makes onTouchEvent ignore drags until the next scroll change.
                isScrolling = false;
                if (contentParams.topMargin == -headerHeight) {
                    // animating is only set when a task is scheduled, since nothing else would
                    // step the margin.
                    if (timer != null && scrollTask != null) {
                        hideDirection = false;
                        animating = true;
                    }
                    if (animatingDown) {
                        if (WebViewDialog.bottomBar != null) {
                            WebViewDialog.bottomBar.setAnimation(hideAnimation);
                            hideAnimation.start();
                        }
                        animatingDown = false;
                        showEnabled = true;
                    }
                }
                progressBar.setProgress(progress);
            }
        }
    }

    public void attachContentView(View view) {
        contentView = view;
        // The hide distance is WebViewDimens.baseHeight converted from dp to pixels.
        headerHeight = DisplayUtil.dip2px(WebViewDimens.baseHeight);
        // The view's params must be LinearLayout.LayoutParams or the cast throws
        // ClassCastException.
        contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        if (scrollTask == null) {
            scrollTask = new ProgressUpdateTask(ProgressWebView.this);
        }
        if (timer == null) {
            timer = new Timer(true);
        }
        // Runs after 50 ms and then every 5 ms on a daemon timer. A TimerTask can be scheduled
        // once only, so clearTimers must run before attaching again.
        timer.schedule(scrollTask, 50, 5);
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Set on any scroll change; it gates drag handling in onTouchEvent.
        isScrolling = true;

        if (progressBar != null) {
            AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
            if (layoutParams != null) {
                // Tracking the scroll offset keeps the bar pinned to the top of the visible area
                // instead of scrolling away with the page.
                layoutParams.x = scrollX;
                layoutParams.y = scrollY;
                progressBar.setLayoutParams(layoutParams);
            }
        }

        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = event.getRawY();
                // Negative means the finger moved up since ACTION_DOWN; for example, down at 800
                // and now at 790 gives -10, which is hide direction and past the 5-pixel
                // threshold.
                int direction = (int) (currentY - downY);
                if (isScrolling) {
                    if (direction < 0 && contentParams != null) {
                        hideDirection = true;
                        // Already at the bound, so the task is left idle.
                        if (contentParams.topMargin == -headerHeight) {
                            animating = false;
                        } else {
                            animating = true;
                        }
                        if (showEnabled && Math.abs(direction) > 5) {
                            if (WebViewDialog.bottomBar != null) {
                                WebViewDialog.bottomBar.setAnimation(showAnimation);
                                showAnimation.start();
                            }
                            showEnabled = false;
                            animatingDown = true;
                        }
                    } else if (direction > 0 && contentParams != null) {
                        hideDirection = false;
                        if (contentParams.topMargin == 0) {
                            animating = false;
                        } else {
                            animating = true;
                        }
                        // Reverses the bottom bar only after a show animation has run, as tracked
                        // by animatingDown.
                        if (animatingDown && Math.abs(direction) > 5) {
                            if (WebViewDialog.bottomBar != null) {
                                WebViewDialog.bottomBar.setAnimation(hideAnimation);
                                hideAnimation.start();
                            }
                            animatingDown = false;
                            showEnabled = true;
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Returns the superclass result so normal WebView scrolling and clicks still happen.
        return super.onTouchEvent(event);
    }
}
