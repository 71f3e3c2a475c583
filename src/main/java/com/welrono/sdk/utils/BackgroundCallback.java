package com.welrono.sdk.utils;

import android.content.Context;

import com.welrono.sdk.database.RequestCallback;
import com.welrono.xutils.http.RequestParams;
import com.welrono.xutils.http.client.HttpRequest;

/**
 * Handles the first attempt. bgUrl holds the url argument of requestWithBackground, the apiRoot
 * address, and the retry goes there.
 */
class BackgroundCallback extends com.welrono.xutils.http.callback.RequestCallBack {

	final RequestHelper outer;
	final RequestCallback callback;
	final Context context;
	final String bgUrl;
	final HttpRequest.HttpMethod methodBgUrlRequest;
	final RequestParams paramsBgUrlRequest;
	
	BackgroundCallback(RequestHelper outer, RequestCallback callback, Context context, 
			String bgUrl, HttpRequest.HttpMethod method,  RequestParams params) {
		this.outer = outer;
		this.callback = callback;
		this.context = context;
		this.bgUrl = bgUrl;
		this.methodBgUrlRequest = method;
		this.paramsBgUrlRequest = params;
	}
	
	@Override
	public void a() {
		super.a();
		
		if (callback != null) {
			callback.addTask(getRequestUrl());
			callback.a();
		}
	}

	@Override
	public void onSuccess(com.welrono.xutils.http.ResponseInfo response) {
		if (callback != null) {
			callback.onSuccess(response);
		}
	}

	@Override
	public void onFailure(com.welrono.xutils.exception.HttpException responseInfo, String responseMsg) {
		// A positive a() is passed through. Anything else, a null responseInfo too, triggers one
		// retry with the same method and params.
		if (responseInfo != null && responseInfo.a() > 0) {
			if (callback != null) {
				callback.onFailure(responseInfo, responseMsg);
			}
		} else {
			outer.retryWithBackground(context, bgUrl, 
					methodBgUrlRequest, paramsBgUrlRequest, callback);
		}
	}
	
	@Override
	public void a(long total, long current, boolean isUploading) {
		super.a(total, current, isUploading);
		
		if (callback != null) {
			callback.a(total, current, isUploading);
		}
	}

	@Override
	public void e() {
		super.e();
		
		if (callback != null) {
			callback.e();
		}
	}

}
