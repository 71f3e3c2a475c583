/*
 * Public payment entry point. A logged-in user first passes the real-name pay check. startPay then
 * keeps the listener, sets the server id, and launches the pay screen with money, callback info
 * and name in the intent. The listener stays in a static field, readable through getListener,
 * until clearListener drops it. Activity results are forwarded to ActivityResultDispatcher.
 */
package com.welrono.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welrono.sdk.ProductInfo;
import com.welrono.sdk.SdkListener;
import com.welrono.sdk.activity.ActivityStarter;
import com.welrono.sdk.device.DeviceInfo;
import com.welrono.sdk.login.LoginManager;
import com.welrono.sdk.pay.channel.ActivityResultDispatcher;
import com.welrono.sdk.pay.channel.PayCacheCleaner;
import com.welrono.sdk.pay.channel.PayStateReset;
import com.welrono.sdk.realname.RealNameManager;
import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.ui.ResUtil;

/**
 * 支付方法对外入口
 */
public class PaySdk {

	private static SdkListener sdkListener;

	public static SdkListener getListener() {
		return sdkListener;
	}

	public static void dispatchActivityResult(int requestCode, int result, Intent intent) {
		ActivityResultDispatcher.dispatch(requestCode, result, intent);
	}

	/**
	 * 支付方法入口：登录用户先过实名/防沉迷充值检查，允许(1)才去支付，拒绝(2)回调 onFailure
	 */
	public static void pay(final Activity activity, final ProductInfo productInfo, final SdkListener sdkListener) {
		// Users who are not logged in skip the check; startPay then shows a toast and reports
		// failure.
		if (!LoginManager.getInstance().isLoggedIn()) {
			startPay(activity, productInfo, sdkListener);
			return;
		}
		RealNameManager.getInstance().checkPayRealName(productInfo.money, new ICallBack() {
			public void onStart() {
			}

			public void onSuccess(Object result) {
				// Any state other than allow is reported with code STATE_AGE_NOT_ALLOW_PAY.
				if (RealNameManager.STATE_ALLOW_PAY == (Integer) result) {
					startPay(activity, productInfo, sdkListener);
				} else if (sdkListener != null) {
					sdkListener.onFailure(RealNameManager.STATE_AGE_NOT_ALLOW_PAY, "实名认证或防沉迷限制，无法充值");
				}
			}

			// Network failures are reported with code 0 and the error text.
			public void onNetWorkFail(String error) {
				if (sdkListener != null) {
					sdkListener.onFailure(0, error);
				}
			}
		});
	}

	private static void startPay(Activity activity, ProductInfo productInfo, SdkListener sdkListener) {
		if (LoginManager.getInstance().isLoggedIn()) {
			// Stored only on this path; login failures are reported straight to the given
			// listener.
			PaySdk.sdkListener = sdkListener;
			DeviceInfo.getInstance(activity).serverId = productInfo.serverId;
			// Initialized before launch, because the pay screen looks up its layout, ids and
			// dimensions through ResUtil.
			ResUtil.init(activity);
			Intent intent = new Intent();
			intent.putExtra("money", productInfo.money);
			intent.putExtra("callbackInfo", productInfo.callbackInfo);
			intent.putExtra("name", productInfo.productName);
			ActivityStarter.start(activity, intent, "openPayActivity");
		} else {
			Toast.makeText(activity, "请先登录！", Toast.LENGTH_SHORT).show();
			if (sdkListener != null) {
				sdkListener.onFailure(0, "用户未登录");
			}
		}
	}

	public static void sendAuthenticated(Context context, com.welrono.xutils.http.RequestParams params) {
		// Adds the current user's access token as oauth_token, then the device fields; it expects
		// a logged-in current user.
		params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		DeviceInfo.getInstance(context).fillRequestParams(params);
	}

	public static void clearListener() {
		sdkListener = null;
	}

	public static void release() {
		PayStateReset.reset();
		PayCacheCleaner.clear();
	}
}
