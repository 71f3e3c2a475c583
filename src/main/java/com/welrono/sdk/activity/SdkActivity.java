package com.welrono.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.welrono.sdk.pay.PayActivity;

/**
 * The SDK's own host activity (declared in the manifest). It creates the delegate named by the
 * starting intent and forwards its lifecycle and back key to it; an unknown key finishes at once.
 */
public class SdkActivity extends Activity {
	private ActivityDelegate delegate;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if ("openPayActivity".equals(getIntent().getStringExtra(ActivityStarter.KEY_DELEGATE))) {
			delegate = new PayActivity(this);
			delegate.onCreate(bundle);
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		if (delegate == null || !delegate.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (delegate != null) delegate.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (delegate != null) delegate.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (delegate != null) {
			delegate.onDestroy();
			delegate = null;
		}
	}
}
