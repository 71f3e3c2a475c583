package com.welrono.sdk.ui;

import android.content.Context;
import android.widget.Button;

/**
 * A flat button whose background, text and padding the caller sets; the platform's minimum
 * button height is dropped so the caller's row height holds.
 */
public class TileButton extends Button {

	public TileButton(Context context) {
		super(context);
		setMinHeight(0);
		setMinimumHeight(0);
	}
}
