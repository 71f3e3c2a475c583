/*
 * Base for the login panels. It creates a FrameLayout root and tags that root with the panel, so
 * getTag() on the view returns the panel. It also holds an optional parent panel link and the
 * context used for keyboard handling. Subclasses add their own views to rootLayout and set its
 * layout params.
 */
package com.welrono.sdk.login2;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.welrono.sdk.ui.DisplayUtil;

public class BasePanel {
	// Instance fields
	private BasePanel parent;
	final FrameLayout rootLayout;
	private Object tag;
	private Context context;

	{
		parent = null;
		tag = null;
	}

	BasePanel(Context context) {
		this.context = context;
		FrameLayout root = new FrameLayout(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
		params.gravity = Gravity.CENTER;

		this.rootLayout = root;

		rootLayout.setTag(this);

	}

	/**
	 * Empty hook that subclasses can override.
	 */
	public void onDetach() {

	}

	int toPixels(float value) {
		return DisplayUtil.dip2px(value);
	}

	/**
	 * The field must be attached to a window, because the keyboard is hidden through the field's
	 * window token.
	 */
	void hideKeyboard(EditText editText) {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	// Field accessors
	public void setParent(BasePanel panel) {
		parent = panel;
	}

	Context getContext() {
		return context;
	}

	public ViewGroup getRootLayout() {
		return rootLayout;
	}

	public BasePanel getParent() {
		return parent;
	}

}
