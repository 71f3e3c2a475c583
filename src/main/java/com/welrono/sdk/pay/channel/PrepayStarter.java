package com.welrono.sdk.pay.channel;

import com.welrono.sdk.pay.PageHost;
import com.welrono.sdk.pay.PayOrder;
import com.welrono.sdk.pay.model.PayManager;

/**
 * Holds every value needed at destroy time, because the page is gone when onDestroy runs. product
 * is kept for the result callback.
 */
class PrepayStarter implements PageHost.DestroyListener {

    final PrepayChannelBase channel;
    final String order;
    final String payUrl;
    final boolean nativeFlow;
    final PayOrder product;

    PrepayStarter(
            PrepayChannelBase channel,
            String order,
            String payUrl,
            boolean nativeFlow,
            PayOrder product) {
        this.channel = channel;
        this.order = order;
        this.payUrl = payUrl;
        this.nativeFlow = nativeFlow;
        this.product = product;
    }

    @Override
    public void onDestroy() {
        PayManager.getInstance()
                .launchPayWithUrl(order, payUrl, nativeFlow, new PrepayResultCallback(this));
    }
}
