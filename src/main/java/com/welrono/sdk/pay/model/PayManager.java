/*
 * Lazily created, process-wide facade for the model, navigator and result-listener interfaces; it
 * delegates each call to one fixed implementation of each. Network and cache calls go to
 * PayModelImpl, launches and availability checks go to PayNavigatorImpl, and success or cancel
 * notices go to SdkResultNotifier. Only requestOrder changes what it forwards: it wraps the
 * caller's callback in a PayCallbackRelay.
 */
package com.welrono.sdk.pay.model;

import android.content.Context;
import android.content.Intent;

public class PayManager implements PayModel, PayResultListener, PayNavigator {
	/**
	 * volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * manager to other threads.
	 */
	private static volatile PayManager instance;
	private PayModel payModel;
	private PayNavigator navigator;
	private PayResultListener resultListener;

	private PayManager() {
		super();
		this.payModel = new PayModelImpl();
		this.navigator = new PayNavigatorImpl();
		this.resultListener = new SdkResultNotifier();
	}

	public static PayManager getInstance() {
		// The first check skips locking once the manager exists. The second check, made under the
		// class lock, stops two threads that both saw null from building two managers.
		if (PayManager.instance == null) {
			synchronized (PayManager.class) {
				if (PayManager.instance == null) {
					PayManager.instance = new PayManager();
				}
			}
		}

		return PayManager.instance;
	}

	@Override
	public String buildOrderUrl(Context context, int payType, int money, String callbackInfo) {
		return this.payModel.buildOrderUrl(context, payType, money, callbackInfo);
	}

	@Override
	public void onPaySuccess() {
		this.resultListener.onPaySuccess();
	}

	@Override
	public void startPay(int payType, String url, PayListener payListener) {
		this.navigator.startPay(payType, url, payListener);
	}

	@Override
	public void requestOrder(Context context, int payType, int money, String callbackInfo, PayCallback callback) {
		// OrderCreateCallback always receives a non-null relay; the relay itself drops calls when
		// the caller passed null.
		this.payModel.requestOrder(context, payType, money, callbackInfo, new PayCallbackRelay(this, callback));
	}

	@Override
	public void loadPayTypes(Context context, PayCallback callbackListener) {
		this.payModel.loadPayTypes(context, callbackListener);
	}

	@Override
	public void savePayTypes(Context context, String payTypes) {
		this.payModel.savePayTypes(context, payTypes);
	}

	@Override
	public void queryOrder(Context context, String orderId, PayCallback callback) {
		this.payModel.queryOrder(context, orderId, callback);
	}

	@Override
	public void openPayActivity(Intent intent) {
		this.navigator.openPayActivity(intent);
	}

	@Override
	public void launchPayWithUrl(String url, String orderId, boolean nativeFlow, PayListener payListener) {
		this.navigator.launchPayWithUrl(url, orderId, nativeFlow, payListener);
	}

	@Override
	public boolean isPayTypeAvailable(int payType) {
		// PayChannelParser reaches this through the singleton to choose between paired pay types.
		return this.navigator.isPayTypeAvailable(payType);
	}

	@Override
	public boolean isPayTypeInstalled(Context context, int payType) {
		return this.navigator.isPayTypeInstalled(context, payType);
	}

	@Override
	public void onPayCancel() {
		this.resultListener.onPayCancel();
	}

	@Override
	public void startAlternatePay(int payType, String url, PayListener payListener) {
		this.navigator.startAlternatePay(payType, url, payListener);
	}

	@Override
	public void fetchPayTypes(Context context, PayCallback callbackListener) {
		this.payModel.fetchPayTypes(context, callbackListener);
	}

	@Override
	public void releaseResources() {
		this.navigator.releaseResources();
	}

	@Override
	public void onDestroy() {
		this.navigator.onDestroy();
	}
}
