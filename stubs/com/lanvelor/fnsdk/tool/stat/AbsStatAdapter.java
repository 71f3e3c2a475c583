// Stand-in for the host SDK (com.lanvelor.fnsdk): base of a stat plug-in's adapter. init is what the
// host does when it loads the plug-in.
package com.lanvelor.fnsdk.tool.stat;

import android.content.Context;

public abstract class AbsStatAdapter {

    public abstract void setStatAdapter();

    public abstract void initConfig();

    protected abstract void getStatChannelInfo(Context context);

    public void init(Context context) {
        setStatAdapter();
        initConfig();
        getStatChannelInfo(context);
        AbsStat stat = StatMgr.getInstance().getStat();
        stat.mContext = context;
        stat.initInAdapter();
    }
}
