/*
 * LinearLayout that animates its own height between collapsedHeight (0) and the natural height it
 * measured the first time. The first onMeasure records expandedHeight and forces the view
 * collapsed. expand and collapse then start a ValueAnimator from the current measured height to
 * the target: HeightUpdateListener writes each value into the layout params, and
 * ExpandAnimatorListener keeps the package-private animating and expanded flags and notifies the
 * ExpandListener. Calls made while an animation runs are ignored.
 */
package com.welrono.sdk.ui.expand;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ExpandableLinearLayout extends LinearLayout
{
	private int duration = 300;
	private TimeInterpolator interpolator = new DecelerateInterpolator();
	
	/**
	 * Keeps the natural height from being captured more than once, since later passes would see
	 * the collapsed or animated height.
	 */
	private boolean measured = false; 
	
	boolean animating = false;
	int expandedHeight;
    int collapsedHeight = 0;
    boolean expanded = false;
    
    ExpandListener stateListener;
	
	public ExpandableLinearLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs,0);
	}
	public ExpandableLinearLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs,defStyle);
		initialize();
	}
	
	/**
	 * The end listener gets the target so it can tell whether this run expands or collapses.
	 */
	private ValueAnimator createAnimator(int from, int to, long time, TimeInterpolator interpolator)
	{
		ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(time);
	    animator.setInterpolator(interpolator);
        animator.addUpdateListener(new HeightUpdateListener(this));
        animator.addListener(new ExpandAnimatorListener(this, to));
        return animator;
	}
	private void setHeight(int height)
	{
		// Changes the existing params without requestLayout; this needs the view to have layout
		// params already.
		getLayoutParams().height = height;
	}
 
    private void initialize()
    {
    	
    }
    
    public void toggle()
    {
        
    	toggle(duration, interpolator);
    }
    
    public void toggle(long time, TimeInterpolator interpolator)
    {
        // Any height above collapsedHeight collapses; at 120 of a 200 expandedHeight a toggle
        // collapses, unless an animation is still running, in which case collapse returns.
        if (collapsedHeight < getCurrentHeight())
        	collapse(time, interpolator);
        else
        	expand(time, interpolator);
    }
    
    public void setStateListener(ExpandListener listener)
    {
    	stateListener = listener;
    }
    
    public int getDuration() 
    {
    	return duration;
    }
    
    public void expand(long time, TimeInterpolator interpolator)
    {
    	
    	if (animating)
    		return;
        // A time of zero or less does nothing; no jump without animation is done.
        if (time > 0)
        {
            createAnimator(getCurrentHeight(), expandedHeight, time, interpolator).start();
        }
    }
 
    public int getCurrentHeight() {
        return getMeasuredHeight();
    }
 
    public void collapse(long time, TimeInterpolator interpolator)
    {
    	if (animating)
    		return; 
    	
        if (time > 0)
        {
            createAnimator(getCurrentHeight(), collapsedHeight, time, interpolator).start();
        }
    }
 
   
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only the first pass records the natural height as expandedHeight, then reports
		// collapsedHeight so the view starts closed.
		if(!measured)
		{
			expandedHeight = getMeasuredHeight(); //获取待展开的高度
			setHeight(collapsedHeight);
			setMeasuredDimension(getMeasuredWidth(), collapsedHeight);
			measured = true;
		}
		
	}

}
