/*
 * Forwards a pay outcome to the listener held by PaySdk, then clears it, so each registered
 * listener hears at most one outcome. With no listener, the notice is dropped.
 */
package com.welrono.sdk.pay.model;

import com.welrono.sdk.SdkListener;
import com.welrono.sdk.pay.PaySdk;

public class SdkResultNotifier implements PayResultListener {
	public SdkResultNotifier() {
		super();
	}

	@Override
	public void onPaySuccess() {
		SdkListener listener = PaySdk.getListener();
		if (listener != null) {
			listener.onSuccess(null);
			PaySdk.clearListener();
		}
	}

	@Override
	public void onPayCancel() {
		SdkListener listener = PaySdk.getListener();
		if (listener != null) {
			listener.onCancel();
			PaySdk.clearListener();
		}
	}
}
