/*
 * Base for custom views built in code. It holds the context and an arbitrary user tag, while
 * subclasses supply the actual view. Visibility and id calls are forwarded only when that view
 * exists. The animation hooks do nothing by default, and release drops both references.
 */
package com.welrono.sdk.realname.core.ui;

import android.content.Context;
import android.view.View;

/**
 * 所有自定义View的基类型
 */
public abstract class ViewBase{
    protected Context context = null;
    protected Object userTag = null;

    public ViewBase(Context context) {
        this.context = context;
    }

    public abstract View getView();

    public void setVisibility(int visibility) {
        // getView is called again for the forward, so a subclass must return the same view each
        // time for the null check to hold.
        if (getView() != null) {
            getView().setVisibility(visibility);
        }
    }

    public void setId(int id) {
        if (getView() != null) {
            getView().setId(id);
        }
    }

    public void setTag(Object userTag) {
        this.userTag = userTag;
    }

    public Object getTag() {
        return userTag;
    }

    public void onAnimStart() {

    }

    public void onAnimEnd() {

    }

    /**
     * After release the context is null, so subclasses must not build new views from it.
     */
    public void release() {
        context = null;
        userTag = null;
    }
}
