/*
 * Maps the prepay launch result for the starter's product: 200 asks PayActivity to query the
 * payment with msg's text, 202 reports a cancel, and any other code reports a failure.
 */
package com.welrono.sdk.pay.channel;

import com.welrono.sdk.pay.PayActivity;
import com.welrono.sdk.pay.model.PayListener;

class PrepayResultCallback implements PayListener {

    final PrepayStarter starter;

    PrepayResultCallback(PrepayStarter starter) {
        this.starter = starter;
    }

    @Override
    public void onResult(int code, CharSequence msg) {
        switch (code) {
            case 200:
                PayActivity.returnQuery(starter.product, msg.toString());
                break;
            case 202:
                PayActivity.returnCancel(starter.product);
                break;

            default:
                PayActivity.returnFailure(starter.product, msg.toString());
                break;
        }
    }
}
