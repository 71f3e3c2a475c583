/*
 * Binds one PayChannel to a view and passes that channel to the page's onChannelClick when the
 * view is tapped.
 */
package com.welrono.sdk.pay.page;

import android.view.View;

import com.welrono.sdk.pay.channel.PayChannel;

class ChannelClickListener implements View.OnClickListener {
	final UnknownResultDialog page;
	final PayChannel channel;

	ChannelClickListener(UnknownResultDialog page, PayChannel channel) {
		this.page = page;
		this.channel = channel;
	}

	@Override
	public void onClick(View v) {
		page.onChannelClick(channel);
	}
}
