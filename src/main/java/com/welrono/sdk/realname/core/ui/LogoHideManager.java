/*
 * Holds one process-wide flag and maps it to asset file names, a pay-screen title and a view's
 * visibility; callers set it with setHide, and each getter reads it at call time, so results
 * fetched earlier are not updated.
 */
package com.welrono.sdk.realname.core.ui;

import android.view.View;

public class LogoHideManager {

	private static LogoHideManager SInstance = new LogoHideManager();
	/**
	 * Declared volatile, so a value written by setHide on one thread is seen by getters on any
	 * other thread.
	 */
	private static volatile boolean SIsNeedHide = false;

	private LogoHideManager() {

	}

	public static LogoHideManager getInstance() {
		return SInstance;
	}

	public String getLoginViewLoginTitlePNG() {
		return SIsNeedHide ? "base_login_title_login2.png"
				: "base_login_title_login.png";
	}

	public String getLoginViewRegTitlePNG() {
		return SIsNeedHide ? "base_login_title_reg2.png"
				: "base_login_title_reg.png";
	}

	public String getLoginViewBindTitlePNG() {
		return SIsNeedHide ? "base_login_title_bind2.png"
				: "base_login_title_bind.png";
	}

	public String getLoginViewLoadingTxtPNG() {
		return SIsNeedHide ? "base_login_loading_text2.png"
				: "base_login_loading_text.png";
	}

	public String getPayViewTitleTxt() {
		return SIsNeedHide ? "\u6e38\u620f\u5145\u503c" : "4399\u6e38\u620f\u5145\u503c";
	}

	/**
	 * Uses INVISIBLE rather than GONE, so the hidden view keeps its layout space; a null view is
	 * ignored.
	 */
	public void ctrlVisiable(View visiableView) {
		if (visiableView != null) {
			visiableView.setVisibility(SIsNeedHide ? View.INVISIBLE
					: View.VISIBLE);
		}
	}

	public void setHide(boolean bool) {
		SIsNeedHide = bool;
	}

	public boolean isNeedHide() {
		return SIsNeedHide;

	}
}
