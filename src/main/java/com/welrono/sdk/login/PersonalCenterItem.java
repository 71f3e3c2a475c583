/*
 * Floating-menu entry for the mycenter page. It builds the URL from the secure host and mycenter
 * path plus the device's signed parameters. It then logs it, opens it in a WebViewDialog and hides
 * the floating ball.
 */
package com.welrono.sdk.login;

import android.graphics.drawable.Drawable;

import com.welrono.sdk.SdkConfig;
import com.welrono.sdk.assistant.menu.MenuItem;
import com.welrono.sdk.device.DeviceInfo;
import com.welrono.sdk.utils.Logger;
import com.welrono.sdk.utils.webview.WebViewDialog;

class PersonalCenterItem extends MenuItem {
    final LoginManager owner;

    PersonalCenterItem(LoginManager loginManager, Drawable drawable, String title) {
        super(drawable, title);
        this.owner = loginManager;
    }

    @Override
    public void onClick() {
        String url = SdkConfig.apiHostSecure + SdkConfig.mycenterPath;
        String separator = "&";
        // A base URL without "?" gets "?" before the parameters; one that already has a query gets
        // "&".
        if (url.indexOf("?") < 0) {
            separator = "?";
        }
        url = url + separator + DeviceInfo.getInstance(this.owner.context).buildSignedParams();
        Logger.logInfo("个人中心地址：" + url);
        WebViewDialog.show(this.owner.context, url);
        this.owner.floatBall.hide();
    }
}
