/*
 * Compares the clicked view by identity with the TabView's close, left and right buttons, in that
 * order, and calls the matching hook; any other view is ignored.
 */
package com.welrono.sdk.ui.dialog;

import android.view.View;

/**
 * view对象点击事件监听
 */
class TabViewClickListener implements View.OnClickListener {


	final TabView tabView;

	TabViewClickListener(TabView tabView) {
		this.tabView = tabView;
	}

	@Override
	public void onClick(View v) {
		if(this.tabView.closeButton == v) {                        //关闭按钮
		this.tabView.onClose();
		} else if(this.tabView.leftButton == v) {            //点击左按钮
		this.tabView.onLeftClick();
		} else if(this.tabView.rightButton == v) {            //点击右按钮
		this.tabView.onRightClick();
		}
	}




}
