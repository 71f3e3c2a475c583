// Stand-in for the outside payment SDK of type 3 (order info handed to the SDK); answers as
// PaymentStandIn says.
package com.welrono.sdk.pay.channel;

import android.app.Activity;

import com.welrono.sdk.pay.model.PayListener;

public class SecondarySdkPay {

	public static void pay(Activity activity, String orderInfo, PayListener listener) {
		PaymentStandIn.answer(listener, "支付成功");
	}
}
