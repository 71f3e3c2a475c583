/*
 * Page stack for the pay screen whose back action also finishes the hosting activity.
 */
package com.welrono.sdk.pay;

import android.app.Activity;

class ActivityPager extends PageStack {

	final PayActivity payActivity;

	ActivityPager(PayActivity payActivity, Activity activity) {
		super(activity);
		this.payActivity = payActivity;
	}

	@Override
	public void onBack() {
		super.onBack();
		getActivity().finish();
	}
}
