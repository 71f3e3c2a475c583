/*
 * Holds an order's product name, amount and callback info as carried in the pay screen intent.
 */
package com.welrono.sdk.pay;

public class PayOrder {
	public String callbackInfo = "";
	public String productName = "";
	public int money;

	public PayOrder(String productName, int money, String callbackInfo) {
		this.money = money;
		this.callbackInfo = callbackInfo;
		this.productName = productName;
	}
}
