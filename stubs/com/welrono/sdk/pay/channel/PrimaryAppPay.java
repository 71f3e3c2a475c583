// Stand-in for the outside payment app of type 2 (H5 order opened in the app; types 1 and 2 need it
// installed). isInstalled is a real PackageManager check; pay answers as PaymentStandIn says, paid
// with the order id taken from the order body's "orderId" field (JSON).
package com.welrono.sdk.pay.channel;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.welrono.sdk.pay.model.PayListener;

import org.json.JSONObject;

public class PrimaryAppPay {
	public static final String PACKAGE_NAME = "com.tencent.mm";

	public static boolean isInstalled(Context context) {
		return isInstalled(context, PACKAGE_NAME);
	}

	static boolean isInstalled(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void pay(Activity activity, String order, PayListener listener) {
		PaymentStandIn.answer(listener, orderId(order));
	}

	static String orderId(String order) {
		try {
			return new JSONObject(order).optString("orderId");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Nothing is held between calls: every answer is posted at once.
	 */
	public static void release() {
	}
}
