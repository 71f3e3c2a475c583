/*
 * Mutable holder for one pay type; PayChannelParser may rewrite payType after parsing.
 */
package com.welrono.sdk.pay.model;

public class PayTypeItem {
	public int payType;

	public PayTypeItem() {
		super();
	}
}
