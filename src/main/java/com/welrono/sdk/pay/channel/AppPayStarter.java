/*
 * Destroy listener that holds an app-channel order together with the context, success text and
 * product captured by completePay. When the pay page is destroyed, it hands the order to the
 * channel's sendOrder with a new AppResultCallback built from those stored values.
 */
package com.welrono.sdk.pay.channel;

import android.content.Context;

import com.welrono.sdk.pay.PageHost;
import com.welrono.sdk.pay.PayOrder;

class AppPayStarter implements PageHost.DestroyListener {

    final AppChannelBase channel;
    final String order;
    final Context context;
    final String successMessage;
    final PayOrder product;

    AppPayStarter(
            AppChannelBase channel,
            String order,
            Context context,
            String successMessage,
            PayOrder product) {
        this.channel = channel;
        this.order = order;
        this.context = context;
        this.successMessage = successMessage;
        this.product = product;
    }

    @Override
    public void onDestroy() {
        channel.sendOrder(
                order, new AppChannelBase.AppResultCallback(context, successMessage, product));
    }
}
