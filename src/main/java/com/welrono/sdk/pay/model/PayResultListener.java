/*
 * Receives the final outcome of a payment, success or cancel, with no data.
 */
package com.welrono.sdk.pay.model;

public interface PayResultListener {
	void onPaySuccess();

	void onPayCancel();
}
