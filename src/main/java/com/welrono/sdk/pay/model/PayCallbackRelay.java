/*
 * Forwards each PayCallback call unchanged to the wrapped callback and does nothing when that
 * callback is null. PayManager.requestOrder wraps callers' callbacks in it.
 */
package com.welrono.sdk.pay.model;

class PayCallbackRelay implements PayCallback {
	final PayManager manager;
	final PayCallback callback;

	PayCallbackRelay(PayManager manager, PayCallback callback) {
		super();
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onError(int type, String message) {
		if (this.callback != null) {
			this.callback.onError(type, message);
		}
	}

	@Override
	public void onSuccess(String orderId) {
		if (this.callback != null) {
			this.callback.onSuccess(orderId);
		}
	}
}
