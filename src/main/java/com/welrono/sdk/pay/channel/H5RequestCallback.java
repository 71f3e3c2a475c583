/*
 * Receives PayManager's order reply for an H5 channel. It shows a toast or an error dialog on
 * failure. Otherwise it submits the order through the channel once at least 500 ms have passed
 * since startPay.
 */
package com.welrono.sdk.pay.channel;

import android.text.TextUtils;
import android.widget.Toast;

import com.welrono.sdk.pay.PageHost;
import com.welrono.sdk.pay.page.ErrorDialogs;
import com.welrono.sdk.pay.model.PayCallback;

class H5RequestCallback implements PayCallback {

    final H5ChannelBase channel;
    final long startTime;
    final PageHost page;

    H5RequestCallback(H5ChannelBase channel, long startTime, PageHost page) {
        this.channel = channel;
        this.startTime = startTime;
        this.page = page;
    }

    @Override
    public void onError(int code, String message) {
        page.dismissLoading();
        Toast.makeText(page.getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(String order) {
        // A non-empty result means the reply was an HTML error page rather than an order.
        String errorMsg = channel.parseErrorMessage(order);

        if (!TextUtils.isEmpty(errorMsg)) {
            page.dismissLoading();
            ErrorDialogs.showErrorDialog(page, errorMsg);
            return;
        }
        long dt = System.currentTimeMillis() - startTime;
        if (dt > 500) channel.submitOrder(page, order);
        else {
            // Example: a reply at 450 ms is posted on the UI thread 50 ms later, so submitOrder is
            // called no sooner than 500 ms after startPay.
            dt = 500 - dt;
            page.getActivity().getWindow()
                    .getDecorView()
                    .postDelayed(new RetryPayRunnable(this, order), dt);
        }
    }
}
