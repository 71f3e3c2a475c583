/*
 * What ScrollDriver needs from its host; post, removeCallbacks and getContext match the signatures
 * of View's own methods.
 */
package com.welrono.sdk.assistant.scroll;

import android.content.Context;

public interface ScrollHost {

    public boolean removeCallbacks(Runnable runnable);
    
    public boolean post(Runnable runnable);
    
    public void onScroll(int lastX, int lastY, int currX, int currY);
    
    public void onScrollFinished();
    
    public Context getContext();
}
