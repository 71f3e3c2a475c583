/*
 * Full-screen dialog that centres a LoadingView at its natural size, and ignores back presses.
 * show and dismiss also show and hide the loading view, and showMessage shows the dialog before
 * passing the text on.
 */
package com.welrono.sdk.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class ProgressDialog2 extends BaseDialog {

	private LoadingView loadingView;

	public ProgressDialog2(Context context) {
		super(context);
	}

	public void showMessage(String message) {
		this.show();
		// loadingView is null once the dialog is dismissed; by then show() has already done
		// nothing because BaseDialog nulled its dialog.
		if(this.loadingView != null) {
			this.loadingView.showWithMessage(message);
		}
	}

	protected void onBack() {
		//返回键不做处理
	}

	@Override
	protected FrameLayout.LayoutParams createLayoutParams() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		return params;
	}

	@Override
	protected View createContentView() {
		this.loadingView = new LoadingView(this.context);
		return this.loadingView.getContainer();
	}
	public void show() {
		super.show();
		if(this.loadingView != null) {
			this.loadingView.show();
		}
	}
	public void dismiss() {
		if(this.loadingView != null) {
			this.loadingView.hide();
		}
		super.dismiss();
	}
	@Override
	protected void onDismissed() {
		this.loadingView = null;
		super.onDismissed();
	}
}
