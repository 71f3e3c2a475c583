/*
 * Click handler for the exit button: with a listener, it dismisses the dialog and reports
 * onSuccess with null data. In every case it then kills the app's own process, so the callback has
 * to finish its work synchronously.
 */
package com.welrono.sdk.exit;

import android.view.View;

import com.welrono.sdk.SdkListener;

class ExitClickListener implements View.OnClickListener {
    final ExitDialog owner;
    final SdkListener listener;


    ExitClickListener(ExitDialog owner, SdkListener listener) {
        this.owner = owner;
        this.listener = listener;
    }


    @Override
    public void onClick(View view) {
        if (listener != null) {
            if (ExitDialog.dialog != null)
                ExitDialog.dialog.dismiss();
            listener.onSuccess(null);
        }
        android.os.Process.killProcess(android.os.Process.myPid());

    }
}
