/*
 * Handles the response of an online-time query for a BaseTimeTask. A success tagged
 * "record_online_time" is parsed into a RecordTimeEntry, and its server time and online time are
 * pushed into the task, which passes back its own play budget unchanged. Failures are only logged
 * and, unlike uploads, leave the task's failure counter alone.
 */
package com.welrono.sdk.realname.core.chenmi.task;

import com.welrono.sdk.realname.IRealResultCallback;
import com.welrono.sdk.realname.core.chenmi.data.RecordTimeEntry;
import com.welrono.sdk.realname.utils.LogUtil;
import com.welrono.sdk.realname.utils.TimeUtils;

class QueryTimeCallback implements IRealResultCallback {
    final BaseTimeTask task;

    QueryTimeCallback(BaseTimeTask timeTask) {
        task = timeTask;
    }

    @Override
    public void onSuccess(int code, String msg, String type, Object obj) {
        // The payload is cast straight to String, so the response is expected as raw text.
        handleQueryResult(code, msg, type, (String) obj);
    }

    @Override
    public void onFail(int code, String msg) {
        LogUtil.e("chenMiTask", "查询统计时长接口失败：code" + code + ",msg:" + msg + ",ReportFailCount:" + task.mReportFailedCount);
    }

    public void handleQueryResult(int code, String msg,
                                  String callFrom, String result) {
        // Any other call tag, or a result that parses to null, leaves the task unchanged.
        if ("record_online_time".equals(callFrom)) {
            RecordTimeEntry entry = new RecordTimeEntry().parse(result);
            if (entry != null) {
                LogUtil.i("chenMiTask", "查询服务器时间成功，刷新时间，" + TimeUtils.getTimeToString(Long.valueOf(entry.getSeverTime())) + ",在线时间：" + entry.getOnlineTime());
                //刷新计时器
                task.refreshServerTime(entry.getSeverTime());
                task.refreshGameTime(entry.getOnlineTime(), task.mUserCanPlayTime);
            }

        }
    }
}
