/*
 * Enforces play limits for users of type "normal". The constructor turns the configured playTime
 * from minutes into seconds and gives it to the base timer. checkPlayBanTime decides whether the
 * current server-based time falls in the configured banned window. run drives each timer tick: the
 * first tick queries server time and checks for a ban once, and later ticks refresh counting,
 * upload and record play time when the base class asks for it, then check again. Counters such as
 * mReportCount and mRecordLocalTime are shared with the base class and are reset here after each
 * upload or record.
 */
package com.welrono.sdk.realname.core.chenmi.task;

import android.content.Context;
import android.text.TextUtils;

import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.utils.LogUtil;
import com.welrono.sdk.realname.utils.TimeUtils;

/**
 * 普通模式
 */
public class NormalTimeTask extends BaseTimeTask {
    /**
     * Latches after the first ten-minute warning, so each task instance shows it at most once even
     * though several branches of checkPlayBanTime can ask for it.
     */
    private boolean isShowBanTimeTipDialog = false;


    
    /**
     * playTime is in minutes, so 90 becomes 5400 seconds of allowed play.
     */
    public NormalTimeTask(Context context, RealNameConfigAbs.TimeLimit timeLimit, String uid, long serverTime) {
        super(context, timeLimit, uid, serverTime);
        setUseCanPlayTime(timeLimit.playTime * 60L);
        LogUtil.i("chenMiTask", "===============普通模式防沉迷 :" + uid + "===============");
    }

    private void showBanTimeTipDialog(Context context){
        if (!isShowBanTimeTipDialog){
            LogUtil.e("chenMiTask","提示玩家游戏时间段仅剩下10分钟 2");
            showTipDialog(context, RealNameControl.getInstance().getTipByIndex(4));
            isShowBanTimeTipDialog = true;
        }
    }
    
    /**
     * 获取用户类型
     */
    @Override
    protected String getUserType() {
        return "normal";
    }
    
    /**
     * Returns false while the current time lies inside the banned window and true otherwise, with
     * both ends inclusive. The start and end strings are appended to today's date and parsed to
     * minute precision. getCurTime is in seconds and is multiplied by 1000 only for date
     * formatting. An empty start time means there is no window, and any parse or other exception
     * is swallowed so play is allowed. Example: for a 12:00–14:00 window at 11:52, 480 seconds
     * remain before the start, which is within 600, so the warning is shown.
     */
    @Override
    protected boolean checkPlayBanTime(RealNameConfigAbs.TimeLimit timeLimit) {

        String banStartTimeStr = timeLimit.startTime;
        String banEndTimeStr = timeLimit.endTime;


        if (TextUtils.isEmpty(banStartTimeStr)) {
            return true;
        }
        try {
            long curTime = getCurTime() * 1000L;

            String dateString = TimeUtils.getDateString(curTime);//当前日期

            String banStartTimeStrV2 = dateString + ' ' + banStartTimeStr;

            String banEndTimeStrV2 = dateString + ' ' + banEndTimeStr;

            long banStartTimeInLong = TimeUtils.strToDateMinute(banStartTimeStrV2).getTime() / 1000L;

            long banEndTimeInInt = TimeUtils.strToDateMinute(banEndTimeStrV2).getTime() / 1000L;

            //跨天处理
            long compare = banEndTimeInInt - banStartTimeInLong; //在相同的一天则compare是正值，隔天compare是负值
            // An end earlier than the start means the window crosses midnight, so it is split into
            // two ranges for today. Example: 22:00–08:00 gives [today 00:00, today 08:00] and
            // [today 22:00, tomorrow 00:00].
            if (compare < 0) {

                // Adding one day to the end time and formatting it gives tomorrow's date, which
                // supplies the closing 00:00 of the second range.
                long curTimeNew = (banEndTimeInInt + 86400L) * 1000L;//第二天结束时间
                String dateStringNew = TimeUtils.getDateString(curTimeNew);//第二天日期

                String banStartTimeNew1 = dateString + ' ' + "00:00"; //当日00:00
                String banEndTimeNew = dateString + ' ' + banEndTimeStr;//当日结束时间

                String banStartTimeStrNew2 = dateString + ' ' + banStartTimeStr;//当日开始时间
                String banEndTimeNew2 = dateStringNew + ' ' + "00:00";//第二天00:00

                long banStartTimeNew1Long = TimeUtils.strToDateMinute(banStartTimeNew1).getTime() / 1000L;
                long banEndTimeNewLong = TimeUtils.strToDateMinute(banEndTimeNew).getTime() / 1000L;

                long banStartTimeNew2Long = TimeUtils.strToDateMinute(banStartTimeStrNew2).getTime() / 1000L;
                long banEndTimeNew2Long = TimeUtils.strToDateMinute(banEndTimeNew2).getTime() / 1000L;

                LogUtil.i("chenMiTask", "禁止时间段1：" + banStartTimeNew1 + "," + banStartTimeNew1Long + "，结束时间：" + TimeUtils.getDateString(banEndTimeNewLong) + "," + banEndTimeNewLong);
                LogUtil.i("chenMiTask", "禁止时间段2:" + banStartTimeStrNew2 + "," + banStartTimeNew2Long + ",结束时间：" + TimeUtils.getDateString(banEndTimeNew2Long) + "," + banEndTimeNew2Long);

                long curTimeNow = getCurTime();
                if ((curTimeNow >= banStartTimeNew1Long && curTimeNow <= banEndTimeNewLong) || (curTimeNow >= banStartTimeNew2Long && curTimeNow <= banEndTimeNew2Long)) {
                    LogUtil.e("chenMiTask", "不在规定时间玩游戏:" + TimeUtils.getTimeToString(curTimeNow));
                    return false;
                }else {
                    if (banStartTimeNew1Long - curTimeNow <= 600 && banStartTimeNew1Long - curTimeNow > 0) {
                        showBanTimeTipDialog(mContext);

                    }
                    if (banStartTimeNew2Long - curTimeNow <= 600 && banStartTimeNew2Long - curTimeNow > 0) {
                        showBanTimeTipDialog(mContext);
                    }
                }


                return true;
            }

            LogUtil.i("chenMiTask", "禁止玩时间段开始时间：" + banStartTimeStrV2 + "," + banStartTimeInLong + ",结束时间：" + TimeUtils.getDateString(banEndTimeInInt) + "," + banEndTimeInInt);

            long curTimeNow = getCurTime();

            if (curTimeNow >= banStartTimeInLong && curTimeNow <= banEndTimeInInt) {
                LogUtil.e("chenMiTask", "不在规定时间玩游戏:" + TimeUtils.getTimeToString(curTimeNow));
                return false;
            }

            if (banStartTimeInLong - curTimeNow <= 600 && banStartTimeInLong - curTimeNow > 0) {
                showBanTimeTipDialog(mContext);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after the same-day check passes or after an exception was swallowed.
        return true;
    }

    
    /**
     * The base run executes first on every tick. On later ticks, a budget of zero or less from the
     * server stops the tick before any upload, local record or ban check. When counting is not
     * needed, the tick only updates the background counter. The first tick checks with false and
     * later ticks check with true, and isFirstEnterRun is cleared only after that first check.
     */
    @Override
    public void run() {
        super.run();
        if (!isFirstEnterRun){
            //判断是否需要计时
            if (isNeedCountPlayTime()){
                //刷新计时
                refreshCount();
                if (mUserCanPlayTime <= 0){
                    LogUtil.e("chenMiTask", "服务器可玩时长有误，不启动防沉迷" + mCurRemainPlayTime);
                    return;
                }
                //判断是否需要上报
                if (isNeedReportPlayTime()) {
                    //上报可玩时长
                    upLoadPlayGameTime();
                    //清空缓存次数
                    mReportCount = 0;
                }
                //判断是否需要记录本地可玩时长
                if (isNeedRecordTime()) {
                    //记录本地已玩时长
                    recordTime(mContext, mUid, getCurTime(), getRemainPlayGameTime(), mReportCount, mReportFailedCount, getCureOnLineTime());
                    //清空记录缓存
                    mRecordLocalTime = 0;
                }

                checkIfNeedBanPlay(true);
            }else {

                LogUtil.i("chenMiTask","不用计时状态.." + mBackgroundCount);
                //计算后台次数
                refreshBackgroundCount();
            }
        }else {
            LogUtil.e("chenMiTask", "首次进入计时器，判断当前游戏时间和时段是否非法");
            querySeverTime();
            //判断是否允许继续游戏
            checkIfNeedBanPlay(false);
            isFirstEnterRun = false;
        }
    }
}
