package com.welrono.sdk.ui.expand;

/**
 * State callbacks of ExpandableLinearLayout, fired by its animator.
 */
public interface ExpandListener {

    void onAnimationStart();

    void onAnimationEnd();

    void onExpandStart();

    void onCollapseStart();

    void onExpanded();

    void onCollapsed();
}
