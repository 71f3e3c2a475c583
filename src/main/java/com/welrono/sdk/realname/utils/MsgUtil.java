/*
 * Shows short toasts one at a time.
 */
package com.welrono.sdk.realname.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class MsgUtil {
    private static Toast sToast;

    /**
     * 先取消上一条提示，再显示新的短提示
     */
    public static void toastClear(Context context, String msg) {
        // The toast kept from the previous call is cancelled first, so messages replace each other
        // instead of queueing.
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
