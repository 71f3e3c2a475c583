// Stand-in for the outside payment app of type 5 (H5 order opened in the app). isInstalled is a real
// PackageManager check; pay answers as PrimaryAppPay's does.
package com.welrono.sdk.pay.channel;

import android.app.Activity;
import android.content.Context;

import com.welrono.sdk.pay.model.PayListener;

public class ExtraAppPay {
	public static final String PACKAGE_NAME = "com.tencent.mobileqq";

	public static boolean isInstalled(Context context) {
		return PrimaryAppPay.isInstalled(context, PACKAGE_NAME);
	}

	public static void pay(Activity activity, String order, PayListener listener) {
		PaymentStandIn.answer(listener, PrimaryAppPay.orderId(order));
	}

	/**
	 * Nothing is held between calls: every answer is posted at once.
	 */
	public static void release() {
	}
}
