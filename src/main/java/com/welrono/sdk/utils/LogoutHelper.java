package com.welrono.sdk.utils;

import android.content.Context;

import com.welrono.sdk.SdkListener;
import com.welrono.sdk.login.LoginManager;

/**
 * Logout asked for by a web page: the same as XSDK.logout. The callback hears onSuccess once the
 * account is logged out (nothing when no one is logged in).
 */
public class LogoutHelper {
    public static void logout(Context context, SdkListener callback) {
        LoginManager.getInstance().logout(callback);
    }
}
