/*
 * Button listener that only dismisses the dialog it belongs to.
 */
package com.welrono.sdk.utils;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
