/*
 * Turns the HTTP response of the login-init request into an IRealResultCallback result and logs
 * non-empty bodies. A transport failure reports -1 with the raw result. A null or empty body
 * reports the status code, or -1 with no response, plus a generic retry message. Otherwise the
 * body is forwarded with the tag "login_init".
 */
package com.welrono.sdk.realname;

import android.text.TextUtils;

import com.welrono.sdk.database.RequestCallback;
import com.welrono.sdk.utils.Logger;
import com.welrono.xutils.exception.HttpException;
import com.welrono.xutils.http.ResponseInfo;

class LoginInitCallback extends RequestCallback {

  final RealNameDataProvider provider;
  final IRealResultCallback callback;

  LoginInitCallback(RealNameDataProvider provider, IRealResultCallback callback) {
    this.provider = provider;
    this.callback = callback;
  }

  @Override public void onFailure(HttpException ex, String result) {
    super.onFailure(ex, result);
    // -1 is used because a transport failure carries no HTTP status.
    callback.onFail(-1, result);
  }

  @Override public void onSuccess(ResponseInfo result) {
    super.onSuccess(result);
    // A null result or empty result.result counts as failure. -1 is used when result is null because
    // result.statusCode cannot be read.
    if (result == null || TextUtils.isEmpty((CharSequence) result.result)) {
      callback.onFail(result == null ? -1 : result.statusCode, "获取数据失败，请重新尝试");
    } else {
      Logger.logInfo((String) result.result);
      callback.onSuccess(result.statusCode, "", "login_init", result.result);
    }
  }
}
