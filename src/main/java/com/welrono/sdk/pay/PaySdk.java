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
import com.welrono.sdk.ui.ResUtil;

/**
 * 支付方法对外入口
 */
public class PaySdk {

	/**
	 * Listener of the latest pay call. It is static, so a new call replaces it and clearListener
	 * drops it.
	 */
	private static SdkListener sdkListener;

	public static SdkListener getListener() {
		return sdkListener;
	}

	public static void dispatchActivityResult(int requestCode, int result, Intent intent) {
		ActivityResultDispatcher.dispatch(requestCode, result, intent);
	}

	/**
	 * 支付方法入口
	 */
	public static void pay(Activity activity, ProductInfo productInfo, SdkListener sdkListener) {
		// Without a logged-in user no activity opens, and the listener, if any, gets failure code
		// 0.
		if (LoginManager.getInstance().isLoggedIn()) {
			PaySdk.sdkListener = sdkListener;
			DeviceInfo.getInstance(activity).serverId = productInfo.serverId;
			// Initialised before launch because the payment screen looks up its layout, ids and
			// dimens through ResUtil.
			ResUtil.init(activity);
			Intent intent = new Intent();
			intent.putExtra("money", productInfo.money);
			intent.putExtra("callbackInfo", productInfo.callbackInfo);
			intent.putExtra("name", productInfo.productName);
			ActivityStarter.start(activity, intent, "openPayActivity");
		} else {
			// 0 is Toast.LENGTH_SHORT.
			Toast.makeText(activity, "请先登录！", 0).show();
			if (sdkListener != null) {
				sdkListener.onFailure(0, "用户未登录");
			}
		}
	}

	/**
	 * Adds the current user's token and device fields to a request, so it expects a current user.
	 */
	public static void sendAuthenticated(Context context, com.welrono.xutils.http.RequestParams params) {
		params.a("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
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
