package com.welrono.sdk.login2;

import android.view.KeyEvent;
import android.widget.TextView;

class PasswordEditorListener implements TextView.OnEditorActionListener {
    final RegisterSmsView owner;

    PasswordEditorListener(RegisterSmsView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        // 6 is EditorInfo.IME_ACTION_DONE. Only that action submits and is consumed; other actions
        // fall through to default handling.
        if (actionId == 6) {
            this.owner.submit();
            handled = true;
        }

        return handled;
    }
}
