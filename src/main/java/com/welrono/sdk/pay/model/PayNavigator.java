/*
 * Contract for starting payments by pay type or URL, opening the pay activity, checking whether a
 * pay type's SDK or app is present, and releasing channel resources.
 */
package com.welrono.sdk.pay.model;

import android.content.Context;
import android.content.Intent;

public interface PayNavigator {
	void startPay(int payType, String url, PayListener payListener);

	void openPayActivity(Intent intent);

	void launchPayWithUrl(String url, String orderId, boolean nativeFlow, PayListener payListener);

	boolean isPayTypeAvailable(int payType);

	boolean isPayTypeInstalled(Context context, int payType);

	void startAlternatePay(int payType, String url, PayListener payListener);

	void releaseResources();

	void onDestroy();
}
