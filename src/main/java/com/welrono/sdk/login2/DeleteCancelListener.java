/*
 * Closes the delete confirmation dialog and leaves the account and the list unchanged.
 */
package com.welrono.sdk.login2;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteAccountClickListener owner;

    DeleteCancelListener(DeleteAccountClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
