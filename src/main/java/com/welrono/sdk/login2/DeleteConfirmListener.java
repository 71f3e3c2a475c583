package com.welrono.sdk.login2;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteAccountClickListener owner;

    DeleteConfirmListener(DeleteAccountClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The refresh runs on a new thread, so the dialog click returns at once.
        Thread thread = new Thread(new DeleteAccountTask(this));
        thread.start();
    }
}
