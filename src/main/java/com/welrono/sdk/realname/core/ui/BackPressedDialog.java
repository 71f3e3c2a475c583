/*
 * A Dialog whose back key goes to the supplied callback when one is given, and otherwise falls
 * through to the normal dialog handling.
 */
package com.welrono.sdk.realname.core.ui;

import android.app.Dialog;
import android.content.Context;

final class BackPressedDialog extends Dialog {

	final SdkDialog.OnBackPressedCallback callback;
	BackPressedDialog(Context context, int themeResId, SdkDialog.OnBackPressedCallback callback) {
		super(context, themeResId);
		this.callback = callback;
	}

	@Override
	public void onBackPressed() {
		if (callback == null) {
			super.onBackPressed();
		}
		else {
			callback.onBackPressed();
		}
	}

}
