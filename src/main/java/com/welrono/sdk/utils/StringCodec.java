package com.welrono.sdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Keeps stored text from being read at a glance (Base64 of the UTF-8 bytes).
 */
public class StringCodec {
	public static String encode(String text) {
		return Base64Utils.encode(text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * "" when the text was not made by encode.
	 */
	public static String decode(String text) {
		try {
			return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}
}
