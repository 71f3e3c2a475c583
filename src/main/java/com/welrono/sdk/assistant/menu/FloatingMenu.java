/*
 * Builds the floating menu window: a FrameLayout stacking a box background, a MenuLayout of item
 * icons and an icon view the size of the ball. The constructor builds these only when a MenuConfig
 * is given. attach turns the ball's position into a position code 1 to 9 through snapToEdge and
 * applies it with setPosition. It then starts the expand with show and adds the view to the
 * WindowManager, and detach collapses the menu and removes the view.
 */
package com.welrono.sdk.assistant.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrono.sdk.assistant.FloatBall;
import com.welrono.sdk.assistant.WindowParamsFactory;
import com.welrono.sdk.assistant.util.DrawableLoader;

public class FloatingMenu extends FrameLayout {

    /**
     * initViews sets width and height; attach sets x and y, then snapToEdge rewrites x.
     */
    private WindowManager.LayoutParams layoutParams;
    private ImageView iconView;
    private int iconSize;
    private int duration = 250;
    /**
     * Code 1 to 9 from snapToEdge; LayoutListener reads it when a deferred toggle runs.
     */
    int position;
    /**
     * Guards attach and detach so the view is added and removed once per cycle.
     */
    private boolean attached = false;
    /**
     * Passed to WindowParamsFactory and gates the Back listener; this class never changes it.
     */
    private boolean keyEnabled = true;
    FloatBall host;
    
    private MenuConfig config;

	private ImageView boxView;
	
	private int height;
	
	private int width;

    MenuLayout menuLayout;

    private void initLayoutParams(Context context){
        layoutParams = WindowParamsFactory.create(context, keyEnabled);
    }

    /**
     * This toggles rather than only shows: it proceeds when the menu is expanded, which collapses
     * it, or when duration is above zero, so show(0) on a collapsed menu does nothing. A width of
     * 0 means no layout has happened yet, so LayoutListener runs the toggle after the first
     * layout.
     */
    private void show(int duration) {
        if (menuLayout.isExpanded() || duration > 0) {
            menuLayout.setVisibility(View.VISIBLE);
            
            if(getWidth() == 0){ //未初始化时
                this.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, duration));
            }else{
                menuLayout.toggleExpand(position, duration);
            }
        }
    }

    private void createBox(Context context) {
    	boxView = new ImageView(context);
        Drawable background = DrawableLoader.loadDrawable("assi_box_right.9", getContext());
        boxView.setBackgroundDrawable(background);
        LayoutParams layoutParams = new LayoutParams(
        		this.width - host.getBallSize(), this.height);
        layoutParams.gravity = Gravity.CENTER;  
        addView(boxView, layoutParams);
        
        boxView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Must follow createBox, since MenuLayout takes boxView to swap its box drawable; the layout
     * stays INVISIBLE until show.
     */
    private void createMenu(Context context) {    	
        this.menuLayout = new MenuLayout(context);
        menuLayout.backgroundView = boxView;
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
        		this.width - host.getBallSize(), this.height);
        this.addView(this.menuLayout, lp);
        
        menuLayout.setVisibility(View.INVISIBLE);
    }


    private void createIconView(Context context) {
        this.iconView = new ImageView(context);
        iconSize = host.getBallSize();

        LayoutParams lp = new LayoutParams(iconSize, iconSize);
        this.addView(this.iconView, lp);
    }

    /**
     * createBox must precede createMenu, which reads boxView; the icon is added last so the
     * FrameLayout draws it on top.
     */
    private void initViews(Context context) {
        initLayoutParams(context);
        layoutParams.height = this.height;
        layoutParams.width = this.width - host.getBallSize();
        
        createBox(context);
        createMenu(context);
        createIconView(context);

        this.iconView.setOnClickListener(new IconClickListener(this));

        // for back key
        if(this.keyEnabled){
            this.setOnKeyListener(new BackKeyListener(this));
            this.setFocusableInTouchMode(true);
        }
    }

    /**
     * 贴边
     */
    public int snapToEdge(WindowManager.LayoutParams layoutParams) {
    	// In the left third of the screen, x becomes iconSize and the code is 1, 4 or 7. In the
    	// right third, x becomes screenWidth minus width and the code is 3, 6 or 9. Top, middle or
    	// bottom depends on whether the ball's centre y lies within width / 2 of either edge. The
    	// middle third keeps host.x and code 6, and only x is written back. Example: with
    	// screenWidth 1080, host.x 100 is at most 360, so left; iconSize 120, width 600 and host.y
    	// 50 give centre 110, at most 300, so code 1.
    	int ret = 6;
        int y = host.y;
        
        int halfBallSize = iconSize/2;
        
        int screenWidth = host.screenWidth;
        int screenHeight = host.screenHeight;
        
        //变换坐标参考点
        y = y + halfBallSize;
        
        int x = host.x;
        if(x <= screenWidth / 3){
            x = this.iconSize;
            if (y <= this.width / 2) {
            	//左上
                ret = 1;
                y -= halfBallSize;
            } else if (y > screenHeight - this.width / 2) {
            	//左下
                ret = 7;
                y =  -(this.width - halfBallSize )+ y;
            } else {
            	//左中
                ret = 4;
                y -= (this.width / 2);
            }
        }else if(x >= screenWidth * 2 / 3){
        	x = screenWidth - width;
        	if (y <= width / 2) {
            	//右上
                ret = 3;
                y -= halfBallSize;
            } else if (y > screenHeight - width / 2) {
            	//右下
                ret = 9;
                y = -(this.width - halfBallSize )+ y;
            } else {
            	//右中
                ret = 6;
                y -= (width / 2);
            }        	
        }
        
        layoutParams.x = x;
        return ret;
    }

    /**
     * Runs on icon clicks: since show toggles, this collapses an expanded menu and ignores a
     * collapsed one.
     */
    public void refresh() {
        if (menuLayout.isExpanded())
            show(duration);
    }

    /**
     * Gives the icon and MenuLayout the same gravity for the code, plus an angle range that also
     * moves MenuLayout's reference point. Any other code leaves gravities and angles unchanged.
     */
    public void setPosition(int position) {
        LayoutParams layoutParams = (LayoutParams) menuLayout.getLayoutParams();
        LayoutParams iconLp = (LayoutParams) iconView.getLayoutParams();
        switch (position) {
        case 1:
            iconLp.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            menuLayout.setAngles(0, 90, position);
            break;
        case 2:
            iconLp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            menuLayout.setAngles(0, 180, position);
            break;
        case 3:
            iconLp.gravity = Gravity.TOP | Gravity.RIGHT;
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            menuLayout.setAngles(90, 180, position);
            break;
        case 4:
            iconLp.gravity = Gravity.CENTER | Gravity.LEFT;
            layoutParams.gravity = Gravity.CENTER | Gravity.LEFT;
            menuLayout.setAngles(270, 450, position);
            break;
        case 5:
            iconLp.gravity = Gravity.CENTER;
            layoutParams.gravity = Gravity.CENTER;
            menuLayout.setAngles(0, 360, position);
            break;
        case 6:
            iconLp.gravity = Gravity.CENTER | Gravity.RIGHT;
            layoutParams.gravity = Gravity.CENTER | Gravity.RIGHT;
            menuLayout.setAngles(90, 270, position);
            break;
        case 7:
            iconLp.gravity = Gravity.BOTTOM | Gravity.LEFT;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            menuLayout.setAngles(270, 360, position);
            break;
        case 8:
            iconLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            menuLayout.setAngles(180, 360, position);
            break;
        case 9:
            iconLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            menuLayout.setAngles(180, 270, position);
            break;
        default:
            break;
        }
        iconView.setLayoutParams(iconLp);
        menuLayout.setLayoutParams(layoutParams);

    }

    public FloatingMenu(Context context, FloatBall host, MenuConfig config) {
        super(context);
        this.host = host;
        // Without a config no views are built. Items are squares as tall as the menu.
        if(config != null)
        {
            this.config = config;
            
            this.height = this.config.height;
            this.width = this.config.width;
        
            initViews(context);
            menuLayout.setChildSize(this.height);
        }
    }

    /**
     * 添加就打开菜单
     */
    public void attach(WindowManager windowManager) {
        // setPosition must precede show so the toggle uses the new code; on a view never laid out,
        // show defers expansion until after addView.
        if (!attached) {
        	iconSize = host.getBallSize();
            layoutParams.x = host.x;
            layoutParams.y = host.y;
            position = this.snapToEdge(layoutParams);
            setPosition(position);
            show(duration);
            windowManager.addView(this, layoutParams);
            attached = true;
        }
    }

    /**
     * 添加一个子菜单项
     */
    public void addMenuItem(MenuItem item) {
    	// Does nothing without a config; the icon becomes the item view's background.
    	if(this.config != null){
	        ImageView iv = new ImageView(getContext());
	        iv.setBackgroundDrawable(item.icon);
	        menuLayout.addView(iv);
	        iv.setOnClickListener(new ItemClickListener(this, item));
    	}
    }

    /**
     * Called by MenuLayout when a collapse animation ends; notifies the ball.
     */
    public void onHidden() {
        host.onMenuHidden();
        this.menuLayout.setExpanded(false);
    }

    /**
     * 关闭菜单
     */
    public void detach(WindowManager windowManager) {
        // show(0) collapses only an expanded menu; the window is then removed, immediately when
        // the context is an Activity.
        if (attached) {
            // 关闭菜单
            show(0);

            this.menuLayout.setVisibility(View.GONE);
            if(getContext() instanceof Activity)
                windowManager.removeViewImmediate(this);
            else
                windowManager.removeView(this);
            attached = false;
        }
    }

    public void onAttached() {
    }

    /**
     * removeOnGlobalLayoutListener exists from API 16; older versions only have
     * removeGlobalOnLayoutListener.
     */
    public void removeLayoutListener(
			ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			getViewTreeObserver().removeGlobalOnLayoutListener(
					onGlobalLayoutListener);
		} else {
			getViewTreeObserver().removeOnGlobalLayoutListener(
					onGlobalLayoutListener);
		}
	}

    public void clearMenu() {
        this.menuLayout.removeAllViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (action) {
        // ACTION_OUTSIDE arrives only when the window has FLAG_WATCH_OUTSIDE_TOUCH; any of these
        // three actions collapses an expanded menu.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
            if (menuLayout.isExpanded())
                show(duration);
            break;
        default:
            break;
        }

        return super.onTouchEvent(event);
    }
}
