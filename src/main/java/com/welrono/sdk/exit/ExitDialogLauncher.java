package com.welrono.sdk.exit;

import android.app.Activity;

import com.welrono.sdk.SdkListener;

/**
 * Shows the platform exit dialog on the UI thread; the listener hears onSuccess on exit and
 * onCancel on back or close.
 */
public class ExitDialogLauncher {
    public static void show(final Activity activity, final SdkListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ExitDialog().show(activity, listener);
            }
        });
    }
}
