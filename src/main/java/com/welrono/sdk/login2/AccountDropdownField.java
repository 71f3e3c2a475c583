/*
 * Builds an input row on top of BaseInputView with a user icon, a 40dp arrow image button appended
 * to the row, and input limited to 20 characters. Both up and down arrow drawables are built and
 * kept in fields, and the button starts on the down arrow.
 */
package com.welrono.sdk.login2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrono.sdk.ui.DisplayUtil;

public class AccountDropdownField extends BaseInputView {

	// Instance fields
	final Drawable upArrowDrawable;
	final Drawable downArrowDrawable;
	final ImageButton dropdownButton;

	protected AccountDropdownField(Context context) {
		super(context);

		iconView.setImageDrawable(DisplayUtil.loadAssetDrawable("base_login_icon_user.png"));

		ImageButton arrowBtn = new ImageButton(context);
		// The -1/-2 sizes given here do not last, because width and height are overwritten just
		// below with a fixed 40dp square.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);

		int verticalPad = DisplayUtil.dip2px(10);
		int horizontalPad = DisplayUtil.dip2px(10);

		params.width = DisplayUtil.dip2px(40);
		params.height = DisplayUtil.dip2px(40);
		arrowBtn.setLayoutParams(params);
		arrowBtn.setPadding(horizontalPad, verticalPad, horizontalPad, verticalPad);

		// Each drawable pairs a normal image with a pressed image, so the button gives press
		// feedback even though its background is removed.
		upArrowDrawable = DisplayUtil.getPressDrawable("base_login_arrow_up_gray.png", "base_login_arrow_up_gray_pressed.png");
		downArrowDrawable = DisplayUtil.getPressDrawable("base_login_arrow_down_gray.png", "base_login_arrow_down_gray_pressed.png");
		arrowBtn.setImageDrawable(downArrowDrawable);
		arrowBtn.setBackgroundDrawable(null);
		arrowBtn.setScaleType(ImageView.ScaleType.FIT_XY);
		dropdownButton = arrowBtn;
		// addView appends, so the arrow lands after whatever children the base constructor already
		// put in the container.
		container.addView(dropdownButton);

		// setFilters replaces the whole filter array, so any filter set by the base view is
		// dropped in favour of this 20-character limit.
		inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
	}
}
