// Stand-in for the host SDK (com.lanvelor.fnsdk): base of the platform adapter that the host loads
// and drives; the lifecycle calls only log what the host forwards.
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import java.util.Arrays;

public abstract class SsjjFNAdapter {

    public abstract boolean isSurportFunc(String funcTag);

    public abstract void init(Activity activity, SsjjFNInitListener initListener);

    public abstract void setUserListener(SsjjFNUserListener userListener);

    public abstract void login(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void switchUser(Activity activity);

    public abstract void pay(Activity activity, SsjjFNProduct productInfo, SsjjFNPayListener listener);

    public abstract void logLoginFinish(String uid);

    public abstract void logSelectServer(String roleLevel, String userName, String serverId);

    public abstract void logCreateRole(String roleId, String roleName, String serverId, String serverName);

    public abstract void logRoleLevel(String roleLevel, String serverId);

    public abstract void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName);

    public abstract void exit(SsjjFNExitListener exitListener);

    public abstract void showPlatformExitDialog(SsjjFNExitDialogListener listener);

    protected boolean isIn(String tag, String... tags) {
        return Arrays.asList(tags).contains(tag);
    }

    public void onStart() {
        LogUtil.i("adapter onStart");
    }

    public void onRestart() {
        LogUtil.i("adapter onRestart");
    }

    public void onResume() {
        LogUtil.i("adapter onResume");
    }

    public void onPause() {
        LogUtil.i("adapter onPause");
    }

    public void onStop() {
        LogUtil.i("adapter onStop");
    }

    public void onDestroy() {
        LogUtil.i("adapter onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("adapter onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        LogUtil.i("adapter onNewIntent " + intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        LogUtil.i("adapter onSaveInstanceState");
    }
}
