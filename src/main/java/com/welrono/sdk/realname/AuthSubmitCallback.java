/*
 * Handles the outcome of submitting a name and ID number from the real-name dialog. onStart shows
 * the dialog's loading view, and every outcome hides it again. A failure code toasts an error and
 * leaves the dialog open. A success code closes the dialog, fetches the refreshed real-name info
 * through AuthSuccessCallback, and answers an "assi" caller at once. Network failures are logged,
 * passed to the listener's callback and toasted.
 */
package com.welrono.sdk.realname;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.core.ui.RealNameDialog;
import com.welrono.sdk.realname.core.ydlog.YDLogManager;
import com.welrono.sdk.realname.utils.MsgUtil;

class AuthSubmitCallback implements ICallBack {

	final RealNameDialogListener parent;
	final RealNameDialog dialog;

  AuthSubmitCallback(RealNameDialogListener parent, RealNameDialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  public void handleResult(Integer code) {
    if (dialog != null) {
      dialog.hideLoading();
    }
    // Codes other than these two states only hide the loading view.
    if (code == RealNameConfigAbs.STATE_AUTH_FAILURE) {

      YDLogManager.getInstance()
          .logCustomEvent("realname", YDLogManager.EventAction.SAVE_FAIL,
              "实名制认证失败");
      MsgUtil.toastClear(parent.context, "实名制认证失败，请检查姓名或身份证是否正确，或尝试退出重登");
    } else if (code == RealNameConfigAbs.STATE_AUTH_SUCCESS) {

      YDLogManager.getInstance()
          .logCustomEvent("realname", YDLogManager.EventAction.SAVE_SUCC, "");
      if (dialog != null) {
        dialog.dismiss();
      }
      // 认证成功
      RealNameControl.getInstance().fetchRealNameInfo(parent.context, new AuthSuccessCallback(this));
      // An "assi" caller hears of success before the info fetch completes; "pay" and "chenmi"
      // callers are answered from AuthSuccessCallback instead.
      if (parent.from.equalsIgnoreCase("assi")) {
        parent.callback.onSuccess(RealNameConfigAbs.STATE_AUTH_SUCCESS);
      }
    }
  }

  @Override public void onSuccess(Object result) {
    handleResult((Integer) result);
  }

  @Override public void onNetWorkFail(String msg) {
    YDLogManager.getInstance()
        .logCustomEvent("realname", YDLogManager.EventAction.SAVE_FAIL,
            "errMsg:" + msg);
    if (dialog != null) {
      dialog.hideLoading();
    }
    parent.callback.onNetWorkFail(msg);
    MsgUtil.toastClear(parent.context, msg);
  }

  @Override public void onStart() {
    if (dialog != null) {
      dialog.showLoading();
    }
  }
}
