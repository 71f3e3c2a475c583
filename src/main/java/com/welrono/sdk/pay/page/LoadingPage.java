package com.welrono.sdk.pay.page;

import android.app.Activity;
import android.view.View;

import com.welrono.sdk.ui.dialog.LoadingView;

/**
 * Spinner page shown while a request runs; the stack removes it only through dismissLoading.
 */
public abstract class LoadingPage extends Page {
	private LoadingView loadingView;

	public LoadingPage(Activity activity) {
		super(activity);
		loadingView = new LoadingView(activity);
	}

	public void setMessage(String message) {
		loadingView.showWithMessage(message);
	}

	@Override
	public View getView() {
		return loadingView.getContainer();
	}

	@Override
	public void show() {
		loadingView.show();
	}

	@Override
	public void hide() {
		loadingView.hide();
	}
}
