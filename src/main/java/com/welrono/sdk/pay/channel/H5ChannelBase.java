/*
 * H5 counterpart of AppChannelBase. startPay shows the loading page and requests an order.
 * H5RequestCallback screens the reply and calls submitOrder after at least 500 ms, and submitOrder
 * queues a PayStarter for page destruction before closing the page. The subclass's sendOrder then
 * sends the order, and H5ResultCallback maps code 200 to a query and every other code to a
 * failure.
 */
package com.welrono.sdk.pay.channel;

import com.welrono.sdk.pay.PageHost;
import com.welrono.sdk.pay.PayActivity;
import com.welrono.sdk.pay.PayOrder;
import com.welrono.sdk.pay.model.PayListener;
import com.welrono.sdk.pay.model.PayManager;

/** 基于H5（QQ、微信）的支付渠道的基类 */
public abstract class H5ChannelBase extends PayChannel {
  /**
   * Shows page 1 while the order is requested. H5RequestCallback submits the order no sooner than
   * 500 ms after startTime.
   */
  @Override
  public void startPay(final PageHost page, final PayOrder product) {
    final long startTime = System.currentTimeMillis();

    page.showPage(1);
    PayManager.getInstance()
        .requestOrder(
            page.getActivity(),
            config.payType,
            product.money,
            product.callbackInfo,
            new H5RequestCallback(this, startTime, page));
  }

  void submitOrder(PageHost page, String order) {
    // The product comes from the page's stored values, not from the PayOrder that startPay
    // received.
    PayOrder product = (PayOrder) page.getValue("product");
    // The order is sent only after the page is destroyed, so the listener must be added before
    // onBack.
    page.addDestroyListener(new PayStarter(this, order, product));
    page.onBack();
  }

  protected abstract void sendOrder(String order, PayListener listener);

  /** 服务器返回HTML页面时，从中取出错误信息；否则返回null */
  String parseErrorMessage(String response) {
    String retValue = null;
    try {
      // Null becomes "null" here; a reply without "<html" yields null, which callers treat as no
      // error.
      response += "";
      if (response.indexOf("<html") >= 0) {
        retValue = "订单错误";
        retValue += "(" + response.substring(0, response.length() <= 20 ? response.length() : 20) + ")";

        int start = response.indexOf("</span><h3>");
        int end = response.indexOf("</h3></b>");
        if (start > 0 && end > 0 && end > start)
          retValue = response.substring(start + "</span><h3>".length(), end);
      }
    } catch (Exception ignored) {
    }
    return retValue;
  }

  static class H5ResultCallback implements PayListener {
    PayOrder product;

    H5ResultCallback(PayOrder product) {
      this.product = product;
    }

    @Override
    public void onResult(int code, CharSequence msg) {
      // There is no cancel case: a 202, or any code other than 200, is returned as a failure with
      // msg's text.
      if (code == 200) {
        PayActivity.returnQuery(product, msg.toString());
      } else {
        PayActivity.returnFailure(product, msg.toString());
      }
    }
  }
}
