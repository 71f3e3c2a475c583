/*
 * Payment-time dialog prompting for real-name details, sharing one callback across its buttons.
 * Cancel and close each log their own click event and always report STATE_AGE_NOT_ALLOW_PAY.
 * Confirm reports nothing itself: it logs AUTH_CLICK or MODIFY_CLICK depending on the stored
 * need-auth flag, then passes the callback to the manager's real-name dialog with FROM_PAY, which
 * settles it.
 */
package com.welrono.sdk.realname;

import android.content.Context;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.ui.SdkDialogRealNameTip;
import com.welrono.sdk.realname.core.ydlog.YDLogManager;

class RealNameTipDialog extends SdkDialogRealNameTip {

    final RealNameManager realNameManager;
    final int scene;
    final int amount;

    final ICallBack callback;

    RealNameTipDialog(RealNameManager realNameManager, Context context, int scene, int amount, ICallBack callback) {
        super(context);
        this.realNameManager = realNameManager;
        this.scene = scene;
        this.amount = amount;
        this.callback = callback;
    }

    @Override
    public void onClickCancelButton() {
        // Cancel and close leave the payment refused.
        super.onClickCancelButton();
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.CANCEL_CLICK, "");
        callback.onSuccess(RealNameManager.STATE_AGE_NOT_ALLOW_PAY);
    }

    @Override
    public void onClickClosetButton() {
        super.onClickClosetButton();
        //实名稍后
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.LATER_CLICK, "");
        callback.onSuccess(RealNameManager.STATE_AGE_NOT_ALLOW_PAY);
    }

    @Override
    public void onClickConfirmButton() {
        super.onClickConfirmButton();

        // Only the logged action depends on needAuth; the dialog opened below is the same either
        // way.
        if (RealNameManager.needAuth(realNameManager.mContext)) {
            YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.AUTH_CLICK, "");
        } else {
            YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.MODIFY_CLICK, "");
        }
        realNameManager.showRealNameDialog(context, scene, RealNameConfigAbs.FROM_PAY, amount, callback);
    }
}
