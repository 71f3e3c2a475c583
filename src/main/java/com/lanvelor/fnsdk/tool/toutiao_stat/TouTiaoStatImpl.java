/*
 * Implements AbsStat by passing game events to AppLog and GameReportHelper. initInAdapter chooses
 * a channel, builds an InitConfig from FNToolConfig, starts AppLog with mContext, and then logs
 * "init" and "open" events through EventLogCenter. onResume and onPause pass the lifecycle to
 * AppLog, while the other lifecycle, logout and exit hooks do nothing.
 */
package com.lanvelor.fnsdk.tool.toutiao_stat;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.platform.FNConfig;
import com.lanvelor.fnsdk.tool.stat.AbsStat;
import com.lanvelor.fnsdk.tool.stat.EventLogCenter;
import com.lanvelor.fnsdk.tool.stat.StatMgr;

public class TouTiaoStatImpl extends AbsStat {

    public TouTiaoStatImpl(String statPluginTag) {
        super(statPluginTag);
    }

    @Override
    protected void initInAdapter() {

        // The channel falls back in order: the log manager channel, then the "cid" value from
        // FNInfo, then the platform id.
        String channel = SsjjFNLogManager.getInstance().getSyChannel();
        if(TextUtils.isEmpty(channel)){
            channel = FNInfo.getValue("cid");
        }

        if (TextUtils.isEmpty(channel)) {
            channel = FNConfig.fn_platformId;
        }

        // The numeric aid becomes the app id string, for example "219779".
        final InitConfig config = new InitConfig(String.valueOf(FNToolConfig.aid), channel);

        config.setUriConfig(FNToolConfig.initDomain);

        LogUtil.i("toutiao cannel=" + channel + "  appid:" + FNToolConfig.aid + " appName:" + FNToolConfig.gameTag);

        // AppLog messages go to LogUtil with a prefix, and the Throwable is dropped.
        config.setLogger(new ILogger()
        {
            @Override
            public void log(String msg, Throwable e) {
                LogUtil.i("toutiao:  " + msg);
            }
        });

        config.setEnablePlay(true);
        AppLog.init(mContext, config);

        // The init event carries the build time, but the open event sent next does not.
        String valData = EventLogCenter.getEnentValue("ret:succ", StatMgr.getInstance().getExtData(), EventLogCenter.getBuildTime(mContext));
        EventLogCenter.logYdEvent(mContext, "init", valData);

        valData = EventLogCenter.getEnentValue("ret:succ", StatMgr.getInstance().getExtData());
        EventLogCenter.logYdEvent(mContext, "open", valData);
    }

    @Override
    public void initInApplication(Application application) {

    }

    @Override
    public void postRegEvent(String userId) {
        // userId is not used, and every registration is reported with method "account" and success
        // true.
        GameReportHelper.onEventRegister("account", true);
    }

    @Override
    public void postPayEvent(String productId, String productName, String productCount, String price) {
        // productCount and price must be integer strings such as "1" and "6", or Integer.valueOf
        // throws NumberFormatException. productName fills both the type and the name, and the
        // currency is fixed to CNY.
        GameReportHelper.onEventPurchase(productName, productName,  productId,
                Integer.valueOf(productCount), "","CNY", true, Integer.valueOf(price));
    }

    @Override
    public void postRoleLevelUpEvent(int role_level) {
        GameReportHelper.onEventUpdateLevel(role_level);
    }

    @Override
    public void postLoginEvent(Activity context, String userId) {
        // The user id is set on AppLog before onEventLogin runs, so it is already in place for the
        // login report.
        AppLog.setUserUniqueID(userId);
        LogUtil.i("post login event");
        GameReportHelper.onEventLogin("", true);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        AppLog.onResume(mContext);
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPause() {
        AppLog.onPause(mContext);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void postCreatRole(String roleId, String roleName, String serverId, String serverName) {
        // Only roleId is reported, and the role name and server arguments are ignored.
        GameReportHelper.onEventCreateGameRole(roleId);
    }

    @Override
    public void logout(Activity context) {
    }

    @Override
    public void exit() {
    }
}
