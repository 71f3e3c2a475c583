/*
 * Tip dialog that guides a player to verify before paying. Cancel and close both decide the
 * payment outcome for the caller. Payment is refused with STATE_AGE_NOT_ALLOW_PAY when type is 2
 * or the config's addiction flag is 1, and allowed with STATE_ALLOW_PAY otherwise; the click is
 * then logged. Confirm logs and opens the real-name dialog with the same type, source, mode and
 * callback, so that dialog gives the caller its answer instead.
 */
package com.welrono.sdk.realname;

import android.content.Context;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.core.ui.SdkDialogRealNameTip;
import com.welrono.sdk.realname.core.ydlog.YDLogManager;

class PayGuideTip extends SdkDialogRealNameTip {

	final RealNameManager manager;
  final int type;
  final ICallBack callback;
  final String from;
  final int mode;

  PayGuideTip(RealNameManager manager, Context context, int type, ICallBack callback, String from, int mode) {
    super(context);
    this.manager = manager;
    this.type = type;
    this.callback = callback;
    this.from = from;
    this.mode = mode;
  }

  @Override public void onClickCancelButton() {
    super.onClickCancelButton();
    // For example, type 1 with addiction 0 allows payment, and type 1 with addiction 1 refuses it.
    if (type == 2
        || RealNameControl.getInstance().getConfig().addiction == 1) {
      callback.onSuccess(RealNameManager.STATE_AGE_NOT_ALLOW_PAY);
    } else {
      callback.onSuccess(RealNameManager.STATE_ALLOW_PAY);
    }
    YDLogManager.getInstance()
        .logCustomEvent("realname", YDLogManager.EventAction.CANCEL_CLICK, "");
  }

  @Override public void onClickClosetButton() {
    super.onClickClosetButton();
    // Same rule as cancel; only the logged event differs.
    if (type == 2
        || RealNameControl.getInstance().getConfig().addiction == 1) {
      callback.onSuccess(RealNameManager.STATE_AGE_NOT_ALLOW_PAY);
    } else {
      callback.onSuccess(RealNameManager.STATE_ALLOW_PAY);
    }

    YDLogManager.getInstance()
        .logCustomEvent("realname", YDLogManager.EventAction.LATER_CLICK, "");
  }

  @Override public void onClickConfirmButton() {
    super.onClickConfirmButton();
    YDLogManager.getInstance()
        .logCustomEvent("realname", YDLogManager.EventAction.AUTH_CLICK, "");
    // 直接去认证页面
    manager.showRealNameDialog(context, type, from, mode, callback);
  }
}
