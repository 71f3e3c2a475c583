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
	public void onStart() {
		super.onStart();
		
		if (callback != null) {
			callback.addTask(getRequestUrl());
			callback.onStart();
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
		// A positive getExceptionCode() is passed through. Anything else, a null error too, triggers
		// one retry with the same method and params.
		if (error != null && error.getExceptionCode() > 0) {
			if (callback != null) {
				callback.onFailure(error, responseMsg);
			}
		} else {
			outer.retryWithBackground(context, retryUrl, 
					retryMethod, retryParams, callback);
		}
	}
	
	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
		
		if (callback != null) {
			callback.onLoading(total, current, isUploading);
		}
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
		
		if (callback != null) {
			callback.onCancelled();
		}
	}

}
