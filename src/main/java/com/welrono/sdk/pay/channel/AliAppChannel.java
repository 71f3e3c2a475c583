/*
 * Alipay app channel: its order string goes to PayManager.startPay under its configured pay type,
 * and it supplies its own name and icon resources; ordering and result handling come from
 * AppChannelBase.
 */
package com.welrono.sdk.pay.channel;

import com.welrono.sdk.pay.model.PayListener;
import com.welrono.sdk.pay.model.PayManager;
import com.welrono.sdk.ui.ResUtil;

public class AliAppChannel extends AppChannelBase {
    @Override
    protected void sendOrder(String orderInfo, PayListener listener) {
        PayManager.getInstance().startPay(config.payType, orderInfo, listener);
    }

    @Override
    public int getNameResId() {
        return ResUtil.getStringId("pay_name_ali");
    }

    @Override
    public int getIconResId() {
        return ResUtil.getDrawableId("pay_icon_ali_normal");
    }
}
