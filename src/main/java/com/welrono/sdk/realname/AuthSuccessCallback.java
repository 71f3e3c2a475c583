/*
 * Runs after a successful identity submission, once the refreshed auth info arrives. It shows a
 * tip with no buttons, reports state 1, saves the verified flags, and turns anti-addiction on or
 * off by age and the anti flag. It then resumes the flow the dialog came from: it re-runs
 * checkPayAuthInfo for "pay" and reports STATE_AUTH_SUCCESS for "chenmi". Manager, source and
 * caller are reached through parent.parent, the RealNameDialogListener behind AuthSubmitCallback.
 */
package com.welrono.sdk.realname;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.core.chenmi.ChenMiManager;
import com.welrono.sdk.realname.core.ui.SdkDialogRealNameTip;
import com.welrono.sdk.realname.utils.LogUtil;

class AuthSuccessCallback implements ICallBack {

	final AuthSubmitCallback parent;

  AuthSuccessCallback(AuthSubmitCallback parent) {
    this.parent = parent;
  }

  public void showSuccessTip(RealNameConfigAbs.AuthInfo authInfo) {
    final SdkDialogRealNameTip realNameTip = new AuthSuccessTip(this, parent.parent.context);
    realNameTip.switchMode(SdkDialogRealNameTip.MODE_NO_BUTTON);

    String desc = "您的实名认证信息已认证成功！";

    // The award text from the current config is added on its own line only when the manager says
    // award tips should show.
    if (parent.parent.manager.isShowAwardTips()) {
      desc = "您的实名认证信息已认证成功！" + "\n"
          + RealNameControl.getInstance().getConfig().mRealNameAward.receiveTips;
    }
    // The message carries HTML font markup here. For example, age 16 appends the red 未成年人 notice
    // and age 18 does not.
    if (authInfo.age < 18) {
      desc = desc
          + "\n由于您的身份为："
          + "<font color='#ff0000'>"
          + "未成年人</font>"
          + "，会受到防沉迷相关限制";
    }
    realNameTip.setTitle("实名认证").setMessage(desc);
    realNameTip.show();
    parent.parent.manager.callBackRealNameInfo(1);//回调一次实名信息

    RealNameManager.saveNeedAuth(parent.parent.manager.mContext, false);
    RealNameManager.saveIsTemp(parent.parent.manager.mContext, false);

    if (authInfo.age >= 18) {
      RealNameManager.saveIsAdult(parent.parent.manager.mContext, true);
      ChenMiManager.getInstance().closeChenMi();
    } else {
      // Under 18 with an anti value other than 0 or 1, anti-addiction is left as it is.
      if (authInfo.anti == 1) {

        parent.parent.manager.openChenMi();
      } else if (authInfo.anti == 0) {
        LogUtil.i("===用户不受防沉迷限制===");
        ChenMiManager.getInstance().closeChenMi();
      }
    }

    // Sources are compared ignoring case; "login" or any other source does nothing further here.
    if (parent.parent.from.equalsIgnoreCase("pay")) {
      parent.parent.manager.checkPayAuthInfo(parent.parent.manager.mContext, parent.parent.authType, parent.parent.requestType,
          parent.parent.callback, RealNameControl.getInstance().getConfig().addiction);
    } else if (parent.parent.from.equalsIgnoreCase("chenmi")) {
      parent.parent.callback.onSuccess(RealNameConfigAbs.STATE_AUTH_SUCCESS);
    } else if (parent.parent.from.equalsIgnoreCase("login")) {
    }
  }

  @Override public void onSuccess(Object result) {
    showSuccessTip((RealNameConfigAbs.AuthInfo) result);
  }

  @Override public void onNetWorkFail(String msg) {
    parent.parent.callback.onNetWorkFail(msg);
  }

  @Override public void onStart() {
  }
}
