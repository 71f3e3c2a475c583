/*
 * Runs clearVal when the tip dialog's window is dismissed, which cancels any pending auto-dismiss
 * and drops the dialog reference.
 */
package com.welrono.sdk.realname.core.ui.dialog;

import android.content.DialogInterface;

class TipDialogDismissListener implements DialogInterface.OnDismissListener {
    final ChenMiTipDialog tipDialog;

    TipDialogDismissListener(ChenMiTipDialog tipDialog) {
        this.tipDialog = tipDialog;
    }

    public void onDismiss(DialogInterface dialog) {
        tipDialog.clearVal();
    }
}
