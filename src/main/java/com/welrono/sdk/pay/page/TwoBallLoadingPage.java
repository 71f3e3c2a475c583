package com.welrono.sdk.pay.page;

import android.app.Activity;

/**
 * Loading page shown while an order is requested; the stack sizes it by the pay_load_two_ball
 * dimens.
 */
public class TwoBallLoadingPage extends LoadingPage {
	public TwoBallLoadingPage(Activity activity) {
		super(activity);
		setMessage("订单创建中,请稍候");
	}
}
