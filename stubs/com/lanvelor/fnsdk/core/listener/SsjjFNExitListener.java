// Stand-in for the host SDK (com.lanvelor.fnsdk): the platform is done with exit.
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitListener {
    void onCompleted();
}
