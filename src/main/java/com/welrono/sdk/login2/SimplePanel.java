/*
 * Panel whose hide() sets the root to gone and stops the content view's animation; contentView has
 * to be set before hide() is called.
 */
package com.welrono.sdk.login2;

import android.view.View;

public class SimplePanel extends BasePanel {

	// Instance fields
	View contentView;

	public void hide() {
		rootLayout.setVisibility(View.GONE);
		contentView.clearAnimation();
	}

	protected SimplePanel() {
		super(null);
	}
}
