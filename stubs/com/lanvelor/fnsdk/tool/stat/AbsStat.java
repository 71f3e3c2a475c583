// Stand-in for the host SDK (com.lanvelor.fnsdk): contract of a stat plug-in; the host gives it the
// context and forwards the game's events to it.
package com.lanvelor.fnsdk.tool.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public abstract class AbsStat {
    final String mStatPluginTag;
    protected Context mContext;

    public AbsStat(String statPluginTag) {
        mStatPluginTag = statPluginTag;
    }

    protected abstract void initInAdapter();

    public abstract void initInApplication(Application application);

    public abstract void postRegEvent(String userId);

    public abstract void postPayEvent(String productId, String productName, String productCount, String price);

    public abstract void postRoleLevelUpEvent(int roleLevel);

    public abstract void postLoginEvent(Activity context, String userId);

    public abstract void postCreatRole(String roleId, String roleName, String serverId, String serverName);

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onRestart();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void logout(Activity context);

    public abstract void exit();
}
