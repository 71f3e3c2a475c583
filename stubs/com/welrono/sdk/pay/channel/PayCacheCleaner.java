// Stand-in for the outside payment SDK's clean-up on resume. The payment stand-ins keep no state
// between payments, so there is nothing to clear.
package com.welrono.sdk.pay.channel;

public class PayCacheCleaner {

	public static void clear() {
	}
}
