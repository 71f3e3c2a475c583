/*
 * Builds and shows a ChenMiTipDialog with the given message, a fixed close label, a fixed
 * ten-minute warning header and a display time of 5000. Wrapping the dialog in a Runnable lets the
 * code that holds it decide on which thread the dialog is built.
 */
package com.welrono.sdk.realname.core.chenmi.task;

import android.content.Context;

import com.welrono.sdk.realname.core.ui.dialog.ChenMiTipDialog;

class TipDialogRunnable implements Runnable {
    final BaseTimeTask task;
    final String content;
    final Context context;


    TipDialogRunnable(BaseTimeTask timeTask, Context context, String msg) {
        task = timeTask;
        this.context = context;
        content = msg;
    }

    @Override
    public void run() {
        new ChenMiTipDialog.Builder()
                .context(context)
                .closeText("知道了")
                .content(content)
                .tip("还有10分钟即将下线")
                .disTime(5000)
                .build().show();
    }

}
