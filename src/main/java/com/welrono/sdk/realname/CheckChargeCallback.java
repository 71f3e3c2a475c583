package com.welrono.sdk.realname;

import android.text.TextUtils;

import com.welrono.sdk.database.RequestCallback;

/**
 * Turns a request result into an IRealResultCallback result tagged "check_charge".
 */
class CheckChargeCallback extends RequestCallback {
    final RealNameDataProvider mGCRealNameDataProvider;
    final IRealResultCallback pCallBack;

    CheckChargeCallback(RealNameDataProvider provider, IRealResultCallback pCallBack) {
        this.mGCRealNameDataProvider = provider;
        this.pCallBack = pCallBack;
    }

    @Override
    public void onFailure(com.welrono.xutils.exception.HttpException error, String msg) {
        super.onFailure(error, msg);
        // Transport errors are always reported with code -1.
        pCallBack.onFail(-1, msg);
    }

    @Override
    public void onSuccess(com.welrono.xutils.http.ResponseInfo result) {
        super.onSuccess(result);
        // A null result or an empty result field is a failure. -1 is used only when there is no result
        // at all.
        if (result == null || TextUtils.isEmpty((CharSequence) result.result)) {
            pCallBack.onFail(result == null ? -1 : result.statusCode, "获取数据失败，请重新尝试");
        } else {
            pCallBack.onSuccess(result.statusCode, "", "check_charge", result.result);
        }
    }

}
