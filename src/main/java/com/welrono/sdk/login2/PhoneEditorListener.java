/*
 * Lets the keyboard's done action on the phone field submit the number, the same way a tap on the
 * next button does.
 */
package com.welrono.sdk.login2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PhoneEditorListener implements TextView.OnEditorActionListener {
    final PhoneRegisterView owner;

    PhoneEditorListener(PhoneRegisterView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the done action is consumed. Returning false for any other action leaves it to the
        // editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.owner.submit();
            handled = true;
        }

        return handled;
    }
}
