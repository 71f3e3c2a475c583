/*
 * Delayed step posted by H5RequestCallback: when it runs, it submits the stored order through that
 * callback's channel and page.
 */
package com.welrono.sdk.pay.channel;

class RetryPayRunnable implements Runnable {

    final H5RequestCallback parent;
    final String result;

    RetryPayRunnable(H5RequestCallback parent, String result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        parent.channel.submitOrder(parent.page, result);
    }
}
