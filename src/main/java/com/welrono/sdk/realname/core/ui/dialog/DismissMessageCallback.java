/*
 * Main-looper handler callback that closes the tip dialog when the auto-dismiss message arrives;
 * other message codes are ignored.
 */
package com.welrono.sdk.realname.core.ui.dialog;

import android.os.Handler;
import android.os.Message;

class DismissMessageCallback implements Handler.Callback {
    final ChenMiTipDialog tipDialog;

    DismissMessageCallback(ChenMiTipDialog tipDialog) {
        this.tipDialog = tipDialog;
    }

    public boolean handleMessage(Message msg) {
        if (msg.what == ChenMiTipDialog.MSG_DISMISS_DIALOG) {
            tipDialog.dismiss();
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
