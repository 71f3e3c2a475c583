// Stand-in for the host SDK (com.lanvelor.fnsdk): result of the platform's init.
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNInitListener {
    void onSucceed();

    void onFailed(String msg);
}
