/*
 * The send-code button that SmsCodeInputView builds, holding a reference back to that view.
 * Detaching it from its window runs only the default Button behaviour.
 */
package com.welrono.sdk.login2;

import android.content.Context;
import android.widget.Button;

class SmsSendButton extends Button {
    final SmsCodeInputView owner;

    SmsSendButton(SmsCodeInputView smsCodeInputView, Context context) {
        super(context);
        owner = smsCodeInputView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
