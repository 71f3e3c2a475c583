/*
 * Submits the login form when the keyboard's Done action fires and returns true to consume it;
 * other actions return false so default handling runs.
 */
package com.welrono.sdk.login2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class DoneActionListener implements TextView.OnEditorActionListener
{
    final LoginPanel panel;

    DoneActionListener(final LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.panel.submitLogin();
            return true;
        }
        return false;
    }
}
