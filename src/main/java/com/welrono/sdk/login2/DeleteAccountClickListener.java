/*
 * Asks for confirmation before an account row is deleted. Confirming hands the row's account to
 * DeleteConfirmListener, and cancelling only closes the dialog.
 */
package com.welrono.sdk.login2;

import android.app.AlertDialog;
import android.view.View;

import com.welrono.sdk.utils.UiUtils;

class DeleteAccountClickListener implements View.OnClickListener {
    final LoginPanel owner;

    DeleteAccountClickListener(LoginPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an AccountItemHolder with a non-null account, because its userName is
        // read to build the message.
        LoginPanel.AccountItemHolder holder = (LoginPanel.AccountItemHolder) view.getTag();
        AlertDialog.Builder builder = UiUtils.createDialogBuilder(this.owner.getContext());
        builder.setTitle("帐号删除");
        builder.setMessage("确定删除帐号 " + holder.selectedAccount.userName + "?");
        builder.setPositiveButton("确定", new DeleteConfirmListener(this, holder.selectedAccount));
        builder.setNegativeButton("取消", new DeleteCancelListener(this));
        builder.show();
    }
}
