/*
 * WeChat app channel: like AliAppChannel, it sends orders through PayManager.startPay under its
 * pay type, but it also supplies an install hint; isAvailable still comes from PayChannel's
 * installed check.
 */
package com.welrono.sdk.pay.channel;

import com.welrono.sdk.pay.PageHost;
import com.welrono.sdk.pay.model.PayListener;
import com.welrono.sdk.pay.model.PayManager;
import com.welrono.sdk.ui.ResUtil;

public class WxAppChannel extends AppChannelBase {
    @Override
    protected void sendOrder(String order, PayListener listener) {
        PayManager.getInstance().startPay(config.payType, order, listener);
    }

    @Override
    public int getNameResId() {
        return ResUtil.getStringId("pay_name_wx");
    }

    @Override
    public int getIconResId() {
        return ResUtil.getDrawableId("pay_icon_wx_normal");
    }

    @Override
    public String getInstallHint(PageHost page) {
        return page.getActivity().getString(ResUtil.getStringId("pay_install_wx"));
    }
}
