/*
 * Binds the three buttons of the anti-addiction reminder to their outcomes for the TipDialogTask
 * that built it. Cancel closes every SDK dialog and reports that the player exits. Close reports
 * that the player will authenticate later. Confirm opens the identity dialog, and its result comes
 * back through an AuthResultCallback that holds this dialog. Each handler first calls the base
 * handler, then logs an event.
 */
package com.welrono.sdk.realname.core.chenmi;

import android.content.Context;

import com.welrono.sdk.realname.RealNameConstant;
import com.welrono.sdk.realname.RealNameManager;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.core.ui.SdkDialogRealNameTip;
import com.welrono.sdk.realname.core.ydlog.YDLogManager;
import com.welrono.sdk.realname.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The reminder dialog shown when play is blocked. Each button logs an event and reports to the host
 * listener when one is set.
 */
class ChenMiBlockDialog extends SdkDialogRealNameTip {
    /**
     * The task supplies the uid, player type and manager that every handler and the
     * AuthResultCallback read.
     */
    final TipDialogTask task;

    ChenMiBlockDialog(TipDialogTask task, Context mContext) {
        super(mContext);
        this.task = task;
    }

    @Override
    public void onClickCancelButton() {
        super.onClickCancelButton();
        LogUtil.i(ChenMiManager.TAG, "点击退出游戏，回到游戏登录界面");
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.EXIT_CLICK, "");
        Map<String, String> map = new HashMap<>();
        map.put("uid", task.uid);
        // All SDK dialogs are dismissed before the exit code goes to the host listener.
        RealNameManager.getInstance().dimissAllDialog();
        if (task.manager.mPlayChenMiListener != null) {
            task.manager.mPlayChenMiListener.onChenMiCallback(RealNameConstant.CODE_PLAYER_EXIT_GAME, "玩家实名验证失败", map);
        }
    }

    @Override
    public void onClickClosetButton() {
        super.onClickClosetButton();
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.LATER_CLICK, "");
        LogUtil.i(ChenMiManager.TAG, "点击稍后认证，继续游戏登录界面");
        Map<String, String> map = new HashMap<>();
        map.put("uid", task.uid);
        if (task.manager.mPlayChenMiListener != null) {
            task.manager.mPlayChenMiListener.onChenMiCallback(RealNameConstant.CODE_PLAYER_REAL_NAME_LATER, "玩家稍后认证", map);
        }
    }

    @Override
    public void onClickConfirmButton() {
        super.onClickConfirmButton();
        // needAuth decides whether the click is logged as a first authentication or as a change to
        // details already given.
        if (RealNameManager.needAuth(task.manager.mContext)) {
            YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.AUTH_CLICK, "");
        } else {
            YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.MODIFY_CLICK, "");
        }
        // The login setting and the fixed source "chenmi" are passed along; the result returns
        // through AuthResultCallback, which reads this dialog's task.
        RealNameManager.getInstance().showRealNameDialog(context, RealNameControl.getInstance().getConfig().login, "chenmi", 0, new AuthResultCallback(this));
    }
}
