/*
 * Floating-menu entry for the red-packet page. It opens the page only once a role id and a server
 * id are known. In that case the secure host, red-packet path and signed device parameters are
 * joined and the result is shown in a WebViewDialog.
 */
package com.welrono.sdk.login;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.welrono.sdk.SdkConfig;
import com.welrono.sdk.analytics.AnalyticsManager;
import com.welrono.sdk.assistant.menu.MenuItem;
import com.welrono.sdk.device.DeviceInfo;
import com.welrono.sdk.utils.Logger;
import com.welrono.sdk.utils.UiUtils;
import com.welrono.sdk.utils.webview.WebViewDialog;

class RedPacketItem extends MenuItem {
    final LoginManager owner;

    RedPacketItem(LoginManager loginManager, Drawable drawable, String title) {
        super(drawable, title);
        this.owner = loginManager;
    }

    @Override
    public void onClick() {
        // An empty or null role id or server id means the player has not entered the game yet, so
        // only a toast is shown.
        if (TextUtils.isEmpty(AnalyticsManager.roleId) || TextUtils.isEmpty(DeviceInfo.getInstance(this.owner.context).serverId)) {
            UiUtils.showToastOnUiThread(this.owner.context, "请先进入游戏");
        } else {
            String url = SdkConfig.apiHostSecure + SdkConfig.getRedpacketPath;
            String separator = "&";
            if (url.indexOf("?") < 0) {
                separator = "?";
            }
            url = url + separator + DeviceInfo.getInstance(this.owner.context).buildSignedParams();
            Logger.logInfo("红包地址：" + url);
            WebViewDialog.show(this.owner.context, url);
        }
        // The floating ball is hidden in both branches, even when the page was not opened.
        this.owner.floatBall.hide();
    }
}
