/*
 * Payment-time tip dialog whose three buttons each call the superclass handler, log a "realname"
 * click event and then settle the same callback. Cancel and close pick STATE_ALLOW_PAY or
 * STATE_AGE_NOT_ALLOW_PAY from the dialog mode and the global config's addiction flag. Confirm
 * reports nothing itself: it hands the callback to the manager's real-name dialog with FROM_PAY,
 * so the caller's answer comes from that dialog instead.
 */
package com.welrono.sdk.realname;

import android.content.Context;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.core.ui.SdkDialogRealNameTip;
import com.welrono.sdk.realname.core.ydlog.YDLogManager;

class AntiAddictionTipDialog extends SdkDialogRealNameTip {

    final RealNameManager realNameManager;
    final int mode;
    final ICallBack callback;
    final int amount;

    AntiAddictionTipDialog(RealNameManager realNameManager, Context context, int mode, ICallBack callback, int amount) {
        super(context);
        this.realNameManager = realNameManager;
        this.mode = mode;
        this.callback = callback;
        this.amount = amount;
    }

    @Override
    public void onClickCancelButton() {
        super.onClickCancelButton();

        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.CANCEL_CLICK, "");

        // Payment is allowed only when both conditions hold: mode 1 with addiction 0 gives
        // STATE_ALLOW_PAY, while mode 2 refuses whatever the addiction flag is.
        if (mode != RealNameConfigAbs.MODE_UNCANCELABLE && RealNameControl.getInstance().getConfig().addiction != RealNameConfigAbs.STATE_ADDICTION_NEED) {
            callback.onSuccess(RealNameManager.STATE_ALLOW_PAY);
        } else {
            callback.onSuccess(RealNameManager.STATE_AGE_NOT_ALLOW_PAY);
        }
    }

    @Override
    public void onClickClosetButton() {
        super.onClickClosetButton();

        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.LATER_CLICK, "");

        // Same test as cancel, so the callback cannot tell the two buttons apart; only the logged
        // action differs.
        if (mode != RealNameConfigAbs.MODE_UNCANCELABLE && RealNameControl.getInstance().getConfig().addiction != RealNameConfigAbs.STATE_ADDICTION_NEED) {
            callback.onSuccess(RealNameManager.STATE_ALLOW_PAY);
        } else {
            callback.onSuccess(RealNameManager.STATE_AGE_NOT_ALLOW_PAY);
        }
    }

    @Override
    public void onClickConfirmButton() {
        super.onClickConfirmButton();
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.AUTH_CLICK, "");
        realNameManager.showRealNameDialog(context, mode, RealNameConfigAbs.FROM_PAY, amount, callback);
    }
}
