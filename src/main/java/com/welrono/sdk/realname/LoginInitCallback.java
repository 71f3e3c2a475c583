package com.welrono.sdk.realname;

import android.text.TextUtils;

import com.welrono.sdk.database.RequestCallback;
import com.welrono.sdk.utils.Logger;
import com.welrono.xutils.b.b;
import com.welrono.xutils.c.f;

/**
 * Relays the login_init request to callback. Any transport error is reported as code -1 with the
 * raw error text.
 */
class LoginInitCallback extends RequestCallback {

  final RealNameDataProvider provider;
  final IRealResultCallback callback;

  LoginInitCallback(RealNameDataProvider provider, IRealResultCallback callback) {
    this.provider = provider;
    this.callback = callback;
  }

  @Override public void onError(b ex, String result) {
    super.onError(ex, result);
    callback.onFail(-1, result);
  }

  @Override public void onResult(f result) {
    super.onResult(result);
    // A null result or empty result.a counts as failure. -1 is used when result is null because
    // result.d cannot be read.
    if (result == null || TextUtils.isEmpty((CharSequence) result.a)) {
      callback.onFail(result == null ? -1 : result.d, "获取数据失败，请重新尝试");
    } else {
      Logger.logInfo((String) result.a);
      callback.onSuccess(result.d, "", "login_init", result.a);
    }
  }
}
