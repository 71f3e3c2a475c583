package com.welrono.sdk.realname;

import android.content.Context;

import com.welrono.sdk.realname.core.ui.RealNameDialog;

class ManagedRealNameDialog extends RealNameDialog {

  final RealNameManager manager;

  ManagedRealNameDialog(RealNameManager manager, Context context) {
    super(context);
    this.manager = manager;
  }

  /**
   * Clears the manager's reference so it never keeps a released dialog.
   */
  @Override protected void release() {
    super.release();
    this.manager.mRealNameDialog = null;
  }
}
