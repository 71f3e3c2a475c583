/*
 * On click, copies the real-name ID from the shared RealNameControl config to the system clipboard
 * as plain text labelled playerId, then shows a long toast confirming the copy.
 */
package com.welrono.sdk.realname.core.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.welrono.sdk.realname.core.RealNameControl;

class CopyPlayerIdClickListener implements View.OnClickListener {

	final RealNameDialog dialog;
	CopyPlayerIdClickListener(RealNameDialog object) {
		dialog = object;
	}

	@Override
	public void onClick(View v) {
		ClipboardManager cm = (ClipboardManager) dialog.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		String content = RealNameControl.getInstance().getConfig().mRealNameExt.realNameID;
		ClipData mClipData = ClipData.newPlainText("playerId", content);
		// The clip is set and the toast is shown only when the clipboard service was obtained.
		if (cm != null) {
			cm.setPrimaryClip(mClipData);
			Toast.makeText(dialog.context, "已复制", Toast.LENGTH_LONG).show();
		}
	}

}
