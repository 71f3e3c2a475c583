package com.welrono.sdk.pay.page;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrono.sdk.pay.PageHost;
import com.welrono.sdk.ui.DisplayUtil;

/**
 * One screen of the pay panel, held by a PageStack. Its view carries no layout params of its own
 * (or RelativeLayout ones), so the stack can size and place it.
 */
public abstract class Page {
	protected Activity activity;
	protected PageHost host;

	public Page(Activity activity) {
		this.activity = activity;
		DisplayUtil.refreshScreenSize(activity);
	}

	public abstract View getView();

	public void setHost(PageHost host) {
		this.host = host;
	}

	public void show() {
		getView().setVisibility(View.VISIBLE);
	}

	public void hide() {
		getView().setVisibility(View.GONE);
	}

	/**
	 * The page leaves the stack; a late reply then finds no host.
	 */
	public void destroy() {
		host = null;
	}

	/**
	 * 白色圆角面板，第一行为加粗的标题
	 */
	LinearLayout createCard(String title) {
		LinearLayout card = new LinearLayout(activity);
		card.setOrientation(LinearLayout.VERTICAL);
		int padding = DisplayUtil.dip2px(12);
		card.setPadding(padding, padding, padding, padding);
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xFFFFFFFF);
		background.setCornerRadius(DisplayUtil.dip2px(5));
		card.setBackgroundDrawable(background);
		TextView titleView = createText(title, 17);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		card.addView(titleView);
		return card;
	}

	TextView createText(String text, int sizeDp) {
		TextView view = new TextView(activity);
		view.setTextColor(0xFF000000);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(sizeDp));
		view.setText(text);
		return view;
	}
}
