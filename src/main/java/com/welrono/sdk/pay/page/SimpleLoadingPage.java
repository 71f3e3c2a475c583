package com.welrono.sdk.pay.page;

import android.app.Activity;

/**
 * Wrap-content loading page shown while a payment result is queried.
 */
public class SimpleLoadingPage extends LoadingPage {
	public SimpleLoadingPage(Activity activity) {
		super(activity);
		setMessage("正在查询支付结果,请稍候");
	}
}
