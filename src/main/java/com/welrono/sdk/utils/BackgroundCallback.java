package com.welrono.sdk.utils;

import android.content.Context;

import com.welrono.sdk.database.callback.RequestCallback;
import com.welrono.xutils.c.RequestParams;
import com.welrono.xutils.c.b.c_2;

/**
 * Handles the first attempt. bgUrl holds the url argument of requestWithBackground, the apiRoot
 * address, and the retry goes there.
 */
class BackgroundCallback extends com.welrono.xutils.c.a.d {

	final RequestHelper outer;
	final RequestCallback callback;
	final Context context;
	final String bgUrl;
	final c_2.a methodBgUrlRequest;
	final RequestParams paramsBgUrlRequest;
	
	BackgroundCallback(RequestHelper outer, RequestCallback callback, Context context, 
			String bgUrl, c_2.a method,  RequestParams params) {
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
			callback.addTask(h());
			callback.a();
		}
	}

	@Override
	public void a(com.welrono.xutils.c.f response) {
		if (callback != null) {
			callback.a(response);
		}
	}

	@Override
	public void a(com.welrono.xutils.b.b responseInfo, String responseMsg) {
		// A null responseInfo is dropped, so neither the callback nor the retry runs.
		if (responseInfo != null) {
			// A positive a() is passed through. Anything else triggers one retry with the same
			// method and params.
			if (responseInfo.a() > 0) {
				if (callback != null) {
					callback.a(responseInfo, responseMsg);
				}
			} else {
				outer.retryWithBackground(context, bgUrl, 
						methodBgUrlRequest, paramsBgUrlRequest, callback);
			}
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
