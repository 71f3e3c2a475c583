/*
 * Back-press callback for the real-name dialog whose handler takes no action, whether or not
 * loading is showing.
 */
package com.welrono.sdk.realname.core.ui;

class RealNameBackPressListener implements SdkDialog.OnBackPressedCallback {

	final RealNameDialog dialog;
	RealNameBackPressListener(RealNameDialog object) {
		dialog = object;
	}

	@Override
	public void onBackPressed() {
		if (dialog.isShowingLoading) {
		}
	}

}
