/*
 * Turns the HTTP response of the authentication request into an IRealResultCallback result. A
 * transport failure reports -1 with the raw result text. A null or empty body reports the status
 * code, or -1 with no response, plus a generic retry message. A non-empty body is forwarded with
 * the tag "authentication".
 */
package com.welrono.sdk.realname;

import android.text.TextUtils;

import com.welrono.sdk.database.RequestCallback;
import com.welrono.xutils.exception.HttpException;
import com.welrono.xutils.http.ResponseInfo;

class AuthenticationCallback extends RequestCallback{

  final RealNameDataProvider provider;
  final IRealResultCallback callback;

  AuthenticationCallback(RealNameDataProvider provider, IRealResultCallback callback) {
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
    // A null result or empty result.result counts as failure. Unlike the sibling callbacks, result.result is
    // not logged here.
    if(result == null || TextUtils.isEmpty((CharSequence) result.result)) {
      callback.onFail(result == null ? -1 : result.statusCode, "获取数据失败，请重新尝试");
    } else {
      callback.onSuccess(result.statusCode,"","authentication",result.result);
    }
  }

}
