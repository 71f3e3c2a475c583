/*
 * Lays out the frame shared by the login screens inside a centred TouchInterceptLayout. The frame
 * is sized from the static dp values for the current orientation and then clamped to the screen.
 * It holds a title text, a service label, a top-left back button and a vertical content layout
 * that starts below the title bar. The static sizes are public and read during construction, so
 * changing them affects only dialogs built afterwards, and LoadingDialog reads the same sizes.
 * Subclasses fill contentLayout and can call setTitle.
 */
package com.welrono.sdk.login2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrono.sdk.ui.DisplayUtil;

/**
 * Fixed-size login dialog: title, hidden service label, back button and a vertical content area.
 * All sizes are in dp and pass through DisplayUtil.dip2px.
 */
public class LoginDialog extends BasePanel {

	/**
	 * Every LoginDialog gives its content layout this same id, so findViewById on the dialog's
	 * views finds contentLayout.
	 */
	public static int contentViewId = 100663297;
	public static int landscapeHeight = 280;
	public static int landscapeWidth = 380;
	public static int portraitHeight = 280;
	public static int portraitWidth = 340;
	/**
	 * titleOffset is added to titleTopMargin for the title and the service label, but not for the
	 * back button or the content area.
	 */
	public static int titleOffset = 3;
	public static int titleBarHeight = 24;
	public static int titleTopMargin = 15;
	public static int contentTopMargin = 15;
	public static int backButtonSize = 20;

	/**
	 * These paddings are in dp and converted where they are used; left and right start at 15 and
	 * become 25 in landscape, while bottomPadding stays 15 and is not applied in this class.
	 */
	public int paddingLeft;
	public int paddingRight;
	public int bottomPadding;

	/**
	 * Asset names for title images; this class only stores them.
	 */
	protected final String titleLogin;
	protected final String titleRegister;
	protected final String titleBind;

	// Instance fields
	final TextView titleView;
	final TextView serviceView;
	final LinearLayout contentLayout;
	final ViewGroup contentRoot;
	public final ImageButton backButton;

	protected LoginDialog(Context context) {
		super(context);
		this.paddingLeft = 15;
		this.paddingRight = 15;
		this.bottomPadding = 15;

		// Refreshes the cached screen size first, because the orientation test and the clamping
		// below read DisplayUtil.screenWidth and screenHeight.
		DisplayUtil.refreshScreenSize(context);

		titleLogin = "base_login_title_login2.png";
		titleRegister = "base_login_title_reg2.png";
		titleBind = "base_login_title_bind2.png";
		RelativeLayout relativeLayout = new TouchInterceptLayout(this, context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
		params.gravity = Gravity.CENTER;
		// Landscape means wider than tall, and only landscape widens the side padding.
		if (DisplayUtil.screenWidth > DisplayUtil.screenHeight) {
			params.width = DisplayUtil.dip2px(landscapeWidth);
			params.height = DisplayUtil.dip2px(landscapeHeight);
			paddingLeft = 25;
			paddingRight = 25;
		} else {
			params.width = DisplayUtil.dip2px(portraitWidth);
			params.height = DisplayUtil.dip2px(portraitHeight);
			if (params.width > DisplayUtil.screenWidth - DisplayUtil.dip2px(20.0F))
				params.width = DisplayUtil.screenWidth - DisplayUtil.dip2px(20.0F);
		}
		// A second clamp for both orientations keeps 10dp free on each side and at top and bottom;
		// for example, a 600x300px landscape screen at density 2 gives 760x560 params, which are
		// clamped to 560x260.
		int marginMax = DisplayUtil.screenWidth - DisplayUtil.dip2px(10.0F) * 2;
		int marginHeightMax = DisplayUtil.screenHeight - DisplayUtil.dip2px(10.0F) * 2;
		if (params.width > marginMax)
			params.width = marginMax;
		if (params.height > marginHeightMax)
			params.height = marginHeightMax;
		relativeLayout.setLayoutParams(params);
		relativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		rootLayout.addView(relativeLayout);

		contentRoot = relativeLayout;

		// The title starts empty and setTitle fills it in.
		TextView tv = new TextView(context);
		tv.setText("");
		tv.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-1, -2);
		params2.height = DisplayUtil.dip2px(titleBarHeight);
		params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params2.topMargin = DisplayUtil.dip2px(titleTopMargin + titleOffset);
		tv.setLayoutParams(params2);
		tv.getPaint().setFakeBoldText(true);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(20.0F));
		tv.setTextColor(Color.WHITE);
		titleView = tv;
		contentRoot.addView(titleView);

		TextView serviceLabel = new TextView(context);
		serviceLabel.setText("客服");
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(-2, -2);
		params3.height = DisplayUtil.dip2px(titleBarHeight);
		params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params3.topMargin = DisplayUtil.dip2px(titleTopMargin + titleOffset);
		params3.rightMargin = DisplayUtil.dip2px(25.0F);
		serviceLabel.setLayoutParams(params3);
		serviceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(20.0F));
		serviceLabel.setTextColor(Color.WHITE);
		serviceView = serviceLabel;
		serviceView.setVisibility(View.GONE);
		contentRoot.addView(serviceView);

		ImageButton button = new ImageButton(context);
		button.setImageDrawable(DisplayUtil.getPressDrawable("base_login_btn_back.png", "base_login_btn_back_pressed.png"));
		// 12dp of padding on each side of a (backButtonSize + 24)dp button leaves a 20dp image
		// area, which equals backButtonSize.
		int backPadding = DisplayUtil.dip2px(12);

		button.setPadding(backPadding, backPadding, backPadding, backPadding);
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(-1, -2);
		params4.width = DisplayUtil.dip2px(backButtonSize + 24);
		params4.height = DisplayUtil.dip2px(backButtonSize + 24);
		params4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The -12 offsets cancel the 12dp padding. With the defaults the icon's top falls at 15 -
		// 12 + 2 + 12 = 17dp, centred in the 24dp title bar, and its left edge falls exactly at
		// paddingLeft.
		params4.topMargin = DisplayUtil.dip2px(titleTopMargin + -12 + (titleBarHeight - backButtonSize) / 2);
		// This reads paddingLeft after the landscape change, so the value is 25dp in landscape and
		// 15dp in portrait.
		params4.leftMargin = DisplayUtil.dip2px(paddingLeft + -12);
		button.setLayoutParams(params4);
		button.setBackgroundDrawable(null);
		button.setScaleType(ImageView.ScaleType.FIT_XY);
		backButton = button;
		contentRoot.addView(backButton);

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(-1, -1);
		// The content starts below the title bar, at 15 + 24 + 15 = 54dp from the top with the
		// default values.
		params5.topMargin = DisplayUtil.dip2px(titleTopMargin + titleBarHeight + contentTopMargin);
		linearLayout.setLayoutParams(params5);
		// Only horizontal padding is applied here; bottomPadding is not used.
		linearLayout.setPadding(DisplayUtil.dip2px(paddingLeft), 0, DisplayUtil.dip2px(paddingRight), 0);
		contentLayout = linearLayout;
		contentLayout.setId(contentViewId);
		contentRoot.addView(contentLayout);
	}

	/**
	 * Also replaces the white title colour from the constructor with the same colour value
	 * LoadingDialog uses for its message.
	 */
	void setTitle(String title) {
		titleView.setText(title);

		titleView.setTextColor(-34816);
	}

}
