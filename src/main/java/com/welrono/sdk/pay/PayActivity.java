/*
 * Drives the pay screen. It inflates the layout, builds a page stack on the pay_act container, and
 * reads the launch intent to pick a result page. The static return methods build such intents from
 * the order fields plus a pay_result of fail, cancel or query, then ask PayManager to open the
 * screen. A query shows a loading page and queries the order, and PayResultCallback then replaces
 * that page with the outcome.
 */
package com.welrono.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.welrono.sdk.activity.ActivityDelegate;
import com.welrono.sdk.pay.model.PayManager;
import com.welrono.sdk.pay.page.ErrorDialogs;
import com.welrono.sdk.pay.page.ExitConfirm;
import com.welrono.sdk.pay.page.UnknownResultDialog;
import com.welrono.sdk.ui.ResUtil;

public class PayActivity extends ActivityDelegate {
	private PageStack pager;
	private PayOrder order;

	public PayActivity(Activity activity) {
		super(activity);
	}

	/**
	 * These are the fields readIntent needs to rebuild the order; without a positive money or a
	 * callbackInfo, the screen closes at once.
	 */
	private static void putPayExtras(Intent intent, PayOrder order) {
		intent.putExtra("name", order.productName);
		intent.putExtra("money", order.money);
		intent.putExtra("callbackInfo", order.callbackInfo);
	}

	/**
	 * 显示加载页并查询订单的支付结果
	 */
	private void queryPayResult(PageHost pager, String orderId) {
		pager.showPage(2);
		PayManager.getInstance().queryOrder(pager.getActivity(), orderId, new PayResultCallback(this, pager));
	}

	public static void returnCancel(PayOrder order) {
		Intent intent = new Intent();
		putPayExtras(intent, order);
		intent.putExtra("pay_result", "cancel");
		PayManager.getInstance().openPayActivity(intent);
	}

	public static void returnFailure(PayOrder order, String msg) {
		Intent intent = new Intent();
		putPayExtras(intent, order);
		intent.putExtra("pay_result", "fail");
		intent.putExtra("msg", msg);
		PayManager.getInstance().openPayActivity(intent);
	}

	public static void returnQuery(PayOrder order, String orderId) {
		Intent intent = new Intent();
		putPayExtras(intent, order);
		intent.putExtra("pay_result", "query");
		intent.putExtra("orderId", orderId);
		PayManager.getInstance().openPayActivity(intent);
	}

	/**
	 * Finishes the activity unless money is positive and callbackInfo is non-empty. The order is
	 * stored under product for pages to read. Any other pay_result, including none, shows the
	 * unknown-result dialog.
	 */
	private void readIntent() {
		Intent intent = this.getActivity().getIntent();
		String name = intent.getStringExtra("name");
		int money = intent.getIntExtra("money", 0);
		String callbackInfo = intent.getStringExtra("callbackInfo");
		if (money > 0 && !TextUtils.isEmpty(callbackInfo)) {
			order = new PayOrder(name, money, callbackInfo);
			pager.putValue("product", order);
			String orderId;
			String msg;
			String type = intent.getStringExtra("pay_result");
			if (TextUtils.equals(type, "fail")) {
				msg = "";
				if (intent.hasExtra("msg")) {
					msg = intent.getStringExtra("msg");
				}

				ErrorDialogs.showErrorDialog(pager, msg);
			} else if (TextUtils.equals(type, "cancel")) {
				ErrorDialogs.showCancelDialog(pager);
			} else if (TextUtils.equals(type, "query")) {
				// A missing orderId becomes an empty string and is still queried.
				orderId = intent.hasExtra("orderId") ? intent.getStringExtra("orderId") : "";
				queryPayResult(pager, orderId);
			} else {
				UnknownResultDialog dialog = new UnknownResultDialog(pager);
				dialog.show();
			}
		} else {
			this.getActivity().finish();
		}
	}

	private void initPager() {
		PageStack pager = new ActivityPager(this, this.getActivity());
		pager.setContainer((RelativeLayout) this.getActivity().findViewById(ResUtil.getId("pay_act")));
		// Set before any page is pushed, since default page layout depends on it.
		pager.setOrientation(this.getActivity().getResources().getConfiguration().orientation);
		this.pager = pager;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		View contentView = LayoutInflater.from(getActivity()).inflate(ResUtil.getLayoutId("pay_activity"), null);
		getActivity().setContentView(contentView);
		initPager();
		// Runs after initPager, because it stores the order and shows pages on the pager.
		readIntent();
	}

	/**
	 * Two or more pages: back pops one, which does nothing if a loading page is on top. Fewer
	 * pages: back asks to confirm exit. It returns false only when no pager exists.
	 */
	@Override
	public boolean onBackPressed() {
		boolean result = true;
		if (pager != null && pager.canPop()) {
			pager.pop();
		} else if (pager != null) {
			ExitConfirm.confirm(pager);
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public void onResume() {
		super.onResume();
		PayManager.getInstance().releaseResources();
	}

	@Override
	public void onPause() {
		super.onPause();
		PayManager.getInstance().onDestroy();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling the pager makes later back presses return false.
		if (pager != null) {
			pager.destroy();
			pager = null;
		}
	}
}
