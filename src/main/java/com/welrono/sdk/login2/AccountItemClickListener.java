/*
 * Handles a tap on an account row: it closes the panel first, then, if the row carries a holder
 * tag, fills that row's account into the login panel.
 */
package com.welrono.sdk.login2;

import android.view.View;

class AccountItemClickListener implements View.OnClickListener {
    final LoginPanel owner;

    AccountItemClickListener(LoginPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        LoginPanel.AccountItemHolder holder = (LoginPanel.AccountItemHolder) view.getTag();
        this.owner.hidePanel();
        if (holder != null) {
            this.owner.fillAccount(holder.selectedAccount);
        }
    }
}
