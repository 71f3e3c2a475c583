/*
 * Deferred completion posted by AppRequestCallback: when it runs, it finishes the payment with the
 * stored order through that callback's channel and page.
 */
package com.welrono.sdk.pay.channel;

/** 运行在UI线程 */
class AppRetryRunnable implements Runnable {

    final AppRequestCallback parent;
    final String result;

    AppRetryRunnable(AppRequestCallback parent, String result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        parent.channel.completePay(parent.page, result);
    }
}
