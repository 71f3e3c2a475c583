/*
 * Feeds a dialog result back into the payment check. The Integer received goes to
 * manager.checkPayAuthInfo in the slot AuthSuccessCallback fills with the auth type, along with
 * the stored type, the caller's callback and the current config's addiction flag.
 */
package com.welrono.sdk.realname;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameControl;

class PayAuthCallback implements ICallBack {

	final RealNameManager manager;
  final int type;
  final ICallBack callback;

  PayAuthCallback(RealNameManager manager, int type, ICallBack callBack) {
    this.manager = manager;
    this.type = type;
    this.callback = callBack;
  }

  public void handleAuthResult(Integer code) {
    manager.checkPayAuthInfo(manager.mContext, code, type, callback,
        RealNameControl.getInstance().getConfig().addiction);
  }

  @Override public void onSuccess(Object result) {
    handleAuthResult((Integer) result);
  }

  @Override public void onNetWorkFail(String msg) {
    // Network failures skip the pay check and go straight to the caller.
    callback.onNetWorkFail(msg);
  }

  @Override public void onStart() {
  }
}
