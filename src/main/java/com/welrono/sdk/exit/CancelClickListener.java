/*
 * Click handler for the title bar's close button: unlike the return button, it reports onCancel
 * only when there was a dialog to dismiss, so with no dialog nothing is sent.
 */
package com.welrono.sdk.exit;

import android.view.View;

import com.welrono.sdk.SdkListener;

class CancelClickListener implements View.OnClickListener {
    final ExitDialog owner;
    final SdkListener listener;


    CancelClickListener(ExitDialog owner, SdkListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (ExitDialog.dialog != null) {
            ExitDialog.dialog.dismiss();
            if (listener != null)
                listener.onCancel();
        }
    }
}
