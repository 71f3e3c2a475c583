/*
 * Builds the untitled, full-screen, transparent platform dialog that every BaseDialog uses,
 * optionally routing its back key to a listener.
 */
package com.welrono.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

import com.welrono.sdk.ui.DisplayUtil;

public class DialogFactory {


	private static ArrayList dialogs = new ArrayList();




	/**
	 * 创建全屏Dialog，不设置返回键监听
	 * @param context
	 * @return
	 */
	public static Dialog create(Context context) {
		return createWithListener(context, null);
	}

	public static Dialog createWithListener(Context context, BackPressListener listener) {
		// A theme of 0 lets the platform pick its default dialog theme.
		Dialog dialog = new BackPressDialog(context, 0, listener);
		DisplayUtil.refreshScreenSize(context);
		Window window = dialog.getWindow();
		// The title must be removed before any content is set; BaseDialog sets its content only
		// after this method returns.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.gravity = Gravity.CENTER;
		attributes.horizontalMargin = 0.0F;
		attributes.verticalMargin = 0.0F;
		attributes.horizontalWeight = 0.0F;
		attributes.verticalWeight = 0.0F;
		attributes.alpha = 1.0F;
		window.setAttributes(attributes);
		// With no window background and a transparent decor view with zero padding, only the
		// content frame's own views show.
		window.setBackgroundDrawable(null);
		dialog.onWindowAttributesChanged(attributes);
		// Cancelling on an outside touch is on by default here; MessageDialog and TabDialog turn
		// it off again.
		dialog.setCanceledOnTouchOutside(true);
		View decorView = window.getDecorView();

		decorView.setBackgroundColor(Color.TRANSPARENT);
		int padding = 0;
		decorView.setPadding(padding, padding, padding, padding);
		return dialog;
	}

	//返回按键监听接口
	public interface BackPressListener {
		public abstract void onBack();
	}


}
