/*
 * Arranges the menu's square item views in a row and animates expanding and collapsing.
 * FloatingMenu supplies angles and a position code through setAngles. setPosition derives the
 * reference point centerX/centerY from computeSize, and layoutChildren places each child with
 * computeItemRect. toggleExpand starts a ScrollDriver run whose frames relay the children, while
 * onLayout and requestLayout do nothing. itemSize and layoutMode are static, so every instance
 * shares them.
 */
package com.welrono.sdk.assistant.menu;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrono.sdk.assistant.scroll.ScrollDriver;
import com.welrono.sdk.assistant.scroll.ScrollHost;
import com.welrono.sdk.assistant.util.DensityUtil;
import com.welrono.sdk.assistant.util.DrawableLoader;

public class MenuLayout extends ViewGroup implements ScrollHost {
    
    /**
     * 子控件外部边距
     */
    private int padding = 5;

    private boolean expanded = false;
    
    /**
     * True from toggleExpand until onScrollFinished; blocks layout passes and, through
     * ItemClickListener, item clicks.
     */
    private boolean animating = false;
    
    private int position = 1;

    /**
     * 子控件排列的参考点x
     */
    private int centerX = 0;
    /**
     * 子控件排列的参考点y
     */
    private int centerY = 0;

    /**
     * 子控件大小，正方形
     */
    private int childSize;

    private ScrollDriver scroller;

    /**
     * 65 dp in pixels, used as the minimum radius; each constructor rewrites it.
     */
    private static int itemSize;

    private float startAngle;

    private float endAngle;

    /**
     * Recomputed by computeSize and toggleExpand; it is also the scroll distance of the animation.
     */
    private int radius;
    
    //1,左上
    //2,中上
    //3,右上
    //4,左边
    //5,中间
    //6,右边
    //7,左下
    //8,中下
    //9,右下
    private static int layoutMode = 0;
    
    /**
     * Must be set before the first draw, since getChildDrawingOrder changes its background.
     */
    public ImageView backgroundView;

    public MenuLayout(Context context) {
        this(context, null);
    }

    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        itemSize = DensityUtil.dp2px(context, 65);
        
        scroller = new ScrollDriver(this);
        this.setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int k = i;
        if (!isLeftSide()) {
            k = childCount - i - 1;
            Drawable background = DrawableLoader.loadDrawable("assi_box_left.9", getContext());
            backgroundView.setBackgroundDrawable(background);
        }else{
        	Drawable background = DrawableLoader.loadDrawable("assi_box_right.9", getContext());
            backgroundView.setBackgroundDrawable(background);        
        }
        return k;
    }
    
    /**
     * <p>
     * 半径的计算需要扩展的角度与子控件数来决定<br>
     * 子控件间距与子控件大小，大致等于弧长，所以周长/子控件数目，应该能满足基本。
     * 
     * @param rang
     *            扩展的角度
     * @param childCount
     *            子控件数量
     * @param childSize
     *            子控件大小
     * @param padding
     *            子控件之间的间隔，和边缘的间隔一致
     * @param minRadius
     *            最小半径
     */
    private static int computeRadius(float rang, int childCount, int childSize, int padding, int minRadius) {
        // Half the angle between neighbours is the range split over childCount gaps for a full
        // circle, or childCount - 1 otherwise. The radius is then (childSize + padding) / 2 /
        // sin(half angle), floored at minRadius. Example: 90 degrees, 3 children, childSize 100,
        // padding 5 give half angle 22.5, integer 105 / 2 is 52, and 52 / 0.383 yields 135.
        int result = minRadius;
        int chordRadius;
        if (childCount < 2) {
            return result;
        }

        if (rang == 360) {
            rang = rang / childCount / 2;
        } else {
            rang = rang / (childCount - 1) / 2;
        }
        chordRadius = (int) ((childSize + padding) / 2 / (Math.sin(Math.toRadians(rang))));

        result = Math.max(chordRadius, result);

        return result;
    }

    /**
     * 
     * <p>利用子控件大小，计算子控件的矩形范围<br>
     * 
     * @param centerX
     *            参考点x坐标
     * @param centerY
     *            参考点y坐标
     * @param angle
     *            第index个子控件的起始角度
     * @param size
     *            子控件的大小
     * @param index
     *            第多少个子控件
     * @param total
     *            子控件数量加一
     * @return 子控件的矩形范围
     */
    private static Rect computeItemRect(int centerX, int centerY, int scrollOffset, float angle,
            int size, int index, int total) {
        // Places items as size by size squares centred on a horizontal line through centerY; x
        // falls by size per index in both formulas. The origin is centerX + 100 when centerX >=
        // centerY and layoutMode is not 1, else centerX - 100 + total * size. Example: centerX
        // 300, size 100, mode 6, index 1 gives x 300 and left edge 250.
        Rect result ;
        double x ;
        double y ;
        if (centerX >= centerY)
        {
        	if (layoutMode == 1)
        	{
                x = ((total - index) * size + centerX-100);
                y = centerY;
                result = new Rect((int) (x - size / 2), (int) (y - size / 2), (int) (x + size / 2),
                        (int) (y + size / 2));
        	}else{
                x = (centerX - index * size+100);
                y = centerY;
                result = new Rect((int) (x - size / 2), (int) (y - size / 2), (int) (x + size / 2),
                        (int) (y + size / 2));        		
        	}
        }
        else
        {
                x = ((total - index) * size + centerX-100);
                y = centerY;
                result = new Rect((int) (x - size / 2), (int) (y - size / 2), (int) (x + size / 2),
                        (int) (y + size / 2));
        }
                return result;
    }
    
    /**
     * Slot i + 1 gets the child at drawing index k, so on the right side the first slot holds the
     * last child.
     */
    private void layoutChildren(int scrollOffset) {
        int childCount = getChildCount();

        float angle = startAngle;
        float sweep = Math.abs(endAngle - startAngle);
        float span = 0;
        if (childCount == 1) {
            span = sweep / (childCount + 1);
            angle += span;
        } else if (childCount == 2){
            if (sweep == 90){
                 span = sweep / (childCount-1);
            } else {
                span = sweep / (childCount+1);
                angle += span;
            }
        } else if (sweep == 360) {
            span = sweep / (childCount);
        } else {
            span = sweep / (childCount - 1);
        }
        for (int i = 0; i < childCount; i++) {
            int k = this.getChildDrawingOrder(childCount, i);
            Rect rect = computeItemRect(this.centerX, this.centerY, scrollOffset, angle, childSize,
                    i + 1, childCount + 1);
            angle += span;
            View child = getChildAt(k);
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    private int getOuterSize() {
        return radius + padding * 2;
    }

    /**
     * Also refreshes radius. Example: radius 135, childSize 100, padding 5 give 270 + 100 + 5 + 20
     * = 395.
     */
    private int computeSize() {
    	
        radius = computeRadius(Math.abs(endAngle - startAngle), getChildCount(), childSize, padding,
                itemSize);
        
        return radius * 2 + childSize + this.padding + 20;
    }

    /**
     * startAngle 0 to 89 gives 0 and 270 to 359 gives 3, so codes 1, 2, 4, 5 and 7 count as left
     * and 3, 6, 8 and 9 as right.
     */
    private boolean isLeftSide() {
        int i = (int) (startAngle / 90f);

        return i == 0 || i == 3;
    }

    /**
     * 
     * @param startAngle
     *            0，90,180,270
     * @param endAngle
     *            90,180,270,360
     */
    public void setAngles(float startAngle, float endAngle, int position) {
    	
    	this.position = position;
    	
        // The code is stored even when the angles are unchanged; only a change recomputes the
        // reference point and requests layout.
        if (this.startAngle == startAngle && this.endAngle == endAngle)
            return;
        
        this.startAngle = startAngle;
        this.endAngle = endAngle;

        setPosition(position);
        
        this.requestLayout();
    }

    public void setPosition(int position) {
    	
    	// Reads computeSize, which refreshes radius, then offsets the point by getOuterSize toward
    	// the named edge or corner. Example: size 395, radius 135, padding 5: code 6 gives centerX
    	// 342, centerY 197.
    	int size = computeSize();
    	
    	layoutMode = position;
    	
        switch (position) {
        case 1:
        	centerX = size / 2 - getOuterSize();
        	centerY = size / 2 - getOuterSize();
            break;
        case 2:
        	centerX = size / 2;
        	centerY = size / 2 - getOuterSize();
            break;
        case 3:
        	centerX = size / 2 + getOuterSize();
        	centerY = size / 2 - getOuterSize();
            break;
        case 4:
        	centerX = size / 2 - getOuterSize();
        	centerY = size / 2;
            break;
        case 5:
        	centerX = size / 2;
        	centerY = size / 2;
            break;
        case 6:
        	centerX = size / 2 + getOuterSize();
        	centerY = size / 2;
            break;
        case 7:
        	centerX = size / 2 - getOuterSize();
        	centerY = size / 2 + getOuterSize();
            break;
        case 8:
        	centerX = size / 2;
        	centerY = size / 2 + getOuterSize();
            break;
        case 9:
        	centerX = size / 2 + getOuterSize();
        	centerY = size / 2 + getOuterSize();
            break;
        }
    }

    public void toggleExpand(int position, int duration) {
    	
    	this.position = position;
    	
        // Flips rather than sets expanded, then scrolls x from 0 to radius when expanding or from
        // radius to 0 when collapsing, over duration ms.
        expanded = !expanded;
        animating = true;

        radius = computeRadius(Math.abs(endAngle - startAngle), getChildCount(), childSize, padding,
                itemSize);

        int startDx;
        int dx;

        if(expanded){
            startDx = 0;
            dx = radius;
        }else{
            startDx = radius;
            dx = -radius;
        }
        
        scroller.startScroll(startDx, 0, dx, 0, duration);
        
    }

    @Override
    public void onScroll(int lastX, int lastY, int currX, int currY) {
        layoutChildren(currX);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (animating) //对齐工作由Scroller接管了
            return;

        // Outside an animation, recompute the reference point and lay the children out at offset
        // 0.
        setPosition(position);
        layoutChildren(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Ignores the parent's specs: the view is a computeSize square and each child exactly
        // childSize square.
        int size = computeSize();
        this.setMeasuredDimension(size, size);
        
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void onScrollFinished() {
        this.animating = false;

        // The parent must be a FloatingMenu here; it then marks the menu collapsed and tells the
        // ball.
        if(!expanded)
            ((FloatingMenu)getParent()).onHidden();
    }
    
    public boolean isAnimating(){
        return this.animating;
    }

    @Override
    public void requestLayout() {
        // Requests during an animation are dropped, not queued, so changes made then wait for a
        // later request.
        if(animating) return;
        super.requestLayout();
    }

    public void setChildSize(int childSize) {
        this.childSize = childSize;
    }

    public boolean isExpanded() {
        return this.expanded;
    }
}
