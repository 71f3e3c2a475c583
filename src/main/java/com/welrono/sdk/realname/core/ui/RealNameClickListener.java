/*
 * Routes clicks inside the real-name dialog: the close button dismisses the dialog and then runs
 * its close handling, while the save button runs save.
 */
package com.welrono.sdk.realname.core.ui;

import android.view.View;

class RealNameClickListener implements View.OnClickListener {

	final RealNameDialog dialog;
	RealNameClickListener(RealNameDialog object) {
		super();
		dialog = object;
	}

	@Override
	public void onClick(View v) {

		if (v == dialog.closeBtn) {
			dialog.dismiss();
			dialog.doClose();
		}
		else if (v == dialog.saveBtn) {
			dialog.doSave();
		}
	}

}
