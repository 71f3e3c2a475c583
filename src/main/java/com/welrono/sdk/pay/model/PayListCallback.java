/*
 * Delivers the raw pay-type list response to a PayCallback. A non-empty body goes to onSuccess
 * unchanged. An empty body or a network failure goes to onError with type 0.
 */
package com.welrono.sdk.pay.model;

import android.content.Context;
import android.text.TextUtils;

import com.welrono.sdk.utils.ErrorCodes;
import com.welrono.xutils.exception.HttpException;
import com.welrono.xutils.http.ResponseInfo;

class PayListCallback extends PayModelImpl.PayRequestCallback {
	final PayModelImpl model;
	final PayCallback callback;
	final Context context;

	PayListCallback(PayModelImpl model, PayCallback callback, Context context) {
		super();
		this.model = model;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onFailure(HttpException error, String errorMsg) {
		if (this.callback != null) {
			String message = "订单信息为空\n" + errorMsg;
			int code = ErrorCodes.parseErrorCode(errorMsg);
			// A positive code from ErrorCodes.parseErrorCode replaces the raw error text with its
			// mapped message.
			if (code > 0) {
				message = ErrorCodes.getErrorMessage(this.context, code);
			}

			this.callback.onError(0, message);
		}

	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		// Unlike the order callbacks, HTML error pages are not filtered here, so any non-empty
		// body counts as success.
		super.onSuccess(responseInfo);
		if (this.callback != null) {
			String result = (String) responseInfo.result;
			if (TextUtils.isEmpty(result)) {
				this.callback.onError(0, "充值列表为空");
			} else {
				this.callback.onSuccess(result);
			}
		}

	}
}
