/*
 * Connects one analytics backend to the shared stat framework. setStatAdapter hands StatMgr a
 * TouTiaoStatImpl. initConfig copies this plugin's FNToolConfig values into the static fields of
 * AbsFNToolConfig. getStatChannelInfo reads the channel string that HumeSDK gets from the
 * installed package, splits it on underscores into cid, aid and oid digit strings, and writes each
 * non-empty one by reflection into the matching static field of ChannelEnv.
 */
package com.lanvelor.fnsdk.tool.toutiao_stat;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.tool.stat.AbsFNToolConfig;
import com.lanvelor.fnsdk.tool.stat.AbsStatAdapter;
import com.lanvelor.fnsdk.tool.stat.StatMgr;

import java.lang.reflect.Field;

public class FNToolAdapter extends AbsStatAdapter {

    public FNToolAdapter() {
    }

    @Override
    public void setStatAdapter() {

        StatMgr.getInstance().setStat(new TouTiaoStatImpl("TouTiao"));

    }

    @Override
    public void initConfig() {
        // Each value is copied when initConfig runs, so later changes to FNToolConfig do not reach
        // AbsFNToolConfig unless initConfig runs again.
        AbsFNToolConfig.fn_pluginId = FNToolConfig.fn_pluginId;
        AbsFNToolConfig.fn_pluginTag = FNToolConfig.fn_pluginTag;
        AbsFNToolConfig.useCreateRoleReplaceRegister = FNToolConfig.useCreateRoleReplaceRegister;
        AbsFNToolConfig.isLogRegAuto = FNToolConfig.isLogRegAuto;
        AbsFNToolConfig.isLogLoginAuto = FNToolConfig.isLogLoginAuto;
        AbsFNToolConfig.isLogPayAuto = FNToolConfig.isLogPayAuto;
        AbsFNToolConfig.isLogPayJustFirstDay = FNToolConfig.isLogPayJustFirstDay;
        AbsFNToolConfig.isLogPayJustOenCount = FNToolConfig.isLogPayJustOenCount;
        AbsFNToolConfig.isRegOnlyOnce = FNToolConfig.isRegOnlyOnce;
        AbsFNToolConfig.upRegByLevel = FNToolConfig.upRegByLevel;
        AbsFNToolConfig.upLevelChangeYD = FNToolConfig.upLevelChangeYD;
        AbsFNToolConfig.openPluginRate = FNToolConfig.openPluginRate;
        AbsFNToolConfig.upPayByPrice = FNToolConfig.upPayByPrice;
        AbsFNToolConfig.upPayByHours = FNToolConfig.upPayByHours;
        AbsFNToolConfig.isReOpenActivePlugin = FNToolConfig.isReOpenActivePlugin;
        //其他参数请参照  AbsFNToolConfig 中参数增加

        AbsFNToolConfig.upPayByRate = FNToolConfig.upPayByRate;
        // This event name is a fixed literal here, not a value read from FNToolConfig.
        AbsFNToolConfig.YD_VALUE_EVENT_NAME = "tthc";
        // With the current config this gives "aid:219779|gn:yongzhezhanelong".
        AbsFNToolConfig.statExtConfig = "aid:" + FNToolConfig.aid + "|gn:" + FNToolConfig.gameTag;

    }

    @Override
    protected void getStatChannelInfo(Context activity) {

        try {
            // Both HumeSDK calls sit inside the try, so any failure here or below is caught and
            // only printed, and ChannelEnv fields written before the failure stay set.
            String version = HumeSDK.getVersion();
            String channelInfo = HumeSDK.getChannel(activity);
            LogUtil.i("获取的当前渠道信息：" + channelInfo + " humeSDK版本号为：" + version);

            if (!TextUtils.isEmpty(channelInfo)) {
                String cid = "";
                String aid = "";
                String oid = "";

                String[] splited = channelInfo.split("_");
                int length = splited.length;
                // Only the first three underscore-separated parts are examined, and any extra
                // parts are ignored.
                if (splited.length > 3) {
                    length = 3;
                }

                String[] cidInfo = new String[3]; // cid，  aid，  oid 渠道参数顺序
                // Fewer than three parts is logged as a bad config. Example: "C100_A200_O300"
                // gives three parts, each prefix is matched case-insensitively, and the result is
                // cid "100", aid "200", oid "300".
                if (splited.length >= 3) {
                    for (int i = 0; i < length; i++) {
                        // A part that matches no prefix leaves its slot null, and a repeated
                        // prefix overwrites the earlier value in that slot.
                        if (splited[i].toUpperCase().startsWith("C")) { //cid
                            cid = splited[i];
                            cid = getValidId(cid);
                            cidInfo[0] = cid;

                        } else if (splited[i].toUpperCase().startsWith("A")) { //aid
                            aid = splited[i];
                            aid = getValidId(aid);
                            cidInfo[1] = aid;

                        } else if (splited[i].toUpperCase().startsWith("O")) { //oid
                            oid = splited[i];
                            oid = getValidId(oid);
                            cidInfo[2] = oid;
                        }
                    }

                    LogUtil.i("归因信息 cid:" + cidInfo[0] + " aid:" + cidInfo[1] + " oid:" + cidInfo[2]);

                    // ChannelEnv is looked up by name. getField sees only public fields, and the
                    // null receiver passed to set works only for static fields.
                    Class<?> channelClass = Class.forName("com.lanvelor.fnsdk.core.log2.ChannelEnv");
                    // An empty or null slot, such as one from a part like "cx" that has no digits,
                    // skips the write, so the field keeps its existing value.
                    if (!TextUtils.isEmpty(cidInfo[0])) {
                        Field cidField = channelClass.getField("cid");
                        cidField.set(null, cidInfo[0]);
                    }

                    if (!TextUtils.isEmpty(cidInfo[1])) {
                        Field aidField = channelClass.getField("aid");
                        aidField.set(null, cidInfo[1]);
                    }

                    if (!TextUtils.isEmpty(cidInfo[2])) {
                        Field oidField = channelClass.getField("oid");
                        oidField.set(null, cidInfo[2]);
                    }

                } else {
                    LogUtil.i("渠道参数解析失败，配置错误");
                }
            } else {
                LogUtil.i("channelInfo is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only the ASCII digits, in order: "C12x3" gives "123", and null, empty or digit-free
     * input gives "".
     */
    private String getValidId(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < id.length(); i++) {
            char cha = id.charAt(i);
            if (cha >= '0' && cha <= '9') {
                builder.append(cha);
            }
        }

        return builder.toString();
    }
}
