/*
 * Sends SDK API requests through HttpUtils. request turns one api path into a secure-host URL and
 * an apiRoot URL and fills device parameters into the params. It then calls requestWithBackground,
 * which sends to the secure host with a BackgroundCallback holding the apiRoot URL. When that
 * callback retries, it calls retryWithBackground, whose RetryCallback reports straight to the
 * caller. Timeouts and retry counts are static and shared by every instance; url is per instance.
 */
package com.welrono.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.welrono.sdk.SdkConfig;
import com.welrono.sdk.database.RequestCallback;
import com.welrono.sdk.device.DeviceInfo;
import com.welrono.xutils.HttpUtils;
import com.welrono.xutils.http.RequestParams;
import com.welrono.xutils.http.client.HttpRequest;

import java.io.IOException;

import org.apache.http.protocol.DefaultedHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Each request goes first to the secure host. If the reply's getExceptionCode() is not positive,
 * BackgroundCallback repeats it once against apiRoot with the retry settings.
 */
public class RequestHelper {
    
	private static final String TAG = RequestHelper.class.getSimpleName();
	
	// 公用缺省的超时等参数
	private static int connectTimeout = 5000;
	private static int socketTimeout = 10000;
	/**
	 * The first attempt gives the xutils retry handler one retry, and the apiRoot retry gives it
	 * none.
	 */
	private static int retryCount = 1;
	
	// 重试请求的超时等参数
	private static int timeoutMs = 10000;
	/**
	 * For the retry, timeoutMs is the connect timeout and bgTimeoutMs the read timeout.
	 */
	private static int bgTimeoutMs = 10000;
	/**
	 * 重试请求的重试次数。
	 */
	private static int innerRetryCount = 0;
	
	/**
	 * 当前处理的api
	 */
	private String url = "";

	public void request(Context context, String api,  
			HttpRequest.HttpMethod method,  RequestParams params, RequestCallback callback) {
		
		if (TextUtils.isEmpty(api)) {
			Logger.logError(TAG, "Please check your api, is it valid?");
			return;
		}
		
		// Set before the null checks, so the field keeps the api even when the request is then
		// rejected.
		url=api;
		if (callback == null || params == null) {
			Logger.logError(TAG, "Please check your callback or params, are they null?");
			return;
		}
		String bgpUrl = SdkConfig.apiHostSecure + api;
		// This local shadows the url field and is the apiRoot address used for the retry.
		String url = SdkConfig.apiRoot + api;
		DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
		// Mutates the caller's params in place, and the same object is sent again on the retry.
		deviceInfo.fillRequestParams(params);//将设备参数填充在requestParams
		requestWithBackground(context, bgpUrl, url, method, params, callback);
	}


	public void requestWithBackground(
			Context context, String bgpUrl, String url, 
			HttpRequest.HttpMethod method,  RequestParams params,
			RequestCallback callback) {
		
		if (TextUtils.isEmpty(bgpUrl) || TextUtils.isEmpty(url)) {
			Logger.logError(TAG, "Please check your url or bgpUrl, are they valid?");
			return;
		}
		
		if (callback == null || params == null) {
			Logger.logError(TAG, "Please check your callback or params, are they null?");
			return;
		}
		
		HttpUtils http = new HttpUtils();
		http.configCacheExpiry(100L);
		http.configReadTimeout(socketTimeout);
		http.configConnectTimeout(connectTimeout);
		RetryHandler retryHandler = new RetryHandler(retryCount);
		http.configRetryHandler(retryHandler);
		// The first attempt uses a 5000 ms connect and 10000 ms read timeout.
		http.send(method, bgpUrl, params, new BackgroundCallback(this, callback, context, url, method, params));

	}
	
	final void retryWithBackground(Context context, String url, 
			HttpRequest.HttpMethod method, RequestParams params, 
			RequestCallback callback) {
		HttpUtils http = new HttpUtils();
		http.configCacheExpiry(100L);
		http.configReadTimeout(bgTimeoutMs);
		http.configConnectTimeout(timeoutMs);
		RetryHandler retryHandler = new RetryHandler(innerRetryCount);
		http.configRetryHandler(retryHandler);
		http.send(method, url, params, new RetryCallback(this, callback));
		
	}
	
	private static class RetryHandler extends com.welrono.xutils.http.client.RetryHandler {

		public RetryHandler(int count) {
			super(count);
		}

		@Override
		public boolean retryRequest(IOException exception, int count, HttpContext ctx) {
			try {
				if (ctx != null && ctx instanceof DefaultedHttpContext) {
					Logger.logError(TAG, "From inner, do not retry!!!");
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return super.retryRequest(exception, count, ctx);
		}
		
	}

}
