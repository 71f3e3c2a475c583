/*
 * Floating-menu entry that opens the kefu page. On click it joins the secure API host with the
 * kefu path and appends the device's signed parameters. It then logs the URL, shows it in a
 * WebViewDialog and hides the floating ball.
 */
package com.welrono.sdk.login;

import android.graphics.drawable.Drawable;

import com.welrono.sdk.SdkConfig;
import com.welrono.sdk.assistant.menu.MenuItem;
import com.welrono.sdk.device.DeviceInfo;
import com.welrono.sdk.utils.Logger;
import com.welrono.sdk.utils.webview.WebViewDialog;

class CustomerServiceItem extends MenuItem {
        final LoginManager owner;

        CustomerServiceItem(LoginManager loginManager, Drawable drawable, String title) {
            super(drawable, title);
            this.owner = loginManager;
        }

        @Override
        public void onClick() {
            String url = SdkConfig.apiHostSecure + SdkConfig.kefuPath;
            String separator = "&";
            // Uses "?" when the base URL has no query yet, otherwise "&". For example, host/path
            // becomes host/path?params, while host/path?a=1 becomes host/path?a=1&params.
            if (url.indexOf("?") < 0) {
                separator = "?";
            }
            url = url + separator + DeviceInfo.getInstance(this.owner.context).buildSignedParams();
            Logger.logInfo("客服地址：" + url);
            WebViewDialog.show(this.owner.context, url);
            this.owner.floatBall.hide();
        }
}
