/*
 * Back-press callback that hands the back key to the wrapped SDK dialog's own handler.
 */
package com.welrono.sdk.realname.core.ui;

class SdkDialogBackListener implements SdkDialog.OnBackPressedCallback {

	final SdkDialogAbs dialog;
	SdkDialogBackListener(SdkDialogAbs object) {
		dialog = object;
	}

	@Override
	public void onBackPressed() {
		dialog.onBackPressed();
	}

}
