/*
 * Handles the response of a play-time upload for a BaseTimeTask. A failure increments the task's
 * mReportFailedCount, which NormalTimeTask.run stores with each local record. A success tagged
 * "record_online_time" clears the task's locally recorded time using the returned server time,
 * then refreshes the task's server time and online time.
 */
package com.welrono.sdk.realname.core.chenmi.task;

import com.welrono.sdk.realname.IRealResultCallback;
import com.welrono.sdk.realname.core.chenmi.data.RecordTimeEntry;
import com.welrono.sdk.realname.utils.LogUtil;
import com.welrono.sdk.realname.utils.TimeUtils;

class UploadTimeCallback implements IRealResultCallback {
    final BaseTimeTask task;

    UploadTimeCallback(BaseTimeTask timeTask) {
        task = timeTask;
    }

    @Override
    public void onSuccess(int code, String msg, String type, Object obj) {
        handleUploadResult(code, msg, type, (String) obj);
    }

    @Override
    public void onFail(int code, String msg) {
        // Incremented on every failed request and never reset in this class.
        task.mReportFailedCount++;
        LogUtil.e("chenMiTask", "请求统计时长接口失败：code" + code + ",msg:" + msg + ",ReportFailCount:" + task.mReportFailedCount);
    }

    public void handleUploadResult(int code, String msg, String callFrom, String result) {
        // Any other tag, or a result that parses to null, leaves the cache and timers untouched.
        if ("record_online_time".equals(callFrom)) {
            RecordTimeEntry entry = new RecordTimeEntry().parse(result);
            if (entry != null) {
            	LogUtil.i("chenMiTask", "上传服务器成功，刷新时间，" + TimeUtils.getTimeToString(Long.valueOf(entry.getSeverTime())) + "," + entry.getOnlineTime());
                //清空记录时间，刷新游戏在线时间和服务器时间
                task.cleanDirtyCache(task.mContext, task.mTimeLimit,Long.valueOf(entry.getSeverTime()),task.mUid);
                task.refreshServerTime(entry.getSeverTime());
                task.refreshGameTime(entry.getOnlineTime(), task.mUserCanPlayTime);
            }
        }
    }
}
