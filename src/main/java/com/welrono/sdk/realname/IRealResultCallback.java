/*
 * Receives one getData outcome: success with the action and its data, or failure.
 */
package com.welrono.sdk.realname;

public interface IRealResultCallback {
    void onSuccess(int code,String msg,String action,Object data);
    void onFail(int code,String msg);
}
