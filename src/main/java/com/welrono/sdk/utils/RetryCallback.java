/*
 * Callback for the retry against apiRoot. It forwards start, success and failure to the caller's
 * RequestCallback and never issues another request, so the chain ends here.
 */
package com.welrono.sdk.utils;

import com.welrono.sdk.database.RequestCallback;

class RetryCallback extends com.welrono.xutils.http.callback.RequestCallBack {

	final RequestCallback callback;
	final RequestHelper outer;
	
	RetryCallback(RequestHelper outer, RequestCallback callback) {
		this.outer = outer;
		this.callback = callback;
	}

	@Override
	public void onStart() {
		super.onStart();
		
		if (callback != null) {
			// Registers the apiRoot URL, so a caller that saw the secure-host attempt also records
			// the retry.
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
		// Unlike BackgroundCallback, this forwards even a null error.
		if (callback != null) {
			callback.onFailure(error, responseMsg);
		}
	}

}
