/*
 * Overlay panel that shows a 150dp dark rounded box containing a spinning indicator and a message.
 * Its root takes the same landscape or portrait size as LoginDialog and swallows every touch
 * through TouchBlockListener, and it starts hidden. show(txt) sets the text, and only when the
 * root is not already visible does it start the rotation and show the root. hide() sets the root
 * to gone and stops the animation.
 */
package com.welrono.sdk.login2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrono.sdk.ui.DisplayUtil;

public final class LoadingDialog extends BasePanel {

	// Instance fields
	final ViewGroup loadingBox;
	final ProgressBar spinner;
	final TextView messageView;

	public LoadingDialog(Context context) {
		super(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
		params.gravity = Gravity.CENTER;
		// Orientation comes from the screen size cached in DisplayUtil; this constructor does not
		// refresh that cache, so it uses whatever values were last stored there.
		if (DisplayUtil.screenWidth > DisplayUtil.screenHeight) {
			params.width = DisplayUtil.dip2px(LoginDialog.landscapeWidth);
			params.height = DisplayUtil.dip2px(LoginDialog.landscapeHeight);
		} else {
			params.width = DisplayUtil.dip2px(LoginDialog.portraitWidth);
			params.height = DisplayUtil.dip2px(LoginDialog.portraitHeight);
			// In portrait the width is capped to leave 10dp on each side; for example, on a
			// 320px-wide screen at density 1 the 340dp width becomes 300px.
			if (params.width > DisplayUtil.screenWidth - DisplayUtil.dip2px(20.0F))
				params.width = DisplayUtil.screenWidth - DisplayUtil.dip2px(20.0F);
		}
		rootLayout.setLayoutParams(params);
		// Returning true for every touch makes the root absorb taps anywhere in its area while it
		// is shown.
		rootLayout.setOnTouchListener(new TouchBlockListener(this));

		FrameLayout frameLayout = new FrameLayout(context);
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(-2, -2);
		params2.gravity = Gravity.CENTER;
		params2.width = DisplayUtil.dip2px(150.0F);
		params2.height = DisplayUtil.dip2px(150.0F);
		frameLayout.setLayoutParams(params2);
		
		// Both gradient stops use the same colour, so the fill is flat.
		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xbf000000,0xbf000000});
		gradientDrawable.setCornerRadius(DisplayUtil.dip2px(5.0F));
		frameLayout.setBackgroundDrawable(gradientDrawable);

		loadingBox = frameLayout;
		rootLayout.addView(loadingBox);

		ProgressBar progressBar = new ProgressBar(context);
		FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(-2, -2);
		params3.gravity = Gravity.CENTER;
		params3.width = DisplayUtil.dip2px(80.0F);
		params3.height = DisplayUtil.dip2px(80.0F);
		progressBar.setLayoutParams(params3);
		// The spinner image is turned by the RotateAnimation that show() applies.
		progressBar.setIndeterminate(true);		
		progressBar.setIndeterminateDrawable(DisplayUtil.loadAssetDrawable("base_login_loading_circle.png"));		
		spinner = progressBar;
		loadingBox.addView(spinner);

		TextView textView = new TextView(context);
		FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(-2, -2);
		// Spinner and text are both centred in the box, so the text sits over the middle of the
		// spinner.
		params4.gravity = Gravity.CENTER;
		textView.setLayoutParams(params4);
		textView.setText("加载中");
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(14.0F));
		textView.setTextColor(-34816);
		messageView = textView;
		loadingBox.addView(messageView);
		// The 15dp bottom padding shrinks the area the children are centred in, which shifts them
		// up by about 7.5dp.
		loadingBox.setPadding(0, 0, 0, DisplayUtil.dip2px(15.0F));
		// Starts hidden; only show() makes the panel visible.
		rootLayout.setVisibility(View.GONE);
	}

	/**
	 * clearAnimation stops the endless rotation so it does not keep running while the panel is
	 * gone.
	 */
	public void hide() {
		rootLayout.setVisibility(View.GONE);
		spinner.clearAnimation();
	}

	// Sets the message and, if hidden, shows the panel with a spinning indicator
	public void show(String txt){
		messageView.setText(txt==null? "" : txt);
		// Calling show again while visible only changes the text and leaves the running animation
		// alone.
		if(rootLayout.getVisibility()!= View.VISIBLE){
			// Relative to itself, so the spinner turns around its own centre, one turn per second,
			// forever.
			RotateAnimation rotAnim = new RotateAnimation(0.0f,360.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
			rotAnim.setRepeatCount(Animation.INFINITE);
			rotAnim.setDuration(1000L);
			rotAnim.setInterpolator(new LinearInterpolator());
			spinner.clearAnimation();
			spinner.startAnimation(rotAnim);
			rootLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public ViewGroup getRootLayout() {
		return super.getRootLayout();
	}
}
