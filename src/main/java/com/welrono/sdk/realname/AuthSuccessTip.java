/*
 * Success tip used by AuthSuccessCallback; it keeps a reference to that callback, and its cancel
 * click only runs the base dialog behaviour.
 */
package com.welrono.sdk.realname;

import android.content.Context;

import com.welrono.sdk.realname.core.ui.SdkDialogRealNameTip;

class AuthSuccessTip extends SdkDialogRealNameTip {

	final AuthSuccessCallback owner;

  AuthSuccessTip(AuthSuccessCallback owner, Context context) {
    super(context);
    this.owner = owner;
  }

  @Override public void onClickCancelButton() {
    super.onClickCancelButton();

  }
}
