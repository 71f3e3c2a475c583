package com.welrono.sdk.utils;

import com.welrono.sdk.database.callback.RequestCallback;

/**
 * Handles the retry attempt and forwards everything to callback without retrying again.
 */
class RetryCallback extends com.welrono.xutils.c.a.d {

	final RequestCallback callback;
	final RequestHelper outer;
	
	RetryCallback(RequestHelper outer, RequestCallback callback) {
		this.outer = outer;
		this.callback = callback;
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
		// Unlike BackgroundCallback, this forwards even a null responseInfo.
		if (callback != null) {
			callback.a(responseInfo, responseMsg);
		}
	}

}
