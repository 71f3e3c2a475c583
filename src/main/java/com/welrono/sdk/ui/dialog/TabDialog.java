/*
 * Modal dialog around a fixed-width TabView. setTab, setTitle and setContent configure the view
 * and return the dialog for chaining. Every click on close, left or right dismisses the dialog,
 * and back presses are ignored. After dismissal the view is dropped, so those setters do nothing.
 */
package com.welrono.sdk.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.welrono.sdk.ui.DisplayUtil;

public class TabDialog extends BaseDialog {

	private TabView tabView;

	public TabDialog(Context context) {
		super(context);
	}

	public TabDialog setTab(int i) {
		// tabView is null after onDismissed, so the call is skipped then.
		if(this.tabView != null) {
			this.tabView.setTab(i);
		}
		return this;
	}
	public TabDialog setTitle(String title) {
		if(this.tabView != null) {
			this.tabView.setTitle(title);
		}
		return this;
	}


	/**
	 * 点击叉叉后执行
     */
	public void onClose() {
		this.dismiss();
	}

	/**
	 * 点击左按钮
     */
	public void onLeftClick() {
		this.dismiss();
	}

	/**
	 * 点击右按钮
     */
	public void onRightClick() {
		this.dismiss();
	}

	/**
	 *
	 * 返回按钮
     */
	protected void onBack() {
		//返回键不做处理
	}

	public TabDialog setContent(String content) {
		if(this.tabView != null) {
			this.tabView.setContent(content);
		}
		return this;
	}

	@Override
	protected FrameLayout.LayoutParams createLayoutParams() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.width = DisplayUtil.dip2px(300.0F);
		params.gravity = Gravity.CENTER;
		return params;
	}

	@Override
	protected View createContentView() {
		// this.dialog is already built here, because BaseDialog creates it before asking for
		// content.
		this.dialog.setCancelable(false);     //禁止点击返回按钮取消对话框
		this.dialog.setCanceledOnTouchOutside(false);
		this.tabView = new TabDialogView(this, this.context);
		return this.tabView.getContainer();
	}


	/**
	 * 释放资源
     */
	@Override
	protected void onDismissed() {
		if(this.tabView != null) {
			this.tabView = null;
		}
		super.onDismissed();
	}
}
