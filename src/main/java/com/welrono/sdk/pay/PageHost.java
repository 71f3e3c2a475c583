/*
 * Contract through which pages reach their host: stack navigation, loading pages, shared key
 * values, destroy callbacks and the hosting activity.
 */
package com.welrono.sdk.pay;

import android.app.Activity;
import android.view.ViewGroup;

import com.welrono.sdk.pay.page.Page;

public interface PageHost {
	Object getValue(String key);

	void onBack();

	void showPage(int type);

	void push(Page page);

	void push(Page page, ViewGroup.LayoutParams params);

	void addDestroyListener(PageHost.DestroyListener l);

	void pop();

	void clear();

	void dismissLoading();

	boolean canPop();

	Activity getActivity();

	public interface DestroyListener {
		void onDestroy();
	}
}
