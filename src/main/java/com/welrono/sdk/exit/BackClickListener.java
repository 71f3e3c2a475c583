/*
 * Click handler for the return-to-game button: it dismisses the shared dialog when one exists,
 * then reports onCancel to a non-null listener even if no dialog was open.
 */
package com.welrono.sdk.exit;

import android.view.View;

import com.welrono.sdk.SdkListener;

class BackClickListener implements View.OnClickListener {
    final ExitDialog owner;
    final SdkListener listener;


    BackClickListener(ExitDialog owner, SdkListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (ExitDialog.dialog != null) {
            ExitDialog.dialog.dismiss();
        }

        if (listener != null)
            listener.onCancel();

    }
}
