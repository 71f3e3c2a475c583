/*
 * Limit events a time task reports, each with an action and message.
 */
package com.welrono.sdk.realname.core.chenmi;

public interface IChenMiListener {
    void onExcessBanTime(String action, String message);

    void onExcessPlayTime(String action, String message);
}
