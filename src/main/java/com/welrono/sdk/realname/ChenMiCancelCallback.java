/*
 * Listens to the login real-name dialog opened by AuthResultCallback and, when the player cancels
 * it, opens anti-addiction with the auth info captured at construction.
 */
package com.welrono.sdk.realname;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameConfigAbs;

class ChenMiCancelCallback implements ICallBack {

  final AuthResultCallback outer;
  final RealNameConfigAbs.AuthInfo info;

  ChenMiCancelCallback(AuthResultCallback authResultCallback, RealNameConfigAbs.AuthInfo authInfo) {
    this.outer = authResultCallback;
    this.info = authInfo;
  }

  public void reopenChenMiOnCancel(Integer code) {
    // The null check keeps the unboxing in the comparison from throwing; any other code is
    // ignored.
    if (code != null && code == RealNameManager.LOGIN_REAL_NAME_CACEL) {
      outer.manager.openChenMi(info);
    }
  }

  @Override public void onSuccess(Object result) {
    reopenChenMiOnCancel((Integer) result);
  }

  @Override public void onNetWorkFail(String msg) {

  }

  @Override public void onStart() {
  }
}
