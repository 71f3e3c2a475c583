/*
 * Interprets the HTTP result of an order-status query for a PayCallback. Failures, empty bodies,
 * HTML pages and unparseable JSON are reported as onError with type 0. A JSON body whose "code" is
 * 10000 is reported as onSuccess(null). Any other code is passed through as the error type, with
 * the queried order id as the message.
 */
package com.welrono.sdk.pay.model;

import android.content.Context;
import android.text.TextUtils;

import com.welrono.sdk.utils.ErrorCodes;
import com.welrono.xutils.exception.HttpException;
import com.welrono.xutils.http.ResponseInfo;

import org.json.JSONObject;

class OrderQueryCallback extends PayModelImpl.PayRequestCallback {
	final PayModelImpl model;
	final PayCallback callback;
	final String orderId;
	final Context context;

	OrderQueryCallback(PayModelImpl model, PayCallback callback, String orderId, Context context) {
		super();
		this.model = model;
		this.callback = callback;
		this.orderId = orderId;
		this.context = context;
	}

	@Override
	public void onFailure(HttpException error, String errorMsg) {
		if (this.callback != null) {
			String message = "订单结果为空\n" + errorMsg;
			int code = ErrorCodes.parseErrorCode(errorMsg);
			if (code > 0) {
				message = ErrorCodes.getErrorMessage(this.context, code);
			}

			this.callback.onError(0, message);
		}
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		super.onSuccess(responseInfo);
		if (this.callback != null) {
			String result = (String) responseInfo.result;
			if (TextUtils.isEmpty(result)) {
				this.callback.onError(0, "订单结果为空");
			} else if (TextUtils.isEmpty(PayModelImpl.parseErrorMessage(result))) {
				try {
					// Throws into the catch when the body is not a JSON object or has no integer
					// "code".
					int code = new JSONObject(result).getInt("code");
					switch (code) {
						case 10000: {
							this.callback.onSuccess(null);
							break;
						}
						default: {
							// Here the type carries the server code and the message carries the
							// order id, not readable text. For example, code 10001 gives
							// onError(10001, orderId).
							this.callback.onError(code, this.orderId);
							break;
						}
					}
				} catch (Exception e) {
					this.callback.onError(0, "订单结果错误");
				}
			} else {
				this.callback.onError(0, "订单结果错误");
			}
		}
	}
}
