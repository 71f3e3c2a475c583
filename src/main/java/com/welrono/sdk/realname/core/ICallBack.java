/*
 * Callback contract whose untyped onSuccess result each receiver casts itself.
 */
package com.welrono.sdk.realname.core;

public interface ICallBack {

    void onStart();

    void onSuccess(Object result);

    void onNetWorkFail(String error);
}
