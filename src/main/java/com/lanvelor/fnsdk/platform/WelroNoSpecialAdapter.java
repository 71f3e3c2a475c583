/*
 * Exposes one extra API tag, api_showWebKefu, which opens the XSDK web page through showWebKefu on
 * the UI thread. Any other tag passed to invoke does nothing.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;

import com.welrono.sdk.XSDK;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;

public class WelroNoSpecialAdapter extends SsjjFNSpecialAdapter{
	@Override
	public boolean isSurportApi(String tag) {
		return isIn(tag, "api_showWebKefu");
	}

	@Override
	public void invoke(final Activity activity, String tag, SsjjFNParams values, SsjjFNListener listener) {
		if("api_showWebKefu".equals(tag)){
			
			// values and listener are not used, so no result is sent back after the page opens.
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					XSDK.getInstance().showWebKefu(activity);
				}
			});
			
			
		}
	}
}
