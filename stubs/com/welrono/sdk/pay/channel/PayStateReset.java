// Stand-in for the outside payment SDK's resume hook (hands on a payment left pending while the
// player was in the payment app). The payment stand-ins answer at once, so none is ever pending.
package com.welrono.sdk.pay.channel;

public class PayStateReset {

	public static void reset() {
	}
}
