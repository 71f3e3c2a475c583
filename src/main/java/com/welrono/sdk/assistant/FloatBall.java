package com.welrono.sdk.assistant;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welrono.sdk.assistant.floatball.FloatBallConfig;
import com.welrono.sdk.assistant.menu.FloatingMenu;
import com.welrono.sdk.assistant.menu.MenuConfig;
import com.welrono.sdk.assistant.menu.MenuItem;

import java.util.ArrayList;

/**
 * The floating ball in its own window over the game. It starts at the config's anchor, can be
 * dragged and then docks to the nearer side edge; a tap opens the FloatingMenu beside it (a
 * second tap or the back key closes it). x and y are the ball window's screen position.
 */
public class FloatBall extends ImageView {

    public int x;
    public int y;
    public int screenWidth;
    public int screenHeight;

    private final WindowManager windowManager;
    private final FloatBallConfig config;
    private final MenuConfig menuConfig;
    private final ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();
    private final WindowManager.LayoutParams layoutParams;
    private final int touchSlop;
    private FloatingMenu menu;
    private boolean shown = false;
    private boolean menuShown = false;
    private boolean dragging = false;
    private int downX, downY, startX, startY;

    public FloatBall(Activity activity, FloatBallConfig config, MenuConfig menuConfig) {
        super(activity);
        this.windowManager = activity.getWindowManager();
        this.config = config;
        this.menuConfig = menuConfig;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // RIGHT_CENTER, the one anchor the SDK uses
        x = screenWidth - config.size;
        y = (screenHeight - config.size) / 2;
        setImageDrawable(config.icon);
        setScaleType(ScaleType.FIT_XY);
        layoutParams = WindowParamsFactory.create(activity, false);
        layoutParams.width = config.size;
        layoutParams.height = config.size;
        layoutParams.x = x;
        layoutParams.y = y;
    }

    public int getBallSize() {
        return config.size;
    }

    public FloatBall addMenuItem(MenuItem item) {
        menuItems.add(item);
        return this;
    }

    /**
     * Creates the menu with the items added so far.
     */
    public void build() {
        menu = new FloatingMenu(getContext(), this, menuConfig);
        for (MenuItem item : menuItems) {
            menu.addMenuItem(item);
        }
    }

    public void show() {
        if (!shown) {
            windowManager.addView(this, layoutParams);
            shown = true;
        }
    }

    /**
     * Removes the ball and its menu from the screen.
     */
    public void hide() {
        onMenuHidden();
        if (shown) {
            windowManager.removeViewImmediate(this);
            shown = false;
        }
    }

    /**
     * Called by the menu when it has finished collapsing.
     */
    public void onMenuHidden() {
        if (menuShown) {
            menuShown = false;
            menu.detach(windowManager);
        }
    }

    public void onBackPressed() {
        // collapses an open menu; onMenuHidden follows when the animation ends
        menu.refresh();
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (!menuShown) {
            menuShown = true;
            menu.attach(windowManager);
        } else {
            menu.refresh();
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = rawX;
            downY = rawY;
            startX = x;
            startY = y;
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (Math.abs(rawX - downX) > touchSlop || Math.abs(rawY - downY) > touchSlop) {
                dragging = true;
            }
            if (dragging) {
                moveTo(startX + rawX - downX, startY + rawY - downY);
            }
            break;
        case MotionEvent.ACTION_UP:
            if (dragging) {
                // dock to the nearer side edge, where the menu expects the ball
                moveTo(x + config.size / 2 < screenWidth / 2 ? 0 : screenWidth - config.size, y);
            } else {
                performClick();
            }
            break;
        default:
            break;
        }
        return true;
    }

    private void moveTo(int newX, int newY) {
        x = Math.max(0, Math.min(newX, screenWidth - config.size));
        y = Math.max(0, Math.min(newY, screenHeight - config.size));
        layoutParams.x = x;
        layoutParams.y = y;
        windowManager.updateViewLayout(this, layoutParams);
    }
}
