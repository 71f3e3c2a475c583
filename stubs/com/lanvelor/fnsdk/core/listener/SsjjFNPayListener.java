// Stand-in for the host SDK (com.lanvelor.fnsdk): result of a payment.
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNPayListener {
    void onSucceed();

    void onFailed(String msg);

    void onCancel();
}
