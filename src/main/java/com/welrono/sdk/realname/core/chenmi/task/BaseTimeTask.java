/*
 * Base TimerTask that counts a user's play time, stores it per uid in the "ssjj_rn" shared
 * preferences and enforces the configured limit. The constructor works out the allowed time,
 * clears stale stored values through cleanBeforeCache and the overridable cleanDirtyCache, then
 * restores the counters from storage. A subclass run() calls refreshCount or
 * refreshBackgroundCount on each tick, saves with recordTime and calls checkIfNeedBanPlay, which
 * tells IChenMiListener when time is used up or the subclass period check fails.
 * upLoadPlayGameTime and querySeverTime send requests through the data provider with callback
 * objects. refreshGameTime and refreshServerTime take server values and reset the offsets that
 * getCurTime adds.
 */
package com.welrono.sdk.realname.core.chenmi.task;

import android.app.Activity;
import android.content.Context;

import com.welrono.sdk.realname.IRealNameDataProvider;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.core.chenmi.ChenMiManager;
import com.welrono.sdk.realname.core.chenmi.IChenMiListener;
import com.welrono.sdk.realname.utils.LogUtil;
import com.welrono.sdk.realname.utils.SharePrefUtils;
import com.welrono.sdk.realname.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

/**
 * 统计在线时间定时器
 */

public abstract class BaseTimeTask extends TimerTask {

    static final String TAG = "chenMiTask";


    /**
     * 当前可以玩游戏时间
     */
    volatile long mCurRemainPlayTime = 0;
    /**
     * 当前玩家在线时间
     */
    volatile long mCurPlayOnlineTime = 0;

    /**
     * 进游戏后，后台运行累计时间
     */
    volatile long mBackgroundCount = 0;

    /**
     * 进游戏后，前台运行累计时间
     */
    volatile long mForegroundCount = 0;

    /**
     * 上报累计时间
     */
    long mReportCount = 0;

    /**
     * 本地记录当前在线时间
     */
    volatile long mRecordLocalTime = 0;

    /**
     * 当前上报服务器失败次数
     */
    long mReportFailedCount = 0;

    /**
     * 提示游戏结束弹框
     */
    private boolean isShowExcessTimeTipDialog = false;

    /**
     * 上报时间周期,默认5分钟上报一次
     */
    private long mReportPeriodTime = 300;

    /**
     *  第一次进入循环
     */
    boolean isFirstEnterRun = true;

    /**
     * 轮询周期(秒)
     */
    long mPeriodTime = 1;



    /**
     * 用户可游戏时间
     */
    long mUserCanPlayTime = 0;

    /**
     * Used for preferences and, when it is an Activity, to post tip dialogs on the UI thread.
     */
    Context mContext;

    /**
     * Prefixes every preference key through getSpKey, so each user's counters are stored apart.
     */
    String mUid;

    /**
     * 服务器时间
     */
    private volatile long mCurServerTime;

    /**
     * Taken from ChenMiManager at the end of the constructor. While it is null, uploads are
     * skipped silently and queries only log.
     */
    private IRealNameDataProvider mIRealNameDataProvider;

    /**
     * A null value makes checkIfNeedBanPlay do nothing.
     */
    RealNameConfigAbs.TimeLimit mTimeLimit;

    /**
     * While unset, checkIfNeedBanPlay still stores state but sends no event.
     */
    private IChenMiListener mIChenMiListener;

    /**
     * @param curServerTime 服务器时间
     */
    BaseTimeTask(Context context,RealNameConfigAbs.TimeLimit timeLimit,String uid,long curServerTime){

        mContext = context;
        mUid = uid;
        mForegroundCount = 0;
        mTimeLimit = timeLimit;
        // getUserType is abstract and runs here, before any subclass field is set. Guests get
        // visitorPlayTime times 3600 (2 gives 7200). Others get playTime times 60 (90 gives 5400)
        // and also the one-time cleanBeforeCache.
        if("guest".equals(getUserType())){
             mUserCanPlayTime = (long) ((mTimeLimit.visitorPlayTime * 60 * 60));

        } else {
            mUserCanPlayTime = (mTimeLimit.playTime * 60L);
            cleanBeforeCache(context,uid);
        }

        mCurServerTime = curServerTime;

        // cleanDirtyCache can be overridden and runs from the constructor. The guest override
        // reads mContext, which is already assigned above.
        cleanDirtyCache(context,timeLimit,mCurServerTime,uid);

        // The reads come after the cleanups so that they see any values just reset.
        mReportFailedCount = getLocalReportFailedCount(context,uid);
        mReportCount = getLocalReportTime(context,uid);

        mCurPlayOnlineTime = getLocalOnLineTime(context,uid);
        //当前可以玩游戏时间
        mCurRemainPlayTime = getRemainCanPlayTimeFromCache(context,mUserCanPlayTime,uid);

        LogUtil.i(TAG, "服务器下发时间配置："+timeLimit.toString());

        LogUtil.i(TAG, "当前服务器时间："+TimeUtils.getTimeToString(mCurServerTime)+",在线时间："+mCurPlayOnlineTime+",剩余可玩时间："+ mCurRemainPlayTime+",上次记录上报时间："+mReportCount);

        mIRealNameDataProvider = ChenMiManager.getInstance().getRealNameDataProvider();

        isFirstEnterRun = true;
    }


    public void setIChenMiListener(IChenMiListener iChenMiListener){
        mIChenMiListener = iChenMiListener;
    }

    /**
     * 设置上报周期
     * 默认5分钟上报一次
     * @param reportTime (分钟)
     */
    public void setReportTime(long reportTime){
        // Minutes become seconds, so 10 gives 600. Zero or a negative value falls back to 300.
        if(reportTime > 0) {
            mReportPeriodTime = reportTime * 60;
        } else {
            mReportPeriodTime = 300;
        }
    }

    /**
     * 设置轮询周期时间(秒)
     */
    public void setTimerPeriod(int reportTime){
        // Every tick adds this amount to all counters, whatever interval the timer is actually
        // scheduled at.
        mPeriodTime = reportTime;
    }


    /**
     * 获取游戏剩余可玩时间
     * @return
     */
    long getRemainPlayGameTime(){
        // Allowance minus online time, for example 5400 minus 5000 gives 400. A result of zero or
        // below counts as out of time in checkOnlinePlayTime.
        return mUserCanPlayTime - getCureOnLineTime();
    }

    /**
     * 刷新计数器时间
     */
    final boolean refreshGameTime(String serverTime,long playTime){
        // A non-numeric string throws, the exception is swallowed and false is returned. Zero,
        // negative values and the literal "1440" (RecordTimeEntry's default) also leave the
        // counters alone.
        try {
            long playTimeOnline = Long.valueOf(serverTime);
            if(playTimeOnline > 0 && !(("1440").equals(serverTime))) {
                // serverTime is in minutes. Each failed report adds back one report period. For
                // example, playTime 5400, 30 min online and 2 failures with a 300 s period give a
                // remaining time of 3000 and an online time of 2400.
                mCurRemainPlayTime = (playTime  - playTimeOnline * 60) - (mReportFailedCount * mReportPeriodTime);
                mCurPlayOnlineTime = (playTimeOnline  * 60) + (mReportFailedCount * mReportPeriodTime);

                LogUtil.i(TAG, "===============刷新剩余时间："+mCurRemainPlayTime + ",服务器玩家游戏时长时间："+serverTime+"===============");

                // Clears the foreground offset that getCurTime adds on top of the server time.
                mForegroundCount = 0;

                return true;
            }
        } catch (Exception e){

        }
        return false;
    }



    /**
     * 刷新服务器时间
     */
    final boolean refreshServerTime(String serverTimeStr){
        // A value is taken only if TimeUtils.checkCurTimeValid accepts it. Both offsets then
        // restart from zero, so getCurTime equals the new server time.
        try {
            long serverTimeLong = Long.valueOf(serverTimeStr);
            LogUtil.i(TAG, "刷新计时器时间：" + TimeUtils.getTimeToString(getCurTime()) + ",当前服务器时间：" + TimeUtils.getTimeToString(serverTimeLong));

            if (TimeUtils.checkCurTimeValid(serverTimeLong)) {
                mCurServerTime = serverTimeLong;
                mForegroundCount = 0;
                mBackgroundCount = 0;
                return true;
            }
        } catch (Exception e){

        }
        return false;
    }


    /**
     * 进入游戏清除数据
     */
    private void cleanBeforeCache(Context context,String uid){
        // A per-uid flag limits this reset to a single run. Once the flag is stored, later
        // constructions skip it.
        boolean isFirstSaveCache = SharePrefUtils.getBooleanParam(context, "ssjj_rn",getSpKey(uid,"before_cache"),false);
        if(!isFirstSaveCache) {
            LogUtil.e(TAG, "热更清除首次缓存");
            // -1 leaves getRemainCanPlayTimeFromCache with no usable stored value, so the full
            // allowance is used.
            SharePrefUtils.setLongParam(context,"ssjj_rn",getSpKey(uid,"remain_play_time"),-1L);
            SharePrefUtils.setLongParam(context,"ssjj_rn",getSpKey(uid,"report_failed_count"),0L);
            SharePrefUtils.setLongParam(context,"ssjj_rn",getSpKey(uid,"oneline_time"),0L);
            SharePrefUtils.setLongParam(context,"ssjj_rn",getSpKey(uid,"report_time"),0L);
            SharePrefUtils.setBooleanParam(context, "ssjj_rn",getSpKey(uid,"before_cache"),true);
        }
    }
    /**
     * 清除过期缓存
     */
    void cleanDirtyCache(Context context,RealNameConfigAbs.TimeLimit timeLimit,long curServerTime,String uid){
        //获取上次记录的服务器时间

        long preServerTime = getLocalServerTime(context,uid);

        LogUtil.e(TAG, preServerTime+"进入清除数据函数，缓存上次服务器时间:"+TimeUtils.getDateString(preServerTime)+",当前服务器时间："+TimeUtils.getDateString(curServerTime));
        // Compares the calendar day of the last stored server time with the current one and resets
        // the day's counters when they differ. cur_server_time itself is written later by
        // recordTime.
        if(!TimeUtils.isSameDay(TimeUtils.getData(curServerTime),TimeUtils.getData(preServerTime))){
            //清除缓存
            LogUtil.e(TAG, "清除无效缓存");

            SharePrefUtils.setLongParam(context,"ssjj_rn",getSpKey(uid,"remain_play_time"),-1L);
            SharePrefUtils.setLongParam(context,"ssjj_rn",getSpKey(uid,"oneline_time"),0L);
            SharePrefUtils.setLongParam(context,"ssjj_rn",getSpKey(uid,"report_time"),0L);
            SharePrefUtils.setLongParam(context,"ssjj_rn",getSpKey(uid,"report_failed_count"),0L);
        }


    }

    private long getLocalRemainTime(Context context,String uid){
        return SharePrefUtils.getLongParam(context,"ssjj_rn",getSpKey(uid,"remain_play_time"),-1L);
    }

    private long getLocalReportFailedCount(Context context,String uid){
        return SharePrefUtils.getLongParam(context,"ssjj_rn",getSpKey(uid,"report_failed_count"),0L);
    }


    private long getLocalServerTime(Context context,String uid){

        return SharePrefUtils.getLongParam(context,"ssjj_rn",getSpKey(uid,"cur_server_time"),-1L);
    }
    protected abstract String getUserType();

    private long getLocalReportTime(Context context,String uid){
        return SharePrefUtils.getLongParam(context,"ssjj_rn",getSpKey(uid,"report_time"),0L);
    }
    private long getLocalOnLineTime(Context context,String uid){
        return SharePrefUtils.getLongParam(context,"ssjj_rn",getSpKey(uid,"oneline_time"),0L);
    }
    /**
     * The stored value is used only if it lies between 1 and length, and a stored 0 means the time
     * is used up. Any other value returns length. With length 5400: stored 1200 gives 1200, 0
     * gives 0, and -1 or 6000 give 5400.
     */
    private long getRemainCanPlayTimeFromCache(Context context,long length,String uid){
        long remainCanPlayTime = getLocalRemainTime(context,uid);

        LogUtil.i("剩余可玩时间："+remainCanPlayTime);

        //缓存的剩余时间有效时使用缓存
        if(remainCanPlayTime > 0 && remainCanPlayTime <= length){
            length = remainCanPlayTime;
        } else if(remainCanPlayTime == 0) {
            length = 0;
        }

        return length;
    }


    /**
     * Time is counted only while ChenMiManager does not report the app as being in the background.
     */
    boolean isNeedCountPlayTime() {
        boolean isForegroundRunning = true;

        if(ChenMiManager.getInstance().isBackGround()){
            LogUtil.i(TAG, "应用在后台，或者锁屏状态...");
            isForegroundRunning = false;
        }
        return isForegroundRunning;
    }

    /**
     * Plain concatenation, so uid "42" and "report_time" give "42report_time".
     */
    String getSpKey(String uid,String key){
        return uid + key;
    }

    /**
     * Last synced server time plus the foreground and background tick totals counted since the
     * last reset.
     */
    long getCurTime() {
        return mCurServerTime + mForegroundCount + mBackgroundCount;
    }

    long getCureOnLineTime() {
        return  mCurPlayOnlineTime;
    }


    /**
     * True after 120 counted units. GuestTimeTask.run then saves and clears mRecordLocalTime.
     */
    boolean isNeedRecordTime(){
        return this.mRecordLocalTime >= 120;
    }

    /**
     * True once the accumulated count reaches the report period, 300 by default.
     */
    boolean isNeedReportPlayTime(){
        return mReportCount >= mReportPeriodTime;
    }

    void upLoadPlayGameTime(){
        LogUtil.e(TAG, "上报服务器玩家在线时间");
        if(mIRealNameDataProvider != null) {
            Map<String,String> params = new HashMap<>();

            // "1" marks an upload. querySeverTime sends "0" to the same "record_online_time"
            // request.
            params.put("isRecord","1");

            mIRealNameDataProvider.getData("record_online_time",params,new UploadTimeCallback(this));
        }
    }


    void querySeverTime(){
        LogUtil.i(TAG, "查询服务器时间");
        Map<String,String> params = new HashMap<>();

        params.put("isRecord","0");
        if(mIRealNameDataProvider != null) {
            mIRealNameDataProvider.getData("record_online_time",params,new QueryTimeCallback(this));
        } else {
            LogUtil.e(TAG, "查询统计时长失败mIRealNameDataProvider == null");
        }
    }

    /**
     * Writes under the same uid-prefixed keys that the constructor and cleanDirtyCache read back
     * on the next start.
     */
    void recordTime(Context context,String uid,long curTime,
                            long remainCanPlayTime,
                            long preReportTime,
                            long failedReportCount,
                            long nowOnLineTime){
        LogUtil.e(TAG, "===============存储当前游戏时间："+TimeUtils.getTimeToString(curTime)+",当前玩家游戏事件："+nowOnLineTime+"，当前游戏剩余时间："+remainCanPlayTime+",需要上报时间："+preReportTime+"上报服务端失败次数："+mReportFailedCount+"===============");

        SharePrefUtils.setLongParam(context,"ssjj_rn",getSpKey(uid,"cur_server_time"),curTime);
        SharePrefUtils.setLongParam(context,"ssjj_rn",getSpKey(uid,"remain_play_time"),remainCanPlayTime);
        SharePrefUtils.setLongParam(context,"ssjj_rn",getSpKey(uid,"report_time"),preReportTime);
        SharePrefUtils.setLongParam(context,"ssjj_rn",getSpKey(uid,"report_failed_count"),failedReportCount);
        SharePrefUtils.setLongParam(context,"ssjj_rn",getSpKey(uid,"oneline_time"),nowOnLineTime);
    }


    /**
     * 根据服务器返回的时间段，进行防沉迷判断，超过时间进行踢人判断
     * 另外提示玩家剩余游戏时间
     * @param isShowExitDialog true 剩余时间不足时弹框提示，false 不提示
     * @return true 进入游戏 false ，不在可游戏时间
     */
    private boolean checkOnlinePlayTime(boolean isShowExitDialog){


        long reaminPlayGameTime = getRemainPlayGameTime();

        LogUtil.i(TAG, "游戏剩余时间："+reaminPlayGameTime+"，当前玩家在线时间： "+getCureOnLineTime());

        // Only "normal" users get the tip, and only when isShowExitDialog is set and fewer than
        // 600 seconds remain. False is returned once the remaining time reaches 0 or less.
        boolean canPlayGame = reaminPlayGameTime > 0;

        if(canPlayGame) {
            //存在10分钟，则提示
            if(isShowExitDialog && reaminPlayGameTime < 10 * 60 && "normal".equals(getUserType())){
                showRemainPlayTimeTip();
            }
        }
        return canPlayGame;
    }

    /**
     * 显示提示游戏结束弹框
     *
     */
    private void showExcessTimeTipDialog(Context context) {
        // This flag limits the dialog to one showing per task instance.
        if(!isShowExcessTimeTipDialog) {
            LogUtil.e(TAG, "提示玩家游戏时长仅剩下10分钟 1 : " + RealNameControl.getInstance().getTipByIndex(6));
            showTipDialog(context,RealNameControl.getInstance().getTipByIndex(6));

            isShowExcessTimeTipDialog = true;
        }
    }

    void showTipDialog(Context context,String tip){

        // Any context that is not an Activity, null included, shows nothing.
        if(context != null && context instanceof Activity) {
            ((Activity)context).runOnUiThread(new TipDialogRunnable(this,context,tip));
        }

    }

    private void showRemainPlayTimeTip(){

        long remainPlayDate = getRemainPlayGameTime();

        if (remainPlayDate <= 10 * 60) {
            showExcessTimeTipDialog(mContext);
        }
    }

    /**
     * 是否超过在线游戏时间
     */
    void checkIfNeedBanPlay(boolean isShowExitDialog){
        if(mTimeLimit != null) {

            // There are two ways to be stopped. If the period check passes but time is used up,
            // remaining time is stored as 0 and onExcessPlayTime fires. If the period check fails,
            // the current remaining time is stored and onExcessBanTime fires. There is no guard,
            // so either event fires again on every call while its condition holds.
            if (checkPlayBanTime(mTimeLimit)) {

                //超过在线游戏时间
                if (!checkOnlinePlayTime(isShowExitDialog)) {

                    LogUtil.e(TAG, "超过游戏时间:" + getUserType());
                    // The stored 0 makes getRemainCanPlayTimeFromCache return 0 at the next
                    // construction, unless the stored values are reset before that.
                    recordTime(mContext,mUid,getCurTime(),0,mReportCount,mReportFailedCount, getCureOnLineTime());
                    if(mIChenMiListener != null){
                        mIChenMiListener.onExcessPlayTime(getUserType(),"超过游戏时间");
                    }
                }
            } else {
                //不在指定时间段
                LogUtil.e(TAG, "不在规定时间段");
                recordTime(mContext,mUid,getCurTime(),getRemainPlayGameTime(),mReportCount,mReportFailedCount, getCureOnLineTime());
                if(mIChenMiListener != null){
                    mIChenMiListener.onExcessBanTime(getUserType(),"不在规定时间段");
                }
            }
        }
    }

    /**
     * 判断时间段
     * @param timeLimit
     * @return
     */
    protected abstract boolean checkPlayBanTime(RealNameConfigAbs.TimeLimit timeLimit);

    /**
     * 叠加时间
     */
    void refreshCount() {
        // One foreground tick adds mPeriodTime to the online time, the clock offset, the report
        // counter and the save counter.
        mCurPlayOnlineTime = mCurPlayOnlineTime + mPeriodTime;
        mForegroundCount = mForegroundCount + mPeriodTime;
        mReportCount = mReportCount + mPeriodTime;
        mRecordLocalTime = mRecordLocalTime + mPeriodTime;
    }

    /**
     * 后台运行
     */
    void refreshBackgroundCount() {
        // A background tick moves only the clock offset, so online time stays the same.
        mBackgroundCount = mBackgroundCount + mPeriodTime;
    }

    /**
     * 定时计算在线游戏时间
     */
    @Override
    public void run() {
        // Only logs. GuestTimeTask.run calls this first and then does the counting.
        LogUtil.i(TAG, "===============进入计时===============");
        LogUtil.i(TAG, "当前本地时间：" + TimeUtils.getTimeToString(getCurTime()) + ",时间戳：" +getCurTime());
    }

    /**
     * Lets a subclass replace the allowance set in the constructor.
     */
    void setUseCanPlayTime(long canPlayTime){
        mUserCanPlayTime = canPlayTime;
    }
}
