/*
 * Applies each value from the ExpandableLinearLayout's height animator as the layout's height and
 * asks for a new layout, which makes the height change visible on every frame.
 */
package com.welrono.sdk.ui.expand;

import android.animation.ValueAnimator;

class HeightUpdateListener
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{

    final ExpandableLinearLayout layout;

    HeightUpdateListener(ExpandableLinearLayout expandablelinearlayout)
    {
        super();
        layout = expandablelinearlayout;
    }

    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        android.view.ViewGroup.LayoutParams layoutparams = layout.getLayoutParams();
        // The cast assumes an Integer animator, which createAnimator builds with ofInt.
        layoutparams.height = ((Integer)valueanimator.getAnimatedValue()).intValue();
        layout.requestLayout();
    }
}
