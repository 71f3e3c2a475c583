package com.welrono.sdk.login2;

import android.view.KeyEvent;
import android.widget.TextView;

class DoneActionListener implements TextView.OnEditorActionListener
{
    final LoginPanel dialog;

    DoneActionListener(final LoginPanel dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        // 6 == EditorInfo.IME_ACTION_DONE
        if (n == 6) {
            this.dialog.submitLogin();
            return true;
        }
        return false;
    }
}
