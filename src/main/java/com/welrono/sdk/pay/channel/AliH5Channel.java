package com.welrono.sdk.pay.channel;

import com.welrono.sdk.pay.PageHost;
import com.welrono.sdk.ui.ResUtil;

public class AliH5Channel extends PrepayChannelBase {
    /**
     * The returned value is passed on as the order id to launchPayWithUrl: none is known here, the
     * payment page opened from the order URL reports it.
     */
    @Override
    public String buildOrder(PageHost pageHost) {
        return null;
    }

    @Override
    public int getNameResId() {
        return ResUtil.getStringId("pay_name_alih5");
    }

    @Override
    public int getIconResId() {
        return ResUtil.getDrawableId("pay_icon_ali_normal");
    }

    /**
     * Sent on as the nativeFlow flag; it is false for this channel.
     */
    @Override
    public boolean isNativeFlow() {
        return false;
    }
}
