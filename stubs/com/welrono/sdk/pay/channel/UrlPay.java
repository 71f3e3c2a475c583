// Stand-in for the outside payment page opened from the order URL (type 4); nothing is opened. It
// answers as PaymentStandIn says, paid with the order id it was given.
package com.welrono.sdk.pay.channel;

import android.app.Activity;

import com.welrono.sdk.pay.model.PayListener;

public class UrlPay {

	public static void pay(Activity activity, String url, String orderId, boolean nativeFlow, PayListener listener) {
		PaymentStandIn.answer(listener, orderId);
	}
}
