/*
 * First step of a two-step permission chain before login. When the phone permission is granted it
 * requests write-storage permission and passes itself to StoragePermissionCallback, so that step
 * can reach the activity, listener and LoginManager. A denial shows a long toast and reports
 * failure code 0 to the SDK listener, if one was given.
 */
package com.welrono.sdk.login;

import android.app.Activity;
import android.widget.Toast;

import com.welrono.sdk.SdkListener;
import com.welrono.sdk.grant.PermissionRequester;

/**
 * 电话权限回调
 */
class PhonePermissionCallback implements PermissionRequester.PermissionListener {
    final LoginManager loginView;
    final Activity activity;
    final SdkListener listener;

    PhonePermissionCallback(LoginManager loginView, Activity activity, SdkListener listener) {
        this.loginView = loginView;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onGranted() {
        // 拥有电话权限后 再请求存储权限
        new PermissionRequester().requestPermission(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new StoragePermissionCallback(this));
    }

    @Override
    public void onDenied() {
        Toast.makeText(activity, "登录失败。为确保游戏功能正常，请您开启游戏应用设置里的\"电话\"权限", Toast.LENGTH_LONG).show();
        if (listener != null) {
            listener.onFailure(0, "登录失败，请开启游戏应用的\"电话\"权限。");
        }
    }
}
