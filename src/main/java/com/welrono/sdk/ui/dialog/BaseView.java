package com.welrono.sdk.ui.dialog;

import android.content.Context;
import android.view.View;

/**
 * view对象公共基类
 * 1.释放资源。
 */
public abstract class BaseView {

	protected Context context = null;
	protected Object data = null;

	public BaseView(Context context) {
		this.context = context;
	}

	/**
	 * The root view of this part, added to a dialog.
	 */
	public abstract View getContainer();

	public void clear() {
		this.context = null;
		this.data = null;
	}
}
