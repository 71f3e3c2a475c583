/*
 * Runs a play-time timer for one player at a time and turns limit breaches into tip dialogs.
 * startGameOnLineTimer builds a normal or guest time task, attaches an ExcessTimeListener and
 * schedules the task every five seconds on a daemon Timer. When a limit is crossed, the listener
 * calls back into showTipDialog and closeChenMi. init should run first, because the task and the
 * dialogs use the context it stores. onPause and onResume only toggle a flag that callers read
 * through isBackGround.
 */
package com.welrono.sdk.realname.core.chenmi;

import android.content.Context;
import android.text.TextUtils;

import com.welrono.sdk.realname.IPlayChenMiListener;
import com.welrono.sdk.realname.IRealNameDataProvider;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.core.chenmi.task.BaseTimeTask;
import com.welrono.sdk.realname.core.chenmi.task.GuestTimeTask;
import com.welrono.sdk.realname.core.chenmi.task.NormalTimeTask;
import com.welrono.sdk.realname.utils.AppUtils;
import com.welrono.sdk.realname.utils.LogUtil;

import java.util.Timer;

public class ChenMiManager {
    public static final String TAG = "chenMi";
    private Timer mBanTimer;
    private boolean isBackGround = false;
    Context mContext;
    private IRealNameDataProvider mIRealNameDataProvider;
    IPlayChenMiListener mPlayChenMiListener;

    /**
     * An enum holder, so the JVM creates the single manager once when the enum is initialised;
     * getInstance always returns that same object.
     */
    public enum Singleton {
        INSTANCE;
        
        private ChenMiManager singleton = null;

        private Singleton() {
            this.singleton = new ChenMiManager();
        }

        public ChenMiManager getInstance() {
            return this.singleton;
        }
    }

    public static ChenMiManager getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    ChenMiManager() {
    }

    private BaseTimeTask getTimeTaskFactory(Context context, RealNameConfigAbs.TimeLimit timeLimit, String gameType, String uid, long systemTime) {
        BaseTimeTask timeTask;
        // A null gameType makes the string switch throw NullPointerException; any unknown value
        // gets a normal task.
        switch (gameType) {
            case "normal":
                timeTask = new NormalTimeTask(context, timeLimit, uid, systemTime);
                break;
            case "guest":
                timeTask = new GuestTimeTask(context, timeLimit, uid, systemTime);
                break;
            default:
                timeTask = new NormalTimeTask(context, timeLimit, uid, systemTime);
                break;
        }
        return timeTask;
    }

    final void showTipDialog(Context context, String gameType, String uid, String tip) {
        // runOnMainThread hands the TipDialogTask to the UI thread, so this can be called from the
        // timer's thread.
        AppUtils.runOnMainThread(context, new TipDialogTask(this, context, uid, gameType, tip));
    }

    public void closeChenMi() {
        LogUtil.e(TAG, "停止计时器");
        if (this.mBanTimer != null) {
            this.mBanTimer.cancel();
        }
        this.isBackGround = false;
        // The Timer is cleared after it is cancelled, so the next start builds a fresh one; a
        // cancelled Timer cannot schedule again.
        this.mBanTimer = null;
    }

    public IRealNameDataProvider getRealNameDataProvider() {
        return this.mIRealNameDataProvider;
    }

    public void init(Context context, IRealNameDataProvider realNameDataProvider) {
        this.mContext = context;
        this.mIRealNameDataProvider = realNameDataProvider;
        // init stops any running timer, so calling it again never leaves an old task counting.
        closeChenMi();
    }

    public boolean isBackGround() {
        return this.isBackGround;
    }

    public void onPause() {
        this.isBackGround = true;
    }

    public void onResume() {
        this.isBackGround = false;
    }

    public void setChenMiListener(IPlayChenMiListener playChenMiListener) {
        this.mPlayChenMiListener = playChenMiListener;
    }

    /**
     * A null timeLimit or an empty uid returns without starting anything and leaves any running
     * timer alone.
     */
    public void startGameOnLineTimer(String gameType, String uid, RealNameConfigAbs.TimeLimit timeLimit, long systemTime) {
        if (timeLimit == null) {
            LogUtil.e(TAG, "传入实例类非法");
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            LogUtil.e(TAG, "传入uid非法");
            return;
        }
        // A zero or negative systemTime falls back to the device clock, in seconds.
        if (systemTime <= 0) {
            // For example, 12,345,678 ms becomes 12,345 s.
            systemTime = System.currentTimeMillis() / 1000;
        }
        // Any earlier timer is cancelled, so only one task counts play time.
        if (this.mBanTimer != null) {
            closeChenMi();
        }
        // A daemon Timer, so its thread does not keep the process alive.
        this.mBanTimer = new Timer(true);
        BaseTimeTask task = getTimeTaskFactory(this.mContext, timeLimit, gameType, uid, systemTime);
        task.setIChenMiListener(new ExcessTimeListener(this, uid, gameType, timeLimit));
        // Keep this value in step with the 5000 ms period passed to schedule below.
        task.setTimerPeriod(5);
        task.setReportTime(RealNameControl.getInstance().getConfig().recordGapTime);
        LogUtil.i(TAG, "开启计时器，上报的时间间隔为：" + RealNameControl.getInstance().getConfig().recordGapTime + ",玩家类型:" + gameType + ",uid:" + uid);
        // The first run is immediate, then one run every 5000 ms, each measured from the previous
        // run.
        this.mBanTimer.schedule(task, 0, 5000);
    }
}
