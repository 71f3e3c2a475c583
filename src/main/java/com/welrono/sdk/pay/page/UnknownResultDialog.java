package com.welrono.sdk.pay.page;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrono.sdk.pay.PageHost;
import com.welrono.sdk.pay.PayOrder;
import com.welrono.sdk.pay.channel.PayChannel;
import com.welrono.sdk.pay.model.PayChannelParser;
import com.welrono.sdk.pay.model.PayManager;
import com.welrono.sdk.pay.model.PayTypeItem;
import com.welrono.sdk.ui.DisplayUtil;

import java.util.Iterator;

/**
 * First page of every new payment: the product name and price and the pay channels, first from the
 * cached list, then from the server (which also refreshes the cache). A tap on a channel starts it,
 * or shows its install hint when its app is missing.
 */
public class UnknownResultDialog extends Page {
	private LinearLayout card;
	private LinearLayout channelList;
	private boolean pushed;

	public UnknownResultDialog(PageHost host) {
		super(host.getActivity());
		setHost(host);
		PayOrder order = (PayOrder) host.getValue("product");
		card = createCard(order.productName);
		card.addView(createText(String.format("金额：%.2f元", order.money / 100f), 15));
		channelList = new LinearLayout(activity);
		channelList.setOrientation(LinearLayout.VERTICAL);
		card.addView(channelList);
	}

	@Override
	public View getView() {
		return card;
	}

	/**
	 * The first call puts the page on the stack and loads the channels; the stack's own calls only
	 * make it visible.
	 */
	@Override
	public void show() {
		if (pushed) {
			super.show();
			return;
		}
		pushed = true;
		host.push(this);
		PayManager.getInstance().loadPayTypes(activity, new PayTypesCallback(this, false));
		PayManager.getInstance().fetchPayTypes(activity, new PayTypesCallback(this, true));
	}

	void showChannels(String payTypes) {
		channelList.removeAllViews();
		Iterator<PayTypeItem> iterator = new PayChannelParser().parsePayTypes(payTypes).iterator();
		while (iterator.hasNext()) {
			PayChannel channel = PayChannel.create(iterator.next());
			if (channel != null) {
				channelList.addView(createChannelRow(channel));
			}
		}
	}

	/**
	 * A failed refresh is only told when no channel is listed.
	 */
	void showError(String message) {
		if (channelList.getChildCount() == 0) {
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		}
	}

	private View createChannelRow(PayChannel channel) {
		LinearLayout row = new LinearLayout(activity);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(0, DisplayUtil.dip2px(8), 0, DisplayUtil.dip2px(8));
		ImageView icon = new ImageView(activity);
		icon.setImageResource(channel.getIconResId());
		row.addView(icon, new LinearLayout.LayoutParams(DisplayUtil.dip2px(32), DisplayUtil.dip2px(32)));
		TextView name = createText(activity.getString(channel.getNameResId()), 15);
		name.setPadding(DisplayUtil.dip2px(10), 0, 0, 0);
		row.addView(name);
		row.setOnClickListener(new ChannelClickListener(this, channel));
		return row;
	}

	void onChannelClick(PayChannel channel) {
		if (host == null) {
			return;
		}
		if (channel.isAvailable(activity)) {
			channel.startPay(host, (PayOrder) host.getValue("product"));
		} else {
			Toast.makeText(activity, channel.getInstallHint(host), Toast.LENGTH_LONG).show();
		}
	}
}
