/*
 * Asks for runtime permissions and reports the outcome later. A request whose permissions are
 * already granted calls onGranted at once; otherwise the activity, permissions and listener are
 * parked in static fields and the system request is opened. The static request() later rechecks
 * the parked permissions and calls onGranted or onDenied once for that request.
 */
package com.welrono.sdk.grant;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * 运行时权限请求。已有权限直接回调 onGranted；否则向 Activity 申请并挂起，
 * 回到游戏（XSDK.onResume 调用 request()）时再检查并回调结果。
 */
public class PermissionRequester {
    private static final int REQUEST_CODE = 0x5e1;

    /**
     * Only one request is held; a second requestPermission before request() replaces the first,
     * whose listener then never hears back.
     */
    private static Activity pendingActivity;
    private static String[] pendingPermissions;
    private static PermissionListener pendingListener;

    public interface PermissionListener {
        void onGranted();

        void onDenied();
    }

    public void requestPermission(Activity activity, String[] permissions, PermissionListener listener) {
        if (isGranted(activity, permissions)) {
            listener.onGranted();
            return;
        }
        pendingActivity = activity;
        pendingPermissions = permissions;
        pendingListener = listener;
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /**
     * 检查挂起的请求并回调（先清掉，回调里可以发起下一个请求）
     */
    public static void request() {
        // Without a parked listener there is nothing to report, so a call with no pending request
        // does nothing.
        PermissionListener listener = pendingListener;
        if (listener == null) {
            return;
        }
        Activity activity = pendingActivity;
        String[] permissions = pendingPermissions;
        pendingActivity = null;
        pendingPermissions = null;
        pendingListener = null;
        if (isGranted(activity, permissions)) {
            listener.onGranted();
        } else {
            listener.onDenied();
        }
    }

    /**
     * True only when every listed permission is granted; an empty array yields true.
     */
    private static boolean isGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
