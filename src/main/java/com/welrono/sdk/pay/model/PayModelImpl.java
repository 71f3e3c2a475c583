/*
 * Implements the pay model over HTTP and a local file. Order creation, order query and pay-type
 * fetch each build RequestParams, pass them through PaySdk.sendAuthenticated, and send a GET with
 * 5-second connect and read timeouts to a path on SdkConfig.apiHostSecure. The reply goes to the
 * matching PayRequestCallback subclass. buildOrderUrl builds the same order request as a URL
 * string instead of sending it. The pay-type list is saved to, and read back from, a file in the
 * app's files directory.
 */
package com.welrono.sdk.pay.model;

import android.content.Context;
import android.text.TextUtils;

import com.welrono.sdk.SdkConfig;
import com.welrono.sdk.pay.PaySdk;
import com.welrono.sdk.utils.CryptoUtils;
import com.welrono.sdk.utils.FileUtils;
import com.welrono.sdk.utils.Logger;
import com.welrono.xutils.HttpUtils;
import com.welrono.xutils.http.RequestParams;
import com.welrono.xutils.http.ResponseInfo;
import com.welrono.xutils.http.callback.RequestCallBack;
import com.welrono.xutils.http.client.HttpRequest;

import java.io.File;

public class PayModelImpl implements PayModel {
	/**
	 * File name under Context.getFilesDir(), shared by savePayTypes and loadPayTypes and read from
	 * SdkConfig once at class load.
	 */
	private static final String payListFileName;

	static {
		payListFileName = SdkConfig.cacheListPrefsFile;
	}

	public PayModelImpl() {
		super();
	}

	// Returns an error message when the response is an HTML page, otherwise null
	static String parseErrorMessage(String response) {
		// Maximum number of leading characters quoted in the fallback message.
		int position = 20;
		String message = null;
		try {
			// Concatenation turns a null response into the text "null", so indexOf cannot throw
			// and null input returns null.
			String text = "" + response;
			if (text.indexOf("<html") < 0) {
				return message;
			}

			message = "订单错误";
			StringBuilder builder = new StringBuilder();
			builder.append("订单错误");
			builder.append("(");
			// Clamps the quote length for short pages. For example, a 12-character body is quoted
			// whole, while a 300-character one is cut at index 20.
			if (text.length() <= 20) {
				position = text.length();
			}

			builder.append(text.substring(0, position));
			builder.append(")");
			message = builder.toString();
			// Text between "</span><h3>" and "</h3></b>" replaces the quoted fallback. The start
			// marker must be past index 0, so a marker at the very start is ignored.
			position = text.indexOf("</span><h3>");
			int end = text.indexOf("</h3></b>");
			if (position > 0 && end > 0 && end > position) {
				message = text.substring(position + "</span><h3>".length(), end);
			}
		} catch (Exception e) {
		}

		return message;
	}

	@Override
	public String buildOrderUrl(Context context, int payType, int money, String callbackInfo) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("pay_money", String.valueOf(money));
		params.addQueryStringParameter("pay_type", String.valueOf(payType));
		params.addQueryStringParameter("sub_type", "");
		params.addQueryStringParameter("select_money", "1");
		PaySdk.sendAuthenticated(context, params);
		// callback_info is added after sendAuthenticated has seen the params, in the same order as
		// in requestOrder.
		params.addQueryStringParameter("callback_info", callbackInfo);
		// Unlike requestOrder, nothing is sent: the parameters are encoded into the query string
		// by CryptoUtils.encodeParams, and the URL is logged.
		String url = SdkConfig.apiHostSecure + SdkConfig.payOrderPath + "?" + CryptoUtils.encodeParams(params);
		Logger.logInfo("sdk", "order url:\n" + url);
		return url;
	}

	@Override
	public void requestOrder(Context context, int payType, int money, String callbackInfo, PayCallback callbackListener) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("pay_money", String.valueOf(money));
		params.addQueryStringParameter("pay_type", String.valueOf(payType));
		params.addQueryStringParameter("sub_type", "");
		params.addQueryStringParameter("select_money", "1");
		PaySdk.sendAuthenticated(context, params);
		params.addQueryStringParameter("callback_info", callbackInfo);
		String url = SdkConfig.apiHostSecure + SdkConfig.payOrderPath;
		HttpUtils http = new HttpUtils();
		http.configCacheExpiry(100L);
		http.configConnectTimeout(5000);
		http.configReadTimeout(5000);
		http.send(HttpRequest.HttpMethod.GET, url, params, new OrderCreateCallback(this, callbackListener, context));
	}

	@Override
	public void loadPayTypes(Context context, PayCallback callbackListener) {
		// Empty content, as TextUtils.isEmpty sees it (null included), is reported as onError with
		// type 0 and an empty message. Nothing is fetched from the network here.
		String content = FileUtils.readTextFile(context.getFilesDir().getAbsolutePath() + File.separator + PayModelImpl.payListFileName);
		if (callbackListener != null) {
			if (!TextUtils.isEmpty(content)) {
				callbackListener.onSuccess(content);
			} else {
				callbackListener.onError(0, "");
			}
		}

	}

	@Override
	public void savePayTypes(Context context, String payTypes) {
		FileUtils.writeTextFile(payTypes, context.getFilesDir().getAbsolutePath() + File.separator + PayModelImpl.payListFileName);
	}

	@Override
	public void queryOrder(Context context, String orderId, PayCallback callbackListener) {
		RequestParams params = new RequestParams();
		// String.valueOf turns a null orderId into "null" instead of failing.
		params.addQueryStringParameter("orderId", String.valueOf(orderId));
		String url = SdkConfig.apiHostSecure + SdkConfig.payResultPath;
		HttpUtils http = new HttpUtils();
		http.configCacheExpiry(100L);
		http.configConnectTimeout(5000);
		http.configReadTimeout(5000);
		// Here sendAuthenticated runs after the client is set up but still before sending, with
		// orderId already in the params.
		PaySdk.sendAuthenticated(context, params);
		http.send(HttpRequest.HttpMethod.GET, url, params, new OrderQueryCallback(this, callbackListener, orderId, context));
	}

	@Override
	public void fetchPayTypes(Context context, PayCallback callbackListener) {
		RequestParams params = new RequestParams();
		PaySdk.sendAuthenticated(context, params);
		String url = SdkConfig.apiHostSecure + SdkConfig.payTypePath;
		HttpUtils http = new HttpUtils();
		http.configConnectTimeout(5000);
		http.configReadTimeout(5000);
		http.configCacheExpiry(100L);
		http.send(HttpRequest.HttpMethod.GET, url, params, new PayListCallback(this, callbackListener, context));
	}

	/**
	 * Base for the three response handlers. It logs the request URL on start and the raw result on
	 * success. Subclasses call super.onSuccess first, so the body is logged before they inspect
	 * it.
	 */
	static abstract class PayRequestCallback extends RequestCallBack {
		@Override
		public void onStart() {
			super.onStart();
			Logger.logInfo("", "req: \n" + this.getRequestUrl());
		}

		@Override
		public void onSuccess(ResponseInfo responseInfo) {
			Logger.logInfo("", "req result PayModelImpl: \n" + responseInfo.result);
		}
	}

}
