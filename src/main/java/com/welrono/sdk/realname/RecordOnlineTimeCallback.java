/*
 * Turns the HTTP response of the online-time record request into an IRealResultCallback result.
 * Failures report -1 or the status code, as in the other request callbacks. A non-empty body first
 * makes the provider refresh mOnLineRequestId, then is forwarded with the tag
 * "record_online_time".
 */
package com.welrono.sdk.realname;

import android.text.TextUtils;

import com.welrono.sdk.database.RequestCallback;
import com.welrono.xutils.exception.HttpException;
import com.welrono.xutils.http.ResponseInfo;

class RecordOnlineTimeCallback extends RequestCallback {

  final RealNameDataProvider provider;
  final IRealResultCallback callback;

  RecordOnlineTimeCallback(RealNameDataProvider provider, IRealResultCallback callback) {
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

    if (result == null || TextUtils.isEmpty((CharSequence) result.result)) {
      callback.onFail(result == null ? -1 : result.statusCode, "获取数据失败，请重新尝试");
    } else {
      // The request id is replaced only after a non-empty reply, so a failed or empty reply keeps
      // the old id.
      provider.mOnLineRequestId = provider.refreshRequestId();
      callback.onSuccess(result.statusCode, "",
          "record_online_time", result.result);
    }
  }
}
