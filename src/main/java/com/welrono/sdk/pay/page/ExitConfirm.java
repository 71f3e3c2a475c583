package com.welrono.sdk.pay.page;

import com.welrono.sdk.pay.PageHost;

/**
 * Back on the last page: asks whether to leave the payment.
 */
public class ExitConfirm {

	public static void confirm(PageHost host) {
		host.push(new NoticePage(host.getActivity(), "温馨提示", "确定放弃本次支付吗？", "放弃支付", "继续支付"));
	}
}
