/*
 * Animator listener for one height animation of ExpandableLinearLayout. At start it sets the
 * layout's animating flag, which makes expand and collapse return early, and at end it clears the
 * flag and updates expanded. Each event is forwarded to the state listener, which is told about
 * expanding or collapsing by comparing the target height with the layout's expandedHeight and
 * collapsedHeight.
 */
package com.welrono.sdk.ui.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ExpandAnimatorListener extends AnimatorListenerAdapter
{

    final ExpandableLinearLayout layout;
    final int targetHeight;

    ExpandAnimatorListener(ExpandableLinearLayout expandablelinearlayout, int targetHeight)
    {
        super();
        layout = expandablelinearlayout;
        this.targetHeight = targetHeight;
    }

    public void onAnimationEnd(Animator animation)
    {
        layout.animating = false;
        // Any target above collapsedHeight counts as expanded; with collapsedHeight 0 and target
        // 200, expanded becomes true.
        layout.expanded = targetHeight > layout.collapsedHeight;
        if(layout.stateListener != null)
        {
        	layout.stateListener.onAnimationEnd();
        	// A target equal to neither height fires only onAnimationEnd.
        	if(targetHeight == layout.expandedHeight)
        		layout.stateListener.onExpanded();
        	else if(targetHeight == layout.collapsedHeight)
        		layout.stateListener.onCollapsed();
        	
        }
    }

    public void onAnimationStart(Animator animation)
    {
        layout.animating = true;
        if(layout.stateListener != null)
        {
            layout.stateListener.onAnimationStart();
            if(layout.expandedHeight == targetHeight) 
            	layout.stateListener.onExpandStart();
            else if(layout.collapsedHeight == targetHeight) 
        		layout.stateListener.onCollapseStart();
        }
    }
}
