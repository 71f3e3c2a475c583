/*
 * Routes pay requests to channel classes, using the current activity from XSDK. startPay sends
 * types 1 and 3 to SDK channels, startAlternatePay sends types 2 and 5 to app channels, and URL
 * flows go to UrlPay. Other type values fall through both switches with no effect. SDK
 * availability is probed by class lookup, and app presence by each channel's isInstalled check.
 */
package com.welrono.sdk.pay.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welrono.sdk.XSDK;
import com.welrono.sdk.pay.channel.ExtraAppPay;
import com.welrono.sdk.pay.channel.PrimaryAppPay;
import com.welrono.sdk.pay.channel.PrimarySdkPay;
import com.welrono.sdk.pay.channel.SdkClassNames;
import com.welrono.sdk.pay.channel.SecondarySdkPay;
import com.welrono.sdk.pay.channel.UrlPay;
import com.welrono.sdk.utils.Logger;

public class PayNavigatorImpl implements PayNavigator {
	public PayNavigatorImpl() {
		super();
	}

	private boolean classExists(String name) {
		boolean exists = true;
		try {
			// Class.forName throws rather than returning null when the class is missing, so the
			// catch is what reports false.
			if (Class.forName(name) == null) {
				exists = false;
			}
		} catch (Exception e) {
			exists = false;
		}

		return exists;
	}

	@Override
	public void startPay(int payType, String url, PayListener payListener) {
		Activity activity = XSDK.getInstance().getActivity();
		switch (payType) {
			case 1: {
				PrimarySdkPay.pay(activity, url, payListener);
				break;
			}
			case 3: {
				SecondarySdkPay.pay(activity, url, payListener);
				break;
			}
		}

	}

	@Override
	public void openPayActivity(Intent intent) {
		Logger.logInfo("openPayActivity");
		Activity activity = XSDK.getInstance().getActivity();
		// Posting on the decor view runs the launch 200 ms later on that view's thread. This
		// requires the activity from XSDK to be non-null.
		activity.getWindow().getDecorView().postDelayed(new OpenPayActivityTask(this, activity, intent), 200);
	}

	@Override
	public void launchPayWithUrl(String url, String orderId, boolean nativeFlow, PayListener payListener) {
		UrlPay.pay(XSDK.getInstance().getActivity(), url, orderId, nativeFlow, payListener);
	}

	@Override
	public boolean isPayTypeAvailable(int payType) {
		boolean available = true;
		switch (payType) {
			// Only types 1 and 3 are probed; every other type counts as available.
			case 1: {
				available = this.classExists(SdkClassNames.primarySdkClass());
				break;
			}
			case 3: {
				available = this.classExists(SdkClassNames.secondarySdkClass());
				break;
			}
		}

		return available;
	}

	@Override
	public boolean isPayTypeInstalled(Context context, int type) {
		boolean installed = true;
		switch (type) {
			// Types 1 and 2 share the same installed check and 5 has its own; any other type is
			// reported as installed.
			case 1:
			case 2: {
				installed = PrimaryAppPay.isInstalled(context);
				return installed;
			}
			case 5: {
				installed = ExtraAppPay.isInstalled(context);
				return installed;
			}
			default: {
				return installed;
			}
		}

	}

	@Override
	public void startAlternatePay(int payType, String url, PayListener payListener) {
		Activity activity = XSDK.getInstance().getActivity();
		switch (payType) {
			case 2: {
				PrimaryAppPay.pay(activity, url, payListener);
				break;
			}
			case 5: {
				ExtraAppPay.pay(activity, url, payListener);
				break;
			}
		}

	}

	@Override
	public void releaseResources() {
		// Releases both app channels, whichever one was used.
		PrimaryAppPay.release();
		ExtraAppPay.release();
	}

	@Override
	public void onDestroy() {
	}
}
