package com.welrono.sdk.utils;

import android.util.Base64;

public class Base64Utils {
	/**
	 * Base64 on one line; null gives "".
	 */
	public static String encode(byte[] data) {
		return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
