/*
 * Base for this package's dialogs. The constructor gets a full-screen dialog from DialogFactory,
 * routes back presses and dismissal to the onBack and onDismissed hooks, and sets a ContentFrame
 * holding the subclass's content view as the dialog's content. dismiss() drops the dialog, so
 * later show() calls do nothing.
 */
package com.welrono.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 对话框基类
 */
public abstract class BaseDialog {

	protected Context context = null;
	protected Dialog dialog = null;
	protected FrameLayout frame = null;
	private View contentView = null;

	public BaseDialog(Context context) {
		this.context = context;
		// setup() runs the subclass overrides before the subclass's own field initializers and
		// constructor body, so a subclass field set in createContentView must have no initializer,
		// or it gets reset.
		setup();
	}

	private void setup() {
		this.dialog = DialogFactory.createWithListener(this.context, new BaseDialogBackListener(this));
		this.dialog.setOnDismissListener( new BaseDialogDismissListener(this) );




		this.frame = new ContentFrame(this, this.context);
		this.contentView = createContentView();
		if (this.contentView != null) {
			this.frame.addView(this.contentView, createLayoutParams());
		}
		this.dialog.setContentView(this.frame);
	}

	//点击返按钮，由子类去解决
	protected abstract void onBack();

	protected abstract FrameLayout.LayoutParams createLayoutParams();

	protected abstract View createContentView();

	public void show() {
		if (this.dialog != null) {
			this.dialog.show();
		}
	}

	public void dismiss() {
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		this.dialog = null;
	}

	public boolean isShowing() {
		return this.dialog != null && this.dialog.isShowing();
	}

	protected void onDismissed() {
		this.context = null;
	}
}
