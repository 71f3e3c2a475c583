/*
 * Payment data that XSDK.pay passes on to PaySdk.pay; the text fields start empty and money starts
 * at zero.
 */
package com.welrono.sdk;

public class ProductInfo {

    /**
     * 价格
     */
    public int money;

    /**
     * cp方附加信息
     */
    public String callbackInfo = "";

    /**
     * 服务器ID
     */
    public String serverId = "";

    public String productName = "";
}
