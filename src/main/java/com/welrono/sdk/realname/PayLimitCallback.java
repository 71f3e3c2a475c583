/*
 * Wraps a caller's callback around a payment-limit query: onSuccess casts the result to
 * CurPayLimit, and handlePayLimit turns it into a decision. Code 1, and any code other than 0,
 * allows payment at once. Code 0 builds a refusal message and passes the wrapped callback to the
 * manager's pay-tips dialog, which settles it later. Network failures are logged and forwarded
 * unchanged, and onStart does nothing.
 */
package com.welrono.sdk.realname;

import android.content.Context;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.utils.LogUtil;

class PayLimitCallback implements ICallBack {

    final RealNameManager realNameManager;
    final ICallBack callback;
    final Context context;
    final int mode;
    final int scene;

    PayLimitCallback(RealNameManager realNameManager, ICallBack callback, Context context, int mode, int scene) {
        this.realNameManager = realNameManager;
        this.callback = callback;
        this.context = context;
        this.mode = mode;
        this.scene = scene;
    }

    public void handlePayLimit(RealNameConfigAbs.CurPayLimit curPayLimit) {
        if (curPayLimit.code == 1) {
            //充值检查成功，可以直接充值
            callback.onSuccess(RealNameManager.STATE_ALLOW_PAY);

        } else if (curPayLimit.code == 0) {
            //按拒绝类型选择提示文案
            String tipMsg = "";
            // refuse_type 1, 2, -2 and 3 pick tips 10, 11, 7 and 9; any other type leaves the
            // message empty, so the dialog receives an empty string.
            if (curPayLimit.refuse_type == 1) {
                tipMsg = RealNameControl.getInstance().getTipByIndex(10);
            } else if (curPayLimit.refuse_type == 2) {
                tipMsg = RealNameControl.getInstance().getTipByIndex(11);
            } else if (curPayLimit.refuse_type == -2) {
                tipMsg = RealNameControl.getInstance().getTipByIndex(7);
            } else if (curPayLimit.refuse_type == 3) {
                tipMsg = RealNameControl.getInstance().getTipByIndex(9);
            }

            //可充值余额
            curPayLimit.charge_money = curPayLimit.charge_money < 0 ? 0 : curPayLimit.charge_money;
            // The clamp above writes back into the result object, so a charge_money of -30 becomes
            // 0 there and the text reads "0".
            String text = curPayLimit.charge_money + "";

            if (tipMsg.contains("{charge_money}")) {
                tipMsg = tipMsg.replace("{charge_money}", text);
            }

            realNameManager.showPayTipsDiaLog(context, mode, scene, "充值失败", tipMsg, callback);

        } else {
            callback.onSuccess(RealNameManager.STATE_ALLOW_PAY);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object result) {
        // A null result passes the cast but fails at curPayLimit.code; a result of any other type
        // throws ClassCastException here.
        handlePayLimit((RealNameConfigAbs.CurPayLimit) result);
    }

    @Override
    public void onNetWorkFail(String error) {
        LogUtil.e("====请求充值查询接口返回失败===");
        callback.onNetWorkFail(error);
    }
}
