/*
 * Builds a centred loading box in code: a FrameLayout holding a rounded, translucent black panel
 * with a spinner and a text message. initView creates the whole hierarchy once and leaves it
 * hidden. show and showWithMessage make it visible and start an endless rotation on the spinner,
 * and hide reverses both. The view is not attached anywhere here; whoever holds getContainer must
 * add it to a parent for show to have a visible effect.
 */
package com.welrono.sdk.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrono.sdk.ui.DisplayUtil;

public class LoadingView extends BaseView{
	private FrameLayout container;
	private TextView messageView;
	private RelativeLayout contentLayout;
	private ProgressBar progressBar;
	/**
	 * Fixed ids let the message be placed RIGHT_OF the spinner inside the RelativeLayout, so the
	 * spinner must get its id before that rule is added.
	 */
	private int progressId = 699000;
	private int messageId = 699001;
	public LoadingView(Context context) {
		super(context);
		initView();
	}

	private void initView()
	{
		container = new FrameLayout(context);
		LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentParams.gravity = Gravity.CENTER;
		if(DisplayUtil.screenWidth > DisplayUtil.screenHeight)
		{
			contentParams.width = DisplayUtil.dip2px(300);
			contentParams.height = DisplayUtil.dip2px(150);
		}else {
			contentParams.width = DisplayUtil.dip2px(300);
			contentParams.height = DisplayUtil.dip2px(150);
		}

		//控制最宽/高
		int maxWidth = DisplayUtil.screenWidth - DisplayUtil.dip2px(10) * 2;
		// Clamps the box to the screen with a 10dp margin on each side; if dip2px(300) gives 300
		// px on a 280 px wide screen and dip2px(10) gives 10, maxWidth is 280 - 20 = 260 and the
		// width becomes 260.
		int maxHeight = DisplayUtil.screenHeight - DisplayUtil.dip2px(10) * 2;
		if(contentParams.width > maxWidth)
		{
			contentParams.width = maxWidth;
		}
		if(contentParams.height > maxHeight)
		{
			contentParams.height = maxHeight;
		}
		container.setLayoutParams(contentParams);
		// The listener consumes all touches on the box while it is shown.
		container.setOnTouchListener(new LoadingTouchListener(this));
		//内容面板
		contentLayout = new RelativeLayout(context);
		LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentLayoutParams.gravity = Gravity.CENTER;
		// Both gradient stops use the same colour, so the panel is a flat black at alpha 0xBF
		// (about 75% opaque).
		GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xBF000000,0xBF000000});
		int radius = DisplayUtil.dip2px(5);
		// Eight values are x/y radius pairs for the four corners, so every corner gets the same
		// radius.
		background.setCornerRadii(new float[]{radius,radius,radius,radius,radius,radius,radius,radius});
		contentLayout.setBackgroundDrawable(background);
		contentLayout.setPadding(DisplayUtil.dip2px(10), DisplayUtil.dip2px(10), DisplayUtil.dip2px(10), DisplayUtil.dip2px(10));
		container.addView(contentLayout, contentLayoutParams);
		//ProgressBar
		progressBar = new ProgressBar(context);
		progressBar.setId(progressId);
		progressBar.setIndeterminate(true);
		Drawable spinner =  DisplayUtil.loadAssetDrawable("base_login_loading_circle.png");
		progressBar.setIndeterminateDrawable(spinner);
		RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressBarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		progressBarParams.width = DisplayUtil.dip2px(40);
		progressBarParams.height = DisplayUtil.dip2px(40);
		contentLayout.addView(progressBar, progressBarParams);
		//message
		messageView = new TextView(context);
		messageView.setId(messageId);
		// The size is already in pixels from dip2px, so the unit is COMPLEX_UNIT_PX to avoid
		// scaling it a second time.
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(14));
		messageView.setTextColor(0xFF00FF00);
		messageView.setText("加载中,请稍候");
		RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		messageParams.setMargins(DisplayUtil.dip2px(15), 0, 0, 0);
		messageParams.addRule(RelativeLayout.RIGHT_OF, progressId);
		messageParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		messageParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		contentLayout.addView(messageView, messageParams);
		// Starts hidden so that the first show() passes its visibility check and starts the
		// animation.
		container.setVisibility(View.GONE);
		
	}
	public void show()
	{
		// Skipping when already visible keeps repeated calls from restarting the spin; the
		// animation turns once per second around the spinner's centre and repeats without end.
		if(container.getVisibility() != View.VISIBLE)
		{
			RotateAnimation animation = new RotateAnimation(0,360,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
			animation.setRepeatCount(Animation.INFINITE);
			animation.setDuration(1000);
			animation.setInterpolator(new LinearInterpolator());
			// Clears any leftover animation before starting the new one.
			progressBar.clearAnimation();
			progressBar.startAnimation(animation);
			container.setVisibility(View.VISIBLE);
		}
	}
	public void showWithMessage(String message)
	{
		// A null message is shown as an empty string, and the text is set before show() so it is
		// already in place when the box appears.
		if(messageView != null)
			messageView.setText(message == null ? "" : message);
		show();
	}
	public void hide()
	{
		// Clearing the animation stops the infinite rotation that show() started.
		container.setVisibility(View.GONE);
		progressBar.clearAnimation();
	}

	@Override
	public View getContainer() {
		return container;
	}
}
