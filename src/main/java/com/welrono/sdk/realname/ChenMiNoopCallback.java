/*
 * Receives the result of the real-name dialog opened from ChenMiGuideTip and takes no action for
 * any code, whether null, the login cancel value or anything else.
 */
package com.welrono.sdk.realname;

import com.welrono.sdk.realname.core.ICallBack;

class ChenMiNoopCallback implements ICallBack {

	final ChenMiGuideTip parent;

  ChenMiNoopCallback(ChenMiGuideTip parent) {
    this.parent = parent;
  }

  public void handleChoice(Integer code) {
    if (code == null) {
      return;
    }
    if (code == RealNameManager.LOGIN_REAL_NAME_CACEL) {
    }
  }

  @Override public void onSuccess(Object result) {

    handleChoice((Integer) result);
  }

  @Override public void onNetWorkFail(String msg) {

  }

  @Override public void onStart() {
  }
}
