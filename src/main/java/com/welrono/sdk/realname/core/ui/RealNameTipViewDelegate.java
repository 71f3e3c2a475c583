/*
 * Tip view subclass that forwards its cancel, close and confirm button hooks to the owning
 * SdkDialogRealNameTip, so that dialog handles each button press.
 */
package com.welrono.sdk.realname.core.ui;

import android.content.Context;

class RealNameTipViewDelegate extends ViewRealNameTip {

	final SdkDialogRealNameTip tip;
	RealNameTipViewDelegate(SdkDialogRealNameTip object, Context context) {
		super(context);
		tip = object;
	}

	@Override
	protected void onClickCancelButton() {
		tip.onClickCancelButton();
	}

	@Override
	protected void onClickClosetButton() {
		tip.onClickClosetButton();
	}

	@Override
	protected void onClickConfirmButton() {
		tip.onClickConfirmButton();
	}

}
