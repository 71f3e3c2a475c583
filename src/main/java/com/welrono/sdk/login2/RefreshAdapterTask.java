package com.welrono.sdk.login2;

import android.widget.BaseAdapter;

class RefreshAdapterTask implements Runnable {
    final LoginPanel owner;

    RefreshAdapterTask(LoginPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The list and dropdown are reloaded before the adapter is notified. Any exception,
        // including a failed BaseAdapter cast, is only printed.
        try {
            this.owner.refreshAccountList();
            this.owner.updateDropdown();
            BaseAdapter adapter = (BaseAdapter) this.owner.accountListView.getAdapter();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
