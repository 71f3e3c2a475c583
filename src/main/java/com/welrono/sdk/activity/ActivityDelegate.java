package com.welrono.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screen logic run inside the SDK's host activity (SdkActivity), which forwards its lifecycle and
 * back key here.
 */
public class ActivityDelegate {
	private Activity activity;

	public ActivityDelegate(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public void onCreate(Bundle bundle) {
	}

	/**
	 * @return true when the back key was handled here; false lets the activity do its default.
	 */
	public boolean onBackPressed() {
		return false;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
