/*
 * Click listener that dismisses the tip dialog only when the clicked view is the dialog's close
 * button, compared by identity.
 */
package com.welrono.sdk.realname.core.ui.dialog;

import android.view.View;

class TipDialogCloseListener implements View.OnClickListener {
    final ChenMiTipDialog tipDialog;

    TipDialogCloseListener(ChenMiTipDialog tipDialog) {
        this.tipDialog = tipDialog;
    }

    public void onClick(View view) {
        if (view == tipDialog.mCloseButton) {
            tipDialog.dismiss();
        }
    }
}
