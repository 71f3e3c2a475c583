/*
 * Listens to the real-name dialog and turns its cancel and save actions into results for the
 * caller, based on the source the dialog was opened from. Saving checks the name and ID number
 * locally in a fixed order, and only then starts the server check through RealNameControl, with
 * AuthSubmitCallback handling the reply. That callback and AuthSuccessCallback read this
 * listener's fields to carry on the flow. Cancel sends a code for the source, and for payments may
 * open a further guide dialog instead.
 */
package com.welrono.sdk.realname;

import android.content.Context;
import android.text.TextUtils;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.core.ui.RealNameDialog;
import com.welrono.sdk.realname.core.ydlog.YDLogManager;
import com.welrono.sdk.realname.utils.LogUtil;
import com.welrono.sdk.realname.utils.MsgUtil;
import com.welrono.sdk.realname.utils.RealNameUtil;

class RealNameDialogListener implements RealNameDialog.OnRealNameListener {

	final RealNameManager manager;
  final Context context;
  /**
   * The dialog's source, compared ignoring case with "pay", "chenmi", "login" and, in
   * AuthSubmitCallback, "assi".
   */
  final String from;
  /**
   * authType and requestType are passed in this order to the guide dialogs and, by
   * AuthSuccessCallback, to checkPayAuthInfo.
   */
  final int authType;
  final int requestType;
  final ICallBack callback;

  RealNameDialogListener(RealNameManager manager, Context context, String from, int authType, int requestType,
      ICallBack callback) {
    this.manager = manager;
    this.context = context;
    this.from = from;
    this.authType = authType;
    this.requestType = requestType;
    this.callback = callback;
  }


  @Override public void onCancel() {
    LogUtil.i("chenmi", "from:" + from);

    YDLogManager.getInstance().logCustomEvent("realname",
        YDLogManager.EventAction.LATER_CLICK, "");
    // Each comparison starts from the literal, so a null source matches no branch and sends
    // nothing rather than throwing.
    if ("pay".equalsIgnoreCase(from)) {
      LogUtil.i(authType + "============1================" + RealNameControl.getInstance()
          .getConfig().mAuthInfo.anti);

      // Cancelling allows payment only when authType is not 2 and the stored auth info's anti flag
      // is not 1. For example, authType 1 with anti 0 allows it, while authType 1 with anti 1 goes
      // on to the checks below.
      if (authType != 2 && RealNameControl.getInstance()
          .getConfig().mAuthInfo.anti != 1) {
        callback.onSuccess(RealNameManager.STATE_ALLOW_PAY);
      } else {
        // A player who still needs verification gets a guide dialog: the visitor one if flagged as
        // a visitor, otherwise the pay guide with tip 7. A player who no longer needs it is
        // refused with STATE_AGE_NOT_ALLOW_PAY.
        if (RealNameManager.needAuth(manager.mContext)) {
          if (RealNameManager.getIsTemp(manager.mContext)) {
            manager.showTempGuideAuthDialog(manager.mContext, authType, requestType, "pay", callback);
          } else {
            String tip = RealNameControl.getInstance()
                .getTipByIndex(7);
            manager.showPayGuideAuthDialog(context, authType, requestType, "充值失败", tip, callback);
          }
        } else {
          callback.onSuccess(RealNameManager.STATE_AGE_NOT_ALLOW_PAY);
        }
      }
    } else if ("chenmi".equalsIgnoreCase(from)) {
      callback.onSuccess(RealNameManager.CHEN_MI_CANCEL_REAL_NAME);
    } else if ("login".equalsIgnoreCase(from)) {
      callback.onSuccess(RealNameManager.LOGIN_REAL_NAME_CACEL);
    }
  }

  /**
   * Checks run in this order: name present, ID present, name format, ID validation, then sample
   * ID. The first failure toasts, focuses the field at fault, logs SAVE_FAIL and stops, so the
   * server is contacted only when all pass.
   */
  @Override public void onClickSave(RealNameDialog dialog, String userName, String userPwd) {
    YDLogManager.getInstance().logCustomEvent("realname",
        YDLogManager.EventAction.SAVE_CLICK, "");

    if (TextUtils.isEmpty(userName)) {
      MsgUtil.toastClear(dialog.getContext().getApplicationContext(), "请输入姓名");
      dialog.nameEdit.requestFocus();
      YDLogManager.getInstance().logCustomEvent("realname",
          YDLogManager.EventAction.SAVE_FAIL,
          "输入姓名为空");
    } else if (TextUtils.isEmpty(userPwd)) {
      MsgUtil.toastClear(dialog.getContext().getApplicationContext(), "请输入身份证号");
      YDLogManager.getInstance().logCustomEvent("realname",
          YDLogManager.EventAction.SAVE_FAIL,
          "输入身份证为空");
      dialog.idEdit.requestFocus();
    } else if (!RealNameUtil.NameValidate(userName)) {
      MsgUtil.toastClear(dialog.getContext().getApplicationContext(), "请输入正确格式的姓名");
      dialog.nameEdit.requestFocus();
      YDLogManager.getInstance().logCustomEvent("realname",
          YDLogManager.EventAction.SAVE_FAIL, "姓名格式错误");
    } else {
      // A non-empty return is taken as the error and used as the toast text; only an empty or null
      // return lets the check go on.
      String result = RealNameUtil.IDCardValidate(userPwd);
      if (!TextUtils.isEmpty(result)) {
        MsgUtil.toastClear(dialog.getContext().getApplicationContext(), result);
        dialog.idEdit.requestFocus();
        YDLogManager.getInstance().logCustomEvent("realname",
            YDLogManager.EventAction.SAVE_FAIL, "身份证无效");
      } else {
        if (RealNameUtil.isExample(userPwd)) {
          MsgUtil.toastClear(dialog.getContext().getApplicationContext(), "请输入正确的身份证号");
          dialog.idEdit.requestFocus();
          YDLogManager.getInstance().logCustomEvent("realname",
              YDLogManager.EventAction.SAVE_FAIL, "身份证无效");
        } else {
          // This listener and the dialog go to AuthSubmitCallback, which uses them for the loading
          // view, dismissal and the follow-up flow.
          RealNameControl.getInstance()
              .startRealNameAuth(context, userName, userPwd, new AuthSubmitCallback(this, dialog));
        }
      }
    }
  }
}
