/*
 * Acts on the auth info returned by an identity check. It saves visitor, verified and adult flags
 * through RealNameManager, then shows the real-name dialog, opens anti-addiction or closes it.
 * handleAuthResult first reports the verification state through callBackRealNameInfo, then
 * branches on authInfo.code. Code 4 with type 1 or 2 asks a non-visitor to verify. Code 5 marks
 * the player verified and opens anti-addiction only under 18. Every other case opens
 * anti-addiction.
 */
package com.welrono.sdk.realname;

import android.content.Context;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.chenmi.ChenMiManager;
import com.welrono.sdk.realname.utils.LogUtil;

class AuthResultCallback implements ICallBack {

	final RealNameManager manager;
  final int type;
  final Context context;

  AuthResultCallback(RealNameManager manager, int type, Context context) {
    this.manager = manager;
    this.type = type;
    this.context = context;
  }

  public void handleAuthResult(RealNameConfigAbs.AuthInfo authInfo) {
    if (authInfo.code == 4) {
      // The visitor flag is saved only when code is 4 and the static isTemp is set; otherwise the
      // stored value stays as it was.
      if (RealNameManager.isTemp) {
        // 游客
        RealNameManager.saveIsTemp(manager.mContext, true);
      }
    }
    // Only code 5 reports 1; every other code, including 4, reports -1.
    int flag = authInfo.code == 5 ? 1 : -1;
    manager.callBackRealNameInfo(flag); //回调一次实名信息

    LogUtil.i("====================result====================" + RealNameManager.getIsTemp(manager.mContext));
    if (authInfo.code == 4
        && (type == 1
        || type == 2)) {
      // Reads the stored flag, which the first step may have just set to true, so a visitor with
      // code 4 skips the dialog and goes straight to anti-addiction.
      if (!RealNameManager.getIsTemp(manager.mContext)) {
        // If the player cancels the dialog, ChenMiCancelCallback opens anti-addiction with this
        // same auth info.
        ICallBack chenMiCallback  = new ChenMiCancelCallback(this, authInfo);

        manager.showRealNameDialog(manager.mContext, type, "login", 0, chenMiCallback);
      } else {
        LogUtil.i("===================游客模式吗===================");
        manager.openChenMi(authInfo);
      }
    } else if (authInfo.code == 5) {
      //玩家已经实名

      RealNameManager.saveNeedAuth(manager.mContext, false);
      RealNameManager.saveIsTemp(manager.mContext, false);

      if (authInfo.age >= 18) {
        //成年人
        RealNameManager.saveIsAdult(context, true);
        ChenMiManager.getInstance().closeChenMi();
      } else {
        manager.openChenMi(authInfo);
      }
    } else {
      manager.openChenMi(authInfo);
    }
  }

  @Override public void onSuccess(Object result) {
    handleAuthResult((RealNameConfigAbs.AuthInfo) result);
  }

  @Override public void onNetWorkFail(String msg) {

  }

  @Override public void onStart() {
  }
}
