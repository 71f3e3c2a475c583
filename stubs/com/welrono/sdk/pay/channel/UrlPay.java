// Stand-in for the outside payment page opened from the order URL (type 4). It loads the URL, as the
// page would (the server records the order and serves it with its order id), and answers as
// PaymentStandIn says, paid with the order id the served order carries; a page with no order fails.
package com.welrono.sdk.pay.channel;

import android.app.Activity;
import android.text.TextUtils;

import com.welrono.sdk.pay.model.PayListener;
import com.welrono.xutils.HttpUtils;
import com.welrono.xutils.exception.HttpException;
import com.welrono.xutils.http.ResponseInfo;
import com.welrono.xutils.http.callback.RequestCallBack;
import com.welrono.xutils.http.client.HttpRequest;

public class UrlPay {

	public static void pay(Activity activity, String url, String orderId, boolean nativeFlow, final PayListener listener) {
		new HttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack() {
			@Override
			public void onSuccess(ResponseInfo responseInfo) {
				String served = PrimaryAppPay.orderId((String) responseInfo.result);
				if (TextUtils.isEmpty(served)) {
					listener.onResult(0, "订单信息错误");
				} else {
					PaymentStandIn.answer(listener, served);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				listener.onResult(error.getExceptionCode(), "支付页面打开失败");
			}
		});
	}
}
