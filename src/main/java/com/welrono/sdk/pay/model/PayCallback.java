/*
 * Two-method result callback shared by the order, query and pay-type requests.
 */
package com.welrono.sdk.pay.model;

public interface PayCallback {
	void onError(int type, String message);

	void onSuccess(String orderId);
}
