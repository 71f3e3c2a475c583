package com.welrono.sdk.pay.page;

import com.welrono.sdk.pay.model.PayCallback;
import com.welrono.sdk.pay.model.PayManager;

/**
 * Pay-type list for the channel page, from the cache or (fetched) from the server; a fetched list
 * is saved as the new cache. Nothing is shown once the page has left the stack.
 */
class PayTypesCallback implements PayCallback {
	final UnknownResultDialog page;
	final boolean fetched;

	PayTypesCallback(UnknownResultDialog page, boolean fetched) {
		this.page = page;
		this.fetched = fetched;
	}

	@Override
	public void onError(int type, String message) {
		if (fetched && page.host != null) {
			page.showError(message);
		}
	}

	@Override
	public void onSuccess(String payTypes) {
		if (fetched) {
			PayManager.getInstance().savePayTypes(page.activity, payTypes);
		}
		if (page.host != null) {
			page.showChannels(payTypes);
		}
	}
}
