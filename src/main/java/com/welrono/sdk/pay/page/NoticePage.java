package com.welrono.sdk.pay.page;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrono.sdk.pay.model.PayManager;
import com.welrono.sdk.ui.DisplayUtil;

/**
 * A notice on the pay panel: title, message and one or two buttons. The leave button ends the
 * payment (the caller hears onCancel) and closes the screen; the stay button goes back to the page
 * beneath.
 */
class NoticePage extends Page implements View.OnClickListener {
	private LinearLayout card;
	private TextView leaveButton;

	NoticePage(Activity activity, String title, String message, String leaveText, String stayText) {
		super(activity);
		card = createCard(title);
		TextView messageView = createText(message, 15);
		messageView.setPadding(0, DisplayUtil.dip2px(10), 0, DisplayUtil.dip2px(10));
		card.addView(messageView);
		LinearLayout buttons = new LinearLayout(activity);
		buttons.setGravity(Gravity.RIGHT);
		if (stayText != null) {
			buttons.addView(createButton(stayText));
		}
		leaveButton = createButton(leaveText);
		buttons.addView(leaveButton);
		card.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	private TextView createButton(String text) {
		TextView button = createText(text, 15);
		button.setTextColor(DisplayUtil.createColorStateList(0xFFFF7800, 0xFFEC6E00));
		button.setPadding(DisplayUtil.dip2px(12), DisplayUtil.dip2px(6), 0, DisplayUtil.dip2px(6));
		button.setOnClickListener(this);
		return button;
	}

	@Override
	public View getView() {
		return card;
	}

	@Override
	public void onClick(View v) {
		if (host == null) {
			return;
		}
		if (v == leaveButton) {
			PayManager.getInstance().onPayCancel();
			host.onBack();
		} else {
			host.pop();
		}
	}
}
