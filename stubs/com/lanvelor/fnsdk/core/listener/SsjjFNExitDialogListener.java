// Stand-in for the host SDK (com.lanvelor.fnsdk): choice made in the platform's exit dialog.
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitDialogListener {
    void onExit();

    void onCancel();
}
