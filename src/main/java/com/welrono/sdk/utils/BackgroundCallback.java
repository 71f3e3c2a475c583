package com.welrono.sdk.utils;

import android.content.Context;

import com.welrono.sdk.database.RequestCallback;
import com.welrono.xutils.http.RequestParams;
import com.welrono.xutils.http.client.HttpRequest;

/**
 * Handles the first attempt. retryUrl holds the url argument of requestWithBackground, the apiRoot
 * address, and the retry goes there.
 */
class BackgroundCallback extends com.welrono.xutils.http.callback.RequestCallBack {

	final RequestHelper outer;
	final RequestCallback callback;
	final Context context;
	final String retryUrl;
	final HttpRequest.HttpMethod retryMethod;
	final RequestParams retryParams;
	
	BackgroundCallback(RequestHelper outer, RequestCallback callback, Context context, 
			String retryUrl, HttpRequest.HttpMethod method,  RequestParams params) {
		this.outer = outer;
		this.callback = callback;
		this.context = context;
		this.retryUrl = retryUrl;
		this.retryMethod = method;
		this.retryParams = params;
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
	public void onFailure(com.welrono.xutils.exception.HttpException error, String responseMsg) {
		// A positive a() is passed through. Anything else, a null error too, triggers one
		// retry with the same method and params.
		if (error != null && error.a() > 0) {
			if (callback != null) {
				callback.onFailure(error, responseMsg);
			}
		} else {
			outer.retryWithBackground(context, retryUrl, 
					retryMethod, retryParams, callback);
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
