/*
 * Builds and shows the anti-addiction reminder on the UI thread after clearing the other SDK
 * dialogs. It tags and logs the show event by login mode, then picks the button mode in layers:
 * guideChange sets the base, a guest type forces two buttons, and manager type 1 overrides both by
 * whether login requires real names and the player still needs authentication. The
 * ChenMiBlockDialog it builds keeps this task, and its button handlers read the uid, type and
 * manager from it.
 */
package com.welrono.sdk.realname.core.chenmi;

import android.content.Context;

import com.welrono.sdk.realname.RealNameManager;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.core.ui.SdkDialogRealNameTip;
import com.welrono.sdk.realname.core.ydlog.YDLogManager;

class TipDialogTask implements Runnable {
    final ChenMiManager manager;
    final Context       context;
    final String        uid;
    final String        type;
    final String        tip;

    TipDialogTask(ChenMiManager manager, Context context, String uid, String type, String tip) {
        this.manager = manager;
        this.context = context;
        this.uid = uid;
        this.type = type;
        this.tip = tip;
    }

    @Override
    public void run() {
        RealNameManager.getInstance().dimissAllDialog();
        // A login value of 2 tags the event as forced; any other value tags it as unforced.
        if (RealNameControl.getInstance().getConfig().login == 2) {
            YDLogManager.getInstance().setEventTag("realname", YDLogManager.EventTag.ADDICTION_FORCE);
        } else {
            YDLogManager.getInstance().setEventTag("realname", YDLogManager.EventTag.ADDICTION_UNFORCE);
        }
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.SHOW, "");
        SdkDialogRealNameTip dialog2 = new ChenMiBlockDialog(this, context);
        dialog2.setTitle("防沉迷提醒");
        // guideChange 1 gives two buttons; 0 and every other value give none.
        if (RealNameControl.getInstance().getConfig().mAuthInfo.guideChange == 0) {
            dialog2.switchMode(SdkDialogRealNameTip.MODE_NO_BUTTON);
        } else if (RealNameControl.getInstance().getConfig().mAuthInfo.guideChange == 1) {
            dialog2.switchMode(SdkDialogRealNameTip.MODE_TWO_BUTTON);
        } else {
            dialog2.switchMode(SdkDialogRealNameTip.MODE_NO_BUTTON);
        }
        dialog2.setCancelText("退出登录");
        dialog2.setConfirmText("完善身份信息");
        // Only guests under login mode 1 get a close button; for example, a guest under login mode
        // 2 cannot close the dialog.
        if ("guest".equals(type) && RealNameControl.getInstance().getConfig().login == 1) {
            dialog2.setShowCloseBtn(true);
        } else {
            dialog2.setShowCloseBtn(false);
        }
        // This runs after the guideChange choice, so guests get two buttons even when guideChange
        // is 0.
        if ("guest".equals(type)) {
            dialog2.switchMode(SdkDialogRealNameTip.MODE_TWO_BUTTON);
            dialog2.setConfirmText("立即身份认证");
        }
        // This step comes last and wins. For example, a guest with manager type 1 and no login
        // real-name requirement ends with no buttons, though the confirm text set above remains.
        if (RealNameManager.getInstance().getType() == 1) {
            if (RealNameControl.getInstance().getIsLoginConfigNeedRealName()) {
                if (RealNameManager.needAuth(manager.mContext)) {
                    dialog2.switchMode(SdkDialogRealNameTip.MODE_TWO_BUTTON);
                    dialog2.setConfirmText("立即身份认证");
                } else {
                    dialog2.switchMode(SdkDialogRealNameTip.MODE_NO_BUTTON);
                }
            } else {
                dialog2.switchMode(SdkDialogRealNameTip.MODE_NO_BUTTON);
            }
        }
        // Line breaks are removed from the tip before it is displayed; at a block no minutes are left.
        dialog2.setMessage(tip.replace("\n", "").replace("{left_minutes}", "0"));
        dialog2.show();
    }
}
