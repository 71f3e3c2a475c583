package com.welrono.sdk.pay;

import android.app.Activity;

/**
 * Back from the host finishes the whole activity.
 */
class ActivityPager extends PageStack {

	final PayActivity activity2;

	ActivityPager(PayActivity payActivity, Activity activity) {
		super(activity);
		this.activity2 = payActivity;
	}

	@Override
	public void onBack() {
		super.onBack();
		getActivity().finish();
	}
}
