/*
 * Runs after an account is deleted. It reaches the LoginPanel through the confirm and click
 * listeners, then reloads the account list, the dropdown and the adapter, in that order.
 */
package com.welrono.sdk.login2;

import android.widget.BaseAdapter;

class DeleteAccountTask implements Runnable {
    final DeleteConfirmListener owner;

    DeleteAccountTask(DeleteConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            this.owner.owner.owner.refreshAccountList();
            this.owner.owner.owner.updateDropdown();
            BaseAdapter adapter = (BaseAdapter) this.owner.owner.owner.accountListView.getAdapter();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
