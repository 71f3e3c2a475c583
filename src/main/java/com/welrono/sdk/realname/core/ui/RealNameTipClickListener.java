/*
 * Routes clicks on the real-name tip view to its handlers by comparing the clicked view, by
 * identity, against the tip view's button fields.
 */
package com.welrono.sdk.realname.core.ui;

import android.view.View;

class RealNameTipClickListener implements View.OnClickListener {
    final ViewRealNameTip tipView;

    RealNameTipClickListener(ViewRealNameTip tipView) {
        this.tipView = tipView;
    }

    public void onClick(View v) {
        if (tipView.mCloseBtn == v) {
            tipView.onClickClosetButton();
        } else if (tipView.mCancelBtn == v) {
            tipView.onClickCancelButton();
        } else if (tipView.mConfirmBtn == v) {
            tipView.onClickConfirmButton();
        } else if (tipView.mBlankView == v) {
            tipView.onClickCancelButton();
        }
    }
}
