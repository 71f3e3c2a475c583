/*
 * H5 QQ channel: submitted orders go to PayManager.startAlternatePay under its pay type, and it
 * supplies its name, its icon and an install hint read through the page's activity.
 */
package com.welrono.sdk.pay.channel;

import com.welrono.sdk.pay.PageHost;
import com.welrono.sdk.pay.model.PayListener;
import com.welrono.sdk.pay.model.PayManager;
import com.welrono.sdk.ui.ResUtil;

/** 基于H5的QQ支付 */
public class QqH5Channel extends H5ChannelBase {
    @Override
    protected void sendOrder(String order, PayListener listener) {
        // This uses startAlternatePay, whereas the app channels use startPay.
        PayManager.getInstance().startAlternatePay(config.payType, order, listener);
    }

    @Override
    public int getNameResId() {
        return ResUtil.getStringId("pay_name_qq");
    }

    @Override
    public int getIconResId() {
        return ResUtil.getDrawableId("pay_icon_qq_normal");
    }

    @Override
    public String getInstallHint(PageHost page) {
        return page.getActivity().getString(ResUtil.getStringId("pay_install_qq"));
    }
}
