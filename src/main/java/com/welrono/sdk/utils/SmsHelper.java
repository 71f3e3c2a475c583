package com.welrono.sdk.utils;

import android.content.Context;
import android.telephony.SmsManager;

public class SmsHelper {
	/**
	 * Sends the text message from this device; false when it cannot (no permission, no SIM).
	 */
	public static boolean trySendSms(Context context, String to, String body) {
		try {
			SmsManager.getDefault().sendTextMessage(to, null, body, null, null);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
