/*
 * Guide tip shown around anti-addiction that logs which button the player pressed. Cancel and
 * close only log. Confirm logs and then opens the real-name dialog with auth type 1, source
 * "chenmi" and mode 0, whose result goes to a ChenMiNoopCallback.
 */
package com.welrono.sdk.realname;

import android.content.Context;

import com.welrono.sdk.realname.core.ui.SdkDialogRealNameTip;
import com.welrono.sdk.realname.core.ydlog.YDLogManager;

class ChenMiGuideTip extends SdkDialogRealNameTip {

	final RealNameManager manager;

  ChenMiGuideTip(RealNameManager manager, Context context) {
    super(context);
    this.manager = manager;
  }

  @Override public void onClickCancelButton() {
    // The base handler runs before each log call.
    super.onClickCancelButton();
    YDLogManager.getInstance()
        .logCustomEvent("realname", YDLogManager.EventAction.ENTER_CLICK, "");
  }

  @Override public void onClickClosetButton() {
    super.onClickClosetButton();
    YDLogManager.getInstance()
        .logCustomEvent("realname", YDLogManager.EventAction.LATER_CLICK, "");
  }

  @Override public void onClickConfirmButton() {
    super.onClickConfirmButton();
    YDLogManager.getInstance()
        .logCustomEvent("realname", YDLogManager.EventAction.AUTH_CLICK, "");
    manager.showRealNameDialog(manager.mContext, 1, "chenmi", 0, new ChenMiNoopCallback(this));
  }
}
