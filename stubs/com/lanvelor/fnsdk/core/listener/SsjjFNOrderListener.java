// Stand-in for the host SDK (com.lanvelor.fnsdk): result of an order id request ("orderId" in the bundle).
package com.lanvelor.fnsdk.core.listener;

import android.os.Bundle;

import com.lanvelor.fnsdk.core.SsjjFNException;

public interface SsjjFNOrderListener {
    void onCompleted(Bundle values);

    void onException(SsjjFNException ex);
}
