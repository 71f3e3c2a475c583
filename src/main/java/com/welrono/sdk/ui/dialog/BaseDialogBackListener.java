/*
 * Forwards a back press from the platform dialog to the owning BaseDialog's onBack hook.
 */
package com.welrono.sdk.ui.dialog;

/**
 * 返回监听
 */
class BaseDialogBackListener implements DialogFactory.BackPressListener {

	/**
	 * 基础对话基类
	 */
	final BaseDialog owner;

	BaseDialogBackListener(BaseDialog baseDialog) {
		this.owner = baseDialog;
	}

	@Override
	public void onBack() {
		this.owner.onBack();
	}
}
