/*
 * Click listener whose only action is to hide the owner LoginManager's current keyboard; the
 * clicked view is ignored.
 */
package com.welrono.sdk.login;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener  {
        final LoginManager owner;

        CloseClickListener(LoginManager loginManager) {
            this.owner = loginManager;
        }

        @Override
        public void onClick(View view) {
            this.owner.hideCurrentKeyboard();
        }
}
