/*
 * Contract for building and sending order requests, querying order status, and fetching, caching
 * and loading the pay-type list; results arrive through PayCallback.
 */
package com.welrono.sdk.pay.model;

import android.content.Context;

public interface PayModel {
	String buildOrderUrl(Context context, int payType, int amount, String callbackInfo);

	void requestOrder(Context context, int payType, int amount, String callbackInfo, PayCallback callback);

	void loadPayTypes(Context context, PayCallback callbackListener);

	void savePayTypes(Context context, String payTypes);

	void queryOrder(Context context, String orderId, PayCallback callback);

	void fetchPayTypes(Context context, PayCallback callback);
}
