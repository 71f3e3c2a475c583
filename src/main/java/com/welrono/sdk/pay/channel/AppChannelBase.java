/*
 * Drives app-based payment from order request to result. startPay shows the loading page and asks
 * PayManager for an order. AppRequestCallback checks the reply and, at least 500 ms after the
 * request began, calls completePay, which queues an AppPayStarter to run when the page is
 * destroyed and then closes the page. Only after that does the subclass's sendOrder hand the order
 * to the payment app. AppResultCallback then turns the result code into a toast or a PayActivity
 * result.
 */
package com.welrono.sdk.pay.channel;

import android.content.Context;
import android.widget.Toast;

import com.welrono.sdk.pay.PageHost;
import com.welrono.sdk.pay.PayActivity;
import com.welrono.sdk.pay.PayOrder;
import com.welrono.sdk.pay.model.PayListener;
import com.welrono.sdk.pay.model.PayManager;
import com.welrono.sdk.ui.ResUtil;

/** 支付宝、微信APP支付渠道的基类 */
public abstract class AppChannelBase extends PayChannel {
    /**
     * Shows page 1 while the order is requested. AppRequestCallback calls completePay no sooner
     * than 500 ms after startTime.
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
                        new AppRequestCallback(this, startTime, page));
    }

    void completePay(PageHost page, String order) {
        // The application context outlives the activity that is about to close, so the later
        // success toast in AppResultCallback does not need that activity.
        Context context = page.getActivity().getApplicationContext();
        // The success text is read now, while the activity is still alive, because the result
        // callback runs after the activity has gone.
        String success = page.getActivity().getString(ResUtil.getStringId("pay_result_success"));
        // The product is read back from the page's stored values under "product", not from the
        // PayOrder passed to startPay.
        PayOrder product = (PayOrder) page.getValue("product");
        // The listener is added before onBack, so sendOrder runs only once the page is destroyed
        // and the payment app opens after the pay page has closed.
        page.addDestroyListener(new AppPayStarter(this, order, context, success, product));
        page.onBack();
    }

    protected abstract void sendOrder(String order, PayListener listener);

    /** 服务器返回HTML页面时，从中取出错误信息；否则返回null */
    String parseErrorMessage(String response) {
        String retValue = null;
        try {
            // Appending an empty string turns a null response into the text "null", so the indexOf
            // calls below never see a null.
            response += "";
            if (response.indexOf("<html") >= 0) {
                retValue = "订单错误";
                // The fallback message carries at most the first 20 characters of the reply; a
                // 300-character page contributes only its first 20.
                retValue += "(" + response.substring(0, response.length() <= 20 ? response.length() : 20) + ")";

                int start = response.indexOf("</span><h3>");
                int end = response.indexOf("</h3></b>");
                // The text between the markers is used only when both are found in order, e.g.
                // "<html>x</span><h3>Bad sign</h3></b>" yields "Bad sign".
                if (start > 0 && end > 0 && end > start)
                    retValue = response.substring(start + "</span><h3>".length(), end);
            }
        } catch (Exception ignored) {
        }
        return retValue;
    }

    static class AppResultCallback implements PayListener {
        Context context;
        String successMsg;
        PayOrder product;

        AppResultCallback(Context context, String successMsg, PayOrder product) {
            this.context = context;
            this.successMsg = successMsg;
            this.product = product;
        }

        @Override
        public void onResult(int code, CharSequence msg) {
            // On 200 a toast is shown and the caller is told; nothing goes to PayActivity. 202 is a
            // cancel, and any other code is a failure.
            switch (code) {
                case 200:
                    Toast.makeText(context, successMsg, Toast.LENGTH_LONG).show();
                    PayManager.getInstance().onPaySuccess();
                    break;
                case 202:
                    PayActivity.returnCancel(product);
                    break;

                default:
                    PayActivity.returnFailure(product, msg.toString());
                    break;
            }
        }
    }
}
