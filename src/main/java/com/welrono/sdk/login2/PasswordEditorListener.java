package com.welrono.sdk.login2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PasswordEditorListener implements TextView.OnEditorActionListener {
    final RegisterSmsView owner;

    PasswordEditorListener(RegisterSmsView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the done action submits and is consumed; other actions fall through to default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.owner.submit();
            handled = true;
        }

        return handled;
    }
}
