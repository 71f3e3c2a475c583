/*
 * Second step of the permission chain started by PhonePermissionCallback. Once write-storage is
 * granted, it settles the device identifier and then starts login with the activity and listener
 * held by the parent callback. A denial shows a toast and reports failure code 0.
 */
package com.welrono.sdk.login;

import android.text.TextUtils;
import android.widget.Toast;

import com.welrono.sdk.device.DeviceInfo;
import com.welrono.sdk.grant.PermissionRequester;
import com.welrono.sdk.utils.Logger;

class StoragePermissionCallback implements PermissionRequester.PermissionListener {
    final PhonePermissionCallback parent;

    StoragePermissionCallback(PhonePermissionCallback parentCallback) {
        this.parent = parentCallback;
    }

    @Override
    public void onGranted() {
        // 获取权限后重新获取deviceId
        DeviceInfo.getInstance(this.parent.activity).updateDeviceId(this.parent.activity);

        String lastDeviceId = DeviceInfo.getInstance(this.parent.activity).loadDeviceId(this.parent.activity);
        Logger.logInfo("deviceId", "lastDeviceId: " + lastDeviceId);
        // A previously saved id overrides both did and deviceId on the shared DeviceInfo instance,
        // so a saved value wins over the freshly computed one. If none was saved, the current did
        // is saved for later runs.
        if (!TextUtils.isEmpty(lastDeviceId)) {
            DeviceInfo.getInstance(this.parent.activity).did = lastDeviceId;
            DeviceInfo.getInstance(this.parent.activity).deviceId = lastDeviceId;
        } else {
            DeviceInfo.getInstance(this.parent.activity).saveDeviceId(this.parent.activity, DeviceInfo.getInstance(this.parent.activity).did);
        }
        // Login starts only after this step, so startLogin sees the settled device id.
        this.parent.loginView.startLogin(this.parent.activity, this.parent.listener);
    }

    @Override
    public void onDenied() {
        Toast.makeText(this.parent.activity, "登录失败。为确保游戏功能正常，请您开启游戏应用设置里的\"存储\"权限", Toast.LENGTH_LONG).show();
        if (this.parent.listener != null) {
            this.parent.listener.onFailure(0, "登录失败，请开启游戏应用的\"存储\"权限。");
        }
    }
}
