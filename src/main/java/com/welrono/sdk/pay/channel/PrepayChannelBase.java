/*
 * Unlike the other bases, this makes no request before closing the page. startPay builds the order
 * URL at once, takes the order id and flow flag from the subclass, and defers the payment launch
 * to a PrepayStarter that runs when the page is destroyed.
 */
package com.welrono.sdk.pay.channel;

import com.welrono.sdk.pay.PageHost;
import com.welrono.sdk.pay.PayOrder;
import com.welrono.sdk.pay.model.PayManager;

/** 先生成订单链接、在页面关闭后再发起支付的支付渠道的基类 */
public abstract class PrepayChannelBase extends PayChannel {
    @Override
    public void startPay(PageHost page, PayOrder product) {
        String orderUrl =
                PayManager.getInstance()
                        .buildOrderUrl(
                                page.getActivity(),
                                config.payType,
                                product.money,
                                product.callbackInfo);
        String orderId = buildOrder(page);
        boolean nativeFlow = isNativeFlow();
        // onBack comes after the listener is registered, so launchPayWithUrl runs only once the
        // page is gone.
        page.addDestroyListener(new PrepayStarter(this, orderUrl, orderId, nativeFlow, product));
        page.onBack();
    }

    public abstract String buildOrder(PageHost page);

    public abstract boolean isNativeFlow();
}
