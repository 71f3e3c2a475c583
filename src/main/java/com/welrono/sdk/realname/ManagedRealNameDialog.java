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
   * Clears the manager's reference when it still points at this dialog, so it never keeps a
   * released dialog and a late release does not drop a newer one.
   */
  @Override protected void release() {
    super.release();
    if (this.manager.mRealNameDialog == this) {
      this.manager.mRealNameDialog = null;
    }
  }
}
