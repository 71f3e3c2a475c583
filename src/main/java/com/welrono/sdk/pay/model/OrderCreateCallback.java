/*
 * Turns the HTTP result of an order-creation request into PayCallback calls. Network failures,
 * empty bodies and HTML error pages become onError with type 0. A non-empty body that is not HTML
 * is passed to onSuccess unchanged.
 */
package com.welrono.sdk.pay.model;

import android.content.Context;
import android.text.TextUtils;

import com.welrono.sdk.utils.ErrorCodes;
import com.welrono.xutils.exception.HttpException;
import com.welrono.xutils.http.ResponseInfo;

class OrderCreateCallback extends PayModelImpl.PayRequestCallback {
	final PayModelImpl model;
	final PayCallback callback;
	final Context context;

	OrderCreateCallback(PayModelImpl model, PayCallback callback, Context context) {
		super();
		this.model = model;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onFailure(HttpException error, String errorMsg) {
		if (this.callback != null) {
			String message = "订单信息为空\n" + errorMsg;
			// A positive parsed code replaces the default text, which joins the empty-order
			// message and the raw error, with the mapped message.
			int code = ErrorCodes.parseErrorCode(errorMsg);
			if (code > 0) {
				message = ErrorCodes.getErrorMessage(this.context, code);
			}

			this.callback.onError(0, message);
		}

	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		// Logs the raw body through the base callback before it is inspected.
		super.onSuccess(responseInfo);
		if (this.callback != null) {
			String result = (String) responseInfo.result;
			if (!TextUtils.isEmpty(result)) {
				// Plain bodies yield null here and go to onSuccess. A body containing "<html"
				// normally yields a message, which sends it to the error branch.
				if (TextUtils.isEmpty(PayModelImpl.parseErrorMessage(result))) {
					this.callback.onSuccess(result);
				} else {
					this.callback.onError(0, "订单信息错误");
				}
			} else {
				this.callback.onError(0, "订单信息为空");
			}
		}

	}
}
