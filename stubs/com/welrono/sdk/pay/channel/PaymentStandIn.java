// Stand-in for the outside payment apps and SDKs (shared by PrimarySdkPay, SecondarySdkPay,
// PrimaryAppPay, ExtraAppPay, UrlPay): no payment is ever made. Each answer is posted to the UI
// thread: unpaid (202 with a message) unless a test has called setPaid(true), then 200.
package com.welrono.sdk.pay.channel;

import android.os.Handler;
import android.os.Looper;

import com.welrono.sdk.pay.model.PayListener;

public class PaymentStandIn {
	private static boolean paid;

	/** For tests only. */
	public static void setPaid(boolean paid) {
		PaymentStandIn.paid = paid;
	}

	static void answer(final PayListener listener, final String paidMessage) {
		final boolean answerPaid = paid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (answerPaid) {
					listener.onResult(200, paidMessage);
				} else {
					listener.onResult(202, "支付未完成");
				}
			}
		});
	}
}
