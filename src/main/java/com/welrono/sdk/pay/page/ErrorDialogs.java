/*
 * Shows a pay result either as a NoticePage pushed on the page host or, for success, as a toast
 * followed by PayManager's success call.
 */
package com.welrono.sdk.pay.page;

import android.app.Activity;
import android.widget.Toast;

import com.welrono.sdk.pay.PageHost;
import com.welrono.sdk.pay.model.PayManager;
import com.welrono.sdk.ui.ResUtil;

/**
 * 支付结果提示。关闭失败、取消、等待提示即离开支付（调用方收到取消）；成功只提示，并告知调用方成功。
 */
public class ErrorDialogs {

	/**
	 * Failure, cancel and waiting notices differ only in their title and message text.
	 */
	public static void showErrorDialog(PageHost host, String msg) {
		show(host, "支付失败", msg);
	}

	public static void showCancelDialog(PageHost host) {
		show(host, "支付取消", "您已取消本次支付");
	}

	public static void showWaitingDialog(PageHost host, String msg) {
		show(host, "温馨提示", msg);
	}

	/**
	 * The screen closes right after this, so the notice is a toast on the application context.
	 */
	public static void showSuccessDialog(PageHost host) {
		Activity activity = host.getActivity();
		Toast.makeText(activity.getApplicationContext(), activity.getString(ResUtil.getStringId("pay_result_success")),
				Toast.LENGTH_LONG).show();
		PayManager.getInstance().onPaySuccess();
	}

	private static void show(PageHost host, String title, String msg) {
		// Pushes a notice whose stay text is null, so it has only the leave button and closing it
		// always ends the payment.
		host.push(new NoticePage(host.getActivity(), title, msg, "确定", null));
	}
}
