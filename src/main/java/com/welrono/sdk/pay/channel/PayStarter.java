/*
 * Destroy listener for H5 channels: once the pay page is destroyed, it sends the stored order
 * through the channel's sendOrder and reports the outcome to an H5ResultCallback for the stored
 * product.
 */
package com.welrono.sdk.pay.channel;

import com.welrono.sdk.pay.PageHost;
import com.welrono.sdk.pay.PayOrder;

class PayStarter implements PageHost.DestroyListener {

    final H5ChannelBase channel;
    final String order;
    final PayOrder product;

    PayStarter(H5ChannelBase channel, String order, PayOrder product) {
        this.channel = channel;
        this.order = order;
        this.product = product;
    }

    @Override
    public void onDestroy() {
        channel.sendOrder(order, new H5ChannelBase.H5ResultCallback(product));
    }
}
