/*
 * Routes clicks by view identity. The send-code button calls onRegisterWithCheck with the view's
 * account, countryCode, sessionId and sending flag, but only when a callback is set. The submit
 * button calls submit, and other views are ignored.
 */
package com.welrono.sdk.login2;

import android.view.View;

class SmsRegisterClickListener implements View.OnClickListener {
    final RegisterSmsView owner;

    SmsRegisterClickListener(RegisterSmsView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view == this.owner.smsInput.sendButton) {
            if (this.owner.callback != null) {
                this.owner.callback.onRegisterWithCheck(this.owner, this.owner.account, this.owner.countryCode, this.owner.sessionId, this.owner.smsInput.isSending());
            }
        } else if (view == this.owner.submitButton) {
            this.owner.submit();
        }
    }
}
