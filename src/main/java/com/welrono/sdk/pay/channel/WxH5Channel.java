/*
 * H5 WeChat channel that sends orders through PayManager.startAlternatePay. It shares its icon and
 * install hint string with WxAppChannel and differs from it only in its name resource.
 */
package com.welrono.sdk.pay.channel;

import com.welrono.sdk.pay.PageHost;
import com.welrono.sdk.pay.model.PayListener;
import com.welrono.sdk.pay.model.PayManager;
import com.welrono.sdk.ui.ResUtil;

/** 基于H5的微信支付 */
public class WxH5Channel extends H5ChannelBase {
    @Override
    protected void sendOrder(String order, PayListener listener) {
        PayManager.getInstance().startAlternatePay(config.payType, order, listener);
    }

    @Override
    public int getNameResId() {
        return ResUtil.getStringId("pay_name_wxh5");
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
