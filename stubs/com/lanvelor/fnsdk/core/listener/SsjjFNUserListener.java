// Stand-in for the host SDK (com.lanvelor.fnsdk): the game's listener for login, logout and switch.
package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

public interface SsjjFNUserListener {
    void onLoginSucceed(SsjjFNUser user);

    void onLoginFailed(String msg);

    void onLoginCancel();

    void onLogout();

    void onLogoutException(String msg);

    void onSwitchUser(SsjjFNUser user);
}
