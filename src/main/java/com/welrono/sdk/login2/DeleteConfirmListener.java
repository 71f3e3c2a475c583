package com.welrono.sdk.login2;

import android.content.DialogInterface;

import com.welrono.sdk.database.UserInfo;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteAccountClickListener owner;
    final UserInfo account;

    DeleteConfirmListener(DeleteAccountClickListener owner, UserInfo account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The account is deleted, then the list refresh is posted to the UI thread.
        this.owner.owner.listener.onDeleteAccount(this.owner.owner, this.account);
        this.owner.owner.rootLayout.post(new DeleteAccountTask(this));
    }
}
