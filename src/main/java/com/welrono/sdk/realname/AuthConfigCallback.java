/*
 * Receives the fetched real-name configuration and decides whether an identity check or only
 * anti-addiction applies. onSuccess casts the result to RealNameConfigAbs and hands it to
 * routeConfig, which branches on manager.type. Type 0 calls checkAuthInfo whenever any flag is on.
 * Type 1 calls it only when login is 1 or 2, and otherwise reports STATE_OPEN_ADTI_ADDICTION to
 * the wrapped callback. Network failures are forwarded unchanged.
 */
package com.welrono.sdk.realname;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.utils.LogUtil;

// 控制层配置
class AuthConfigCallback implements ICallBack {

  final RealNameManager manager;
  final ICallBack callback;

  AuthConfigCallback(RealNameManager manager, ICallBack callback) {
    this.manager = manager;
    this.callback = callback;
  }

  public void routeConfig(RealNameConfigAbs config) {
    // The branch is entered when login is 1 or 2, addiction is 1, or pay is 1 or 2. For example,
    // login 0, addiction 0 and pay 2 still enters, and the code passed on is then 0.
    if (config.login == 1
        || config.login == 2
        || config.addiction == 1
        || config.pay == 1
        || config.pay == 2) {
      //需要实名认证或者防沉迷
      int code = config.login;
      // A manager.type other than 0 or 1 falls through, and nothing is called.
      if (manager.type == 0) {
        manager.checkAuthInfo(manager.mContext, code, callback);
      } else if (manager.type == 1) {
        if (config.login == 1
            || config.login == 2) {
          // 开启了实名制
          LogUtil.i("============开启了实名制走内部实名制防沉迷逻辑=============");
          manager.checkAuthInfo(manager.mContext, code, callback);
        } else {
          // 未开启实名制，防沉迷开启
          if (config.addiction == 1) {
            LogUtil.i("============未实名制，开启了防沉迷，防沉迷外部开启=============");
            // With type 1, login 0 and addiction 0 (only a pay flag set), nothing is reported at
            // all.
            callback.onSuccess(RealNameManager.STATE_OPEN_ADTI_ADDICTION);
          }
        }
      }
    } else if (config.login == 0) {
      //不需要实名认证
    }
  }

  @Override public void onSuccess(Object result) {
    routeConfig((RealNameConfigAbs) result);
  }

  @Override public void onNetWorkFail(String msg) {
    callback.onNetWorkFail(msg);
  }

  @Override public void onStart() {
  }
}
