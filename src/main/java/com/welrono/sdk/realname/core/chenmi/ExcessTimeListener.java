/*
 * Receives the time task's limit events for one player and turns each into a host callback, a tip
 * dialog and a stopped timer. Each event builds a map with the uid and the limit details and
 * offers it to the host listener. The tip is shown only when that listener returns true, or when
 * no listener is set. Both events end in closeChenMi, so counting stops at the first breach.
 */
package com.welrono.sdk.realname.core.chenmi;

import com.welrono.sdk.realname.RealNameConstant;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

class ExcessTimeListener implements IChenMiListener {
    final ChenMiManager    manager;
    final String           uid;
    final String           type;
    final RealNameConfigAbs.TimeLimit timeLimit;

    ExcessTimeListener(ChenMiManager manager, String uid, String type, RealNameConfigAbs.TimeLimit timeLimit) {
        this.manager = manager;
        this.uid = uid;
        this.type = type;
        this.timeLimit = timeLimit;
    }

    @Override
    public void onExcessBanTime(String action, String message) {
        LogUtil.e(ChenMiManager.TAG, "不在可玩游戏时间:" + message);

        if (manager.mPlayChenMiListener != null) {
            Map<String, String> map = new HashMap<>();
            map.put("uid", uid);
            // Guests get the visitor play time and gap; other players get only the normal play
            // time.
            if ("guest".equals(type)) {
                map.put("playTime", "" + timeLimit.visitorPlayTime);
                map.put("visitorGap", String.valueOf(timeLimit.visitorGap));
            } else {
                map.put("playTime", "" + timeLimit.playTime);
            }
            if (manager.mPlayChenMiListener.onChenMiCallback(RealNameConstant.CODE_PLAY_IN_BAN_TIME, "不在可玩游戏时间端", map)) {
                // The event's action, not the type field, becomes the dialog's player type, so the
                // guest layout follows what the task reports.
                manager.showTipDialog(manager.mContext, action, uid, RealNameControl.getInstance().getTipByIndex(3));
            }
        } else {
            manager.showTipDialog(manager.mContext, action, uid, RealNameControl.getInstance().getTipByIndex(3));
        }
        manager.closeChenMi();
    }

    @Override
    public void onExcessPlayTime(String action, String message) {
        LogUtil.e(ChenMiManager.TAG, "超过可玩游戏时间:" + message);
        String tip;
        // The tip index follows the action: 2 for "guest" in any letter case, 5 otherwise.
        if ("guest".equalsIgnoreCase(action)) {
            tip = RealNameControl.getInstance().getTipByIndex(2);
        } else {
            tip = RealNameControl.getInstance().getTipByIndex(5);
        }
        if (manager.mPlayChenMiListener != null) {
            Map map = new HashMap<>();
            map.put("uid", uid);
            map.put("start", timeLimit.startTime);
            map.put("end", timeLimit.endTime);
            if (manager.mPlayChenMiListener.onChenMiCallback(RealNameConstant.CODE_PLAY_OUT_OF_DURATION, "游戏事件过长，请休息", map)) {
                manager.showTipDialog(manager.mContext, action, uid, tip);
            }
        } else {
            manager.showTipDialog(manager.mContext, action, uid, tip);
        }
        // The dialog has only been queued for the UI thread when the timer stops here.
        manager.closeChenMi();
    }
}
