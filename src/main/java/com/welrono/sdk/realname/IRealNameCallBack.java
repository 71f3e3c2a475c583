/*
 * Callback for the result of real-name submission, defining the SUCCESS and NO_AUTH status codes
 * and the ID-number and age map keys.
 */
package com.welrono.sdk.realname;

import java.util.Map;

public interface IRealNameCallBack {
    /**
     * 真实姓名信息提交成功
     */
    int SUCCESS = 1;
    /**
     * 用户未提交真实姓名信息
     */
    int NO_AUTH = -1;


    /**
     * 身份证
     */
    String KEY_ID_NUMBER = "idNumber";
    /**
     * 年龄
     */
    String KEY_AGE = "age";

    /**
     * 提交真实信息的回调接口
     */
    void onRealNameCallback(int status,String msg,Map subStatus);
}
