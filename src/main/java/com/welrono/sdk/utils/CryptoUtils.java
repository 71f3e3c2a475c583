package com.welrono.sdk.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import com.welrono.xutils.http.RequestParams;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
	private static final String BUILD_NUMBER = "104"; // SDK 1.0.4
	private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final SecureRandom random = new SecureRandom();

	/**
	 * MD5 of the text as 32 lower-case hex digits (storage keys, file names, request signs).
	 */
	public static String hash(String text) {
		return toHex(messageDigest("MD5", text));
	}

	/**
	 * SHA-1 of the text as 40 upper-case hex digits (signs of analytics and real-name requests).
	 */
	public static String digest(String text) {
		return toHex(messageDigest("SHA-1", text)).toUpperCase(Locale.US);
	}

	/**
	 * AES with a key made from the key text; the same input always gives the same hex output,
	 * so encrypted values can be looked up. Null or "" gives "".
	 */
	public static String encrypt(String data, String key) {
		if (data == null || data.length() == 0) {
			return "";
		}
		try {
			return toHex(aes(Cipher.ENCRYPT_MODE, data.getBytes("UTF-8"), key));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Reverses encrypt. Gives "" for null, "" or data that this key did not encrypt.
	 */
	public static String decrypt(String data, String key) {
		if (data == null || data.length() == 0 || data.length() % 2 != 0) {
			return "";
		}
		try {
			byte[] bytes = new byte[data.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(data.substring(i * 2, i * 2 + 2), 16);
			}
			return new String(aes(Cipher.DECRYPT_MODE, bytes, key), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	static byte[] aes(int mode, byte[] data, String key) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(messageDigest("MD5", "" + key), "AES"));
		return cipher.doFinal(data);
	}

	public static String randomString(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}

	/**
	 * The app's private folder of that name, created when missing.
	 */
	public static String getStoragePath(Context context, String name) {
		return context.getDir(name, Context.MODE_PRIVATE).getAbsolutePath();
	}

	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}

	/**
	 * All params as a URL query "k=v&k=v" (query params first).
	 */
	public static String encodeParams(RequestParams params) {
		String query = params.getQueryString();
		String body = params.getBodyString();
		return query.length() == 0 || body.length() == 0 ? query + body : query + "&" + body;
	}

	public static String getUniqueId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getBuildNumber() {
		return BUILD_NUMBER;
	}

	private static byte[] messageDigest(String algorithm, String text) {
		try {
			return MessageDigest.getInstance(algorithm).digest(("" + text).getBytes("UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(String.format(Locale.US, "%02x", b & 0xff));
		}
		return sb.toString();
	}
}
