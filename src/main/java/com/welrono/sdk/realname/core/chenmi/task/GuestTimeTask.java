/*
 * Guest version of the play-time timer. The allowance is visitorPlayTime times 3600, there is no
 * time-of-day limit, and stored counters reset only after visitorGap days from the first recorded
 * play instead of every day. run() checks the limit on its first tick without counting. On later
 * foreground ticks it counts time, saves every 120 units and checks again, while background ticks
 * only move the clock offset.
 */
package com.welrono.sdk.realname.core.chenmi.task;

import android.content.Context;

import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.utils.LogUtil;
import com.welrono.sdk.realname.utils.SharePrefUtils;
import com.welrono.sdk.realname.utils.TimeUtils;

/**
 * 统计在线时间定时器
 */

public class GuestTimeTask extends BaseTimeTask {

    public GuestTimeTask(final Context context,RealNameConfigAbs.TimeLimit timeLimit,String uid,long serverTime) {
        super(context,timeLimit,uid,serverTime);

        // Sets the same value again as the base constructor's guest branch.
        long canPlayTime = (long)((timeLimit.visitorPlayTime * 60 * 60));

        setUseCanPlayTime(canPlayTime);

        LogUtil.i(TAG, "===============游客模式防沉迷:"+uid+"===============");
    }

    /**
     * 清除游客登录的游戏时间
     * @param context
     * @param timeLimit
     * @param curServerTime
     */
    @Override
    void cleanDirtyCache(Context context,RealNameConfigAbs.TimeLimit timeLimit,long curServerTime,String uid){

        // A gap of zero or below is replaced by 15 inside the shared TimeLimit object, so anyone
        // reading it later also sees 15.
        if(timeLimit.visitorGap <= 0l){
            LogUtil.e(TAG, "解析错误，使用默认游玩天数:"+timeLimit.visitorGap);
            timeLimit.visitorGap = 15l;
        }

        LogUtil.e(TAG, "游玩天数:"+timeLimit.visitorGap);

        long guestFirstPlayTime = SharePrefUtils.getLongParam(mContext, "ssjj_rn", getSpKey(uid,"guest_first_play_time"),-1L);

        // With no stored first-play time, the current server time is recorded if it is valid, and
        // nothing is cleared.
        if(guestFirstPlayTime <= 0){
            //首日,直接进入
            LogUtil.i(TAG, "首日游客登录，允许进入");

            if(TimeUtils.checkCurTimeValid(curServerTime)) {
                SharePrefUtils.setLongParam(mContext, "ssjj_rn", getSpKey(uid, "guest_first_play_time"), curServerTime);
            }
            return;
        }

        LogUtil.i(TAG, "进入游客清缓存函数，当前时间："+ TimeUtils.getDateString(curServerTime)+"，首登时间："+TimeUtils.getDateString(guestFirstPlayTime));

        // The gap is compared against days times 86400, so 15 days gives 1296000. Once that is
        // reached, the counters reset and the first-play time restarts at the current server time.
        if( (curServerTime - guestFirstPlayTime) >= (timeLimit.visitorGap * 24 * 60 * 60)){
            LogUtil.e(TAG, "游客登录超过15天，清除游客玩家游戏时间");
            SharePrefUtils.setLongParam(context,"ssjj_rn",getSpKey(uid,"remain_play_time"),-1L);
            SharePrefUtils.setLongParam(context,"ssjj_rn",getSpKey(uid,"guest_first_play_time"),curServerTime);

            SharePrefUtils.setLongParam(context,"ssjj_rn",getSpKey(uid,"oneline_time"),0L);
            SharePrefUtils.setLongParam(context,"ssjj_rn",getSpKey(uid,"report_time"),0L);
            SharePrefUtils.setLongParam(context,"ssjj_rn",getSpKey(uid,"report_failed_count"),0L);
        }
    }

    /**
     * 游客时间段不限制
     * @return
     */
    @Override
    protected boolean checkPlayBanTime(RealNameConfigAbs.TimeLimit timeLimit) {
        // Always passes, so for guests checkIfNeedBanPlay can only send onExcessPlayTime.
        return true;
    }


    /**
     * Matches the "guest" check in the base constructor, so the visitorPlayTime allowance is used.
     * Because it is not "normal", the ten-minute tip is never shown.
     */
    @Override
    protected String getUserType() {
        return "guest";
    }

    @Override
    void refreshCount() {
        mCurPlayOnlineTime = mCurPlayOnlineTime + mPeriodTime;
        mForegroundCount = mForegroundCount + mPeriodTime;
        mReportCount = mReportCount + mPeriodTime;
        mRecordLocalTime = mRecordLocalTime + mPeriodTime;
    }


    /**
     * 定时计算在线游戏时间
     */
    @Override
    public void run() {
        super.run();
        // The first tick only checks the limit. No time is counted.
        if(!isFirstEnterRun) {
            if (isNeedCountPlayTime()) {

                refreshCount();

                // A zero allowance ends the tick after counting but before saving or checking.
                if(mUserCanPlayTime <= 0){

                    LogUtil.e(TAG, "服务器可玩时长有误，不启动防沉迷"+mCurRemainPlayTime);
                    return;
                }


                if (isNeedRecordTime()) {
                    recordTime(mContext,mUid,getCurTime(),getRemainPlayGameTime(),mReportCount,mReportFailedCount,getCureOnLineTime());
                    mRecordLocalTime = 0;
                }
                checkIfNeedBanPlay(true);
            } else {
                LogUtil.i(TAG, "不用计时状态..." + mBackgroundCount);
                // While in the background, only the clock offset grows.
                refreshBackgroundCount();
            }
        } else {
            LogUtil.e(TAG, "首次进入计时器，判断当前游戏时间和时段是否非法");
            checkIfNeedBanPlay(true);
            isFirstEnterRun = false;
        }
    }

}
