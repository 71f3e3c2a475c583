/*
 * Dispatches clicks by view identity. The next button submits the number, and the
 * username-register label goes to the callback only when one is set. Other views are ignored.
 */
package com.welrono.sdk.login2;

import android.view.View;

class PhoneClickListener implements View.OnClickListener {
    final PhoneRegisterView owner;

    PhoneClickListener(PhoneRegisterView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view == this.owner.nextButton) {
            this.owner.submit();
        } else if (view == this.owner.usernameRegisterLabel && this.owner.callback != null) {
            this.owner.callback.onUsernameRegisterClick(this.owner);
        }
    }
}
