/*
 * Turns a completed back-key press on the exit dialog into a cancel. The first back-key down,
 * ignoring its repeats, sets exiting on the dialog. After that, the next event that is not a
 * back-key down fires onCancel once and clears the listener, and a back-key up also dismisses the
 * dialog. Returning false leaves every key to the dialog's normal handling.
 */
package com.welrono.sdk.exit;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final ExitDialog exitDialog;


    DialogKeyListener(ExitDialog exitDialog) {
        this.exitDialog = exitDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // down down ... down up event
            if (keyEvent.getRepeatCount() <= 0)
                exitDialog.exiting = true;
        } else {
            if (exitDialog.exiting) {
                // 返回键按下后的后续事件：抬起时关闭弹窗，并回调取消
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    ExitDialog.dialog.dismiss();
                }

                if (exitDialog.listener != null) {
                    exitDialog.listener.onCancel();
                    exitDialog.listener = null;
                }


            }
        }
        return false;
    }
}
