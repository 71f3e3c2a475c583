/*
 * Turns the result code of the identity dialog, opened from the block dialog, into a callback to
 * the host. onSuccess casts its data to an Integer and hands it to handleAuthResult. Success
 * reports the uid and age, a cancel reports a "later" code chosen by player type, and any other
 * code also reports "later" but with an empty map. Every branch reads the uid, type and manager
 * through the dialog's TipDialogTask, and nothing is sent while no host listener is set.
 */
package com.welrono.sdk.realname.core.chenmi;

import com.welrono.sdk.realname.RealNameConstant;
import com.welrono.sdk.realname.RealNameManager;
import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

class AuthResultCallback implements ICallBack {
    final ChenMiBlockDialog dialog;

    AuthResultCallback(ChenMiBlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object data) {
        // The data must be an Integer; any other type throws ClassCastException here.
        handleAuthResult((Integer) data);
    }

    @Override
    public void onNetWorkFail(String fail) {
        // Network failures are only logged; the host listener is not called.
        LogUtil.e(ChenMiManager.TAG, "网络错误:" + fail);
    }

    public void handleAuthResult(Integer code) {
        Map<String, String> map;
        if (code == RealNameConfigAbs.STATE_AUTH_SUCCESS) {
            LogUtil.i(ChenMiManager.TAG, "实名认证成功");
            map = new HashMap<>();
            map.put("uid", dialog.task.uid);
            // The age is read from the shared config's auth info when the callback runs; the code
            // carries only the outcome.
            map.put("age", "" + RealNameControl.getInstance().getConfig().mAuthInfo.age);
            if (dialog.task.manager.mPlayChenMiListener != null) {
                dialog.task.manager.mPlayChenMiListener.onChenMiCallback(RealNameConstant.CODE_PLAYER_REAL_NAME_SUC, "玩家实名验证成功", map);
            }
        } else if (code == RealNameManager.CHEN_MI_CANCEL_REAL_NAME) {
            LogUtil.i(ChenMiManager.TAG, "实名认证取消， : " + dialog.task.type);
            map = new HashMap<>();
            map.put("uid", dialog.task.uid);
            // Only the exact string "guest" gets the guest code; any other type, null included,
            // gets the normal "later" code.
            if ("guest".equals(dialog.task.type)) {
                if (dialog.task.manager.mPlayChenMiListener != null) {
                    dialog.task.manager.mPlayChenMiListener.onChenMiCallback(RealNameConstant.CODE_PLAYER_GUEST_REAL_LATER, "游客玩家实名验证取消", map);
                }
            } else if (dialog.task.manager.mPlayChenMiListener != null) {
                dialog.task.manager.mPlayChenMiListener.onChenMiCallback(RealNameConstant.CODE_PLAYER_REAL_NAME_LATER, "玩家实名验证取消", map);
            }
        } else {
            LogUtil.i(ChenMiManager.TAG, "实名认证位置状态:" + code + ",玩家类型" + dialog.task.type);
            // This branch sends an empty map with no uid, unlike the two above.
            map = new HashMap<>();
            if (dialog.task.manager.mPlayChenMiListener != null) {
                dialog.task.manager.mPlayChenMiListener.onChenMiCallback(RealNameConstant.CODE_PLAYER_REAL_NAME_LATER, "玩家实名验证取消", map);
            }
        }
    }
}
