/*
 * TabView subclass that forwards close, left and right clicks to its TabDialog; each of those
 * TabDialog handlers dismisses the dialog.
 */
package com.welrono.sdk.ui.dialog;

import android.content.Context;

class TabDialogView extends TabView {
	final TabDialog owner;


	/**
	 * 构造方法
	 *
	 * @param tabDialog
	 * @param context
     */
	TabDialogView(TabDialog tabDialog, Context context) {
		super(context);
		this.owner = tabDialog;
	}

	/**
	 * 点击叉叉后执行
	 */
	protected void onClose() {
		this.owner.onClose();
	}


	/**
	 * 点击左按钮
	 */
	protected void onLeftClick() {
		this.owner.onLeftClick();
	}
	/**
	 * 点击右按钮
	 */
	protected void onRightClick() {
		this.owner.onRightClick();
	}
}
