/*
 * Turns an order query result into a dialog on the page host, replacing the loading page that the
 * query showed.
 */
package com.welrono.sdk.pay;

import com.welrono.sdk.pay.model.PayCallback;
import com.welrono.sdk.pay.page.ErrorDialogs;
import com.welrono.sdk.ui.ResUtil;

class PayResultCallback implements PayCallback {
	final PayActivity activity;
	final PageHost page;

	PayResultCallback(PayActivity payActivity, PageHost page) {
		this.activity = payActivity;
		this.page = page;
	}

	@Override
	public void onError(int code, String message) {
		// Removed first, so the loading page is gone before any dialog appears.
		page.dismissLoading();

		// Codes -10000, 10001 and 10003 share one waiting text, and 10002 has its own. Any code
		// without a case gets the generic failure text.
		switch (code) {
			case -10002:
				ErrorDialogs.showErrorDialog(
						page, page.getActivity().getString(ResUtil.getStringId("pay_result_notfound")));
				break;
			case -10000:
			case 10001:
			case 10003:
				ErrorDialogs.showWaitingDialog(page, page.getActivity().getString(ResUtil.getStringId("pay_result_h5_waiting")));
				break;
			case 10002:
				ErrorDialogs.showWaitingDialog(page, page.getActivity().getString(ResUtil.getStringId("pay_result_h5_toyoubi")));
				break;
			case -10001: // 取消
				ErrorDialogs.showCancelDialog(page);
				break;
			default:
				ErrorDialogs.showErrorDialog(
						page, page.getActivity().getString(ResUtil.getStringId("pay_result_fail")));
				break;
		}
	}

	@Override
	public void onSuccess(String orderId) {
		// The success dialog is followed by onBack, which for ActivityPager finishes the activity.
		ErrorDialogs.showSuccessDialog(page);
		page.onBack();
	}
}
