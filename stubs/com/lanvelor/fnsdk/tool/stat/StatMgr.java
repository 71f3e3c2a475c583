// Stand-in for the host SDK (com.lanvelor.fnsdk): holds the stat plug-in the host forwards events to.
package com.lanvelor.fnsdk.tool.stat;

import com.lanvelor.fnsdk.core.LogUtil;

public class StatMgr {
    private static final StatMgr sInstance = new StatMgr();
    private AbsStat mStat;

    public static StatMgr getInstance() {
        return sInstance;
    }

    public void setStat(AbsStat stat) {
        mStat = stat;
        LogUtil.i("stat plug-in " + stat.mStatPluginTag);
    }

    public AbsStat getStat() {
        return mStat;
    }

    public String getExtData() {
        return AbsFNToolConfig.statExtConfig;
    }
}
