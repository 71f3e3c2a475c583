/*
 * Destroy listener that keeps the order URL, order id, flow flag and product captured in startPay.
 * When the page is destroyed, it passes them to PayManager.launchPayWithUrl with a
 * PrepayResultCallback that reads the product back from this starter.
 */
package com.welrono.sdk.pay.channel;

import com.welrono.sdk.pay.PageHost;
import com.welrono.sdk.pay.PayOrder;
import com.welrono.sdk.pay.model.PayManager;

class PrepayStarter implements PageHost.DestroyListener {

    final PrepayChannelBase channel;
    final String orderUrl;
    final String orderId;
    final boolean nativeFlow;
    final PayOrder product;

    PrepayStarter(
            PrepayChannelBase channel,
            String orderUrl,
            String orderId,
            boolean nativeFlow,
            PayOrder product) {
        this.channel = channel;
        this.orderUrl = orderUrl;
        this.orderId = orderId;
        this.nativeFlow = nativeFlow;
        this.product = product;
    }

    @Override
    public void onDestroy() {
        PayManager.getInstance()
                .launchPayWithUrl(orderUrl, orderId, nativeFlow, new PrepayResultCallback(this));
    }
}
