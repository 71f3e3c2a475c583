/*
 * Handles the HTTP result of one posted batch for AnalyticsManager. A failure is only logged,
 * leaving further attempts to the batch's retry timer. For a success, the event name is compared
 * case-insensitively against the seven known event names, and a match parses the response as JSON.
 * Only a code of "1" cancels the shared timer and deletes that event's cache file. Any other
 * answer leaves both in place, so the remaining timer runs repost the batch and an unconfirmed
 * file is merged into the next event of that name.
 */
package com.welrono.sdk.analytics;

import android.content.Context;

import com.welrono.sdk.database.RequestCallback;
import com.welrono.sdk.utils.Logger;
import com.welrono.xutils.exception.HttpException;
import com.welrono.xutils.http.ResponseInfo;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

final class SendCallback extends RequestCallback {
    final String eventName;
    final Timer timer;
    final Context context;

    SendCallback(String eventName, Timer timer, Context context) {
        this.eventName = eventName;
        this.timer = timer;
        this.context = context;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        Logger.logInfo("sendLog, name: " + eventName + " failure");
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        super.onSuccess(responseInfo);
        Logger.logInfo("sendLog, name: " + eventName + " success  " + responseInfo.result);
        //如果是关键事件，判断返回结果是否是1，是-则去掉定时器，否-则重试
        if (AnalyticsManager.isSameName(eventName, AnalyticsManager.openGameEvent) ||
                AnalyticsManager.isSameName(eventName, AnalyticsManager.openLoginEvent) ||
                AnalyticsManager.isSameName(eventName, AnalyticsManager.selectServerEvent) ||
                AnalyticsManager.isSameName(eventName, AnalyticsManager.createRoleEvent) ||
                AnalyticsManager.isSameName(eventName, AnalyticsManager.roleLevelChangeEvent) ||
                AnalyticsManager.isSameName(eventName, AnalyticsManager.onlineEvent) ||
                AnalyticsManager.isSameName(eventName, AnalyticsManager.clickEnterEvent)) {
            try {
                if (responseInfo.result != null && !"".equals(responseInfo.result)) {
                    JSONObject responseJson = new JSONObject((String) responseInfo.result);
                    // getString also turns a numeric code into text, so both {"code":1} and
                    // {"code":"1"} confirm the batch; a missing code or a body that is not JSON
                    // counts as unconfirmed.
                    if (!responseJson.isNull("code") && "1".equals(responseJson.getString("code"))) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        AnalyticsManager.deleteCachedLog(context, eventName);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
