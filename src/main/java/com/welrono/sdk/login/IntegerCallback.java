/*
 * ICallBack adapter that casts each success value to Integer and forwards it to onIntegerResult.
 * That method, onStart and onNetWorkFail do nothing here.
 */
package com.welrono.sdk.login;

import com.welrono.sdk.realname.core.ICallBack;

class IntegerCallback implements ICallBack {
    final LoginManager owner;

    IntegerCallback(LoginManager loginManager) {
        this.owner = loginManager;
    }

    @Override // com.welrono.sdk.realname.core.ICallBack
    /*调用成功返回的数据*/
    public void onSuccess(Object o) {
        // A non-Integer value throws ClassCastException, while a null value reaches
        // onIntegerResult as null.
        onIntegerResult((Integer) o);
    }

    public void onIntegerResult(Integer age) {
    }

    @Override // com.welrono.sdk.realname.core.ICallBack
    public void onStart() {
    }

    @Override // com.welrono.sdk.realname.core.ICallBack
    public void onNetWorkFail(String msg) {
    }
}
