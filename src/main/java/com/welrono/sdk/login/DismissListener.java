/*
 * Dialog dismiss listener that calls reset() on the owner LoginManager every time the dialog is
 * dismissed.
 */
package com.welrono.sdk.login;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final LoginManager owner;

    DismissListener(LoginManager loginManager) {
        this.owner = loginManager;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.owner.reset();
    }
}
