package com.welrono.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import java.net.URLEncoder;

public class CommonUtils {
	/**
	 * A request param value: null gives "".
	 */
	public static String formatValue(String value) {
		return value == null ? "" : value;
	}

	/**
	 * The Wi-Fi MAC address, "" when it cannot be read.
	 */
	public static String getMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return formatValue(wifi.getConnectionInfo().getMacAddress());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The bundle as a URL query "k=v&k=v", keys and values URL-encoded.
	 */
	public static String encodeBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		try {
			for (String key : bundle.keySet()) {
				Object value = bundle.get(key);
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(value == null ? "" : URLEncoder.encode(value.toString(), "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
