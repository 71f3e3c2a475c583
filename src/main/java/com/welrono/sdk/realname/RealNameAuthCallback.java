/*
 * Wraps a caller's callback around an auth-info query, turning the AuthInfo result into a payment
 * decision. handleAuthInfo first saves local state when code is 5: the need-auth and temp flags
 * are cleared, and the adult flag is set at age 18 or more. Then anti 1 routes to the real-name
 * dialog when code is 4, or to the manager's anti-addiction pay check otherwise, and each takes
 * over the callback. Every other anti value allows payment at once.
 */
package com.welrono.sdk.realname;

import android.content.Context;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.utils.LogUtil;

class RealNameAuthCallback implements ICallBack {

    final RealNameManager realNameManager;
    final Context context;
    final ICallBack callback;
    final Integer amount;
    final int scene;

    RealNameAuthCallback(RealNameManager realNameManager, Context context, ICallBack callback, Integer amount, int scene) {
        this.realNameManager = realNameManager;
        this.context = context;
        this.callback = callback;
        this.amount = amount;
        this.scene = scene;
    }

    public void handleAuthInfo(RealNameConfigAbs.AuthInfo authInfo) {
        if (authInfo.code == 5) {
            //code==5实名认证成功,标记不需要弹窗,年满18岁标记成人
            RealNameManager.saveNeedAuth(realNameManager.mContext, false);
            RealNameManager.saveIsTemp(realNameManager.mContext, false);

            // The adult flag is only ever set here, never cleared; an unparsed age of -1 leaves it
            // alone.
            if (authInfo.age >= 18) {
                RealNameManager.saveIsAdult(context, true);
            }
        }

        if (authInfo.anti == 0) {
            //不需要防沉迷校验，放开充值
            callback.onSuccess(RealNameManager.STATE_ALLOW_PAY);
        } else if (authInfo.anti == 1) {
            //需要实名则弹实名窗，否则检查防沉迷充值限制
            if (authInfo.code == 4) {
                realNameManager.showRealNameDialog(context, amount, RealNameConfigAbs.FROM_PAY, scene, callback);
            } else {
                realNameManager.checkAntiPayInfo(context, amount, scene, callback);
            }
        } else {
            // For example, an AuthInfo whose anti kept its default STATE_UNSURE (6) lands here and
            // is allowed to pay.
            LogUtil.i("==没有防沉迷配置，直接充值==");
            //未配置防沉迷，放开充值
            callback.onSuccess(RealNameManager.STATE_ALLOW_PAY);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object result) {
        handleAuthInfo((RealNameConfigAbs.AuthInfo) result);
    }

    @Override
    public void onNetWorkFail(String error) {
        //网络异常交给上层回调处理
        callback.onNetWorkFail(error);
    }
}
