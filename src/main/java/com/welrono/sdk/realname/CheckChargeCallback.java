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
    public void a(com.welrono.xutils.b.b error, String msg) {
        super.a(error, msg);
        // Transport errors are always reported with code -1.
        pCallBack.onFail(-1, msg);
    }

    @Override
    public void a(com.welrono.xutils.c.f result) {
        super.a(result);
        // A null result or an empty a field is a failure. -1 is used only when there is no result
        // at all.
        if (result == null || TextUtils.isEmpty((CharSequence) result.a)) {
            pCallBack.onFail(result == null ? -1 : result.d, "获取数据失败，请重新尝试");
        } else {
            pCallBack.onSuccess(result.d, "", "check_charge", result.a);
        }
    }

}
