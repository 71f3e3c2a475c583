package com.welrono.sdk.utils;

import android.util.Base64;

import javax.crypto.Cipher;

/**
 * The cipher of passwords exchanged with the login server: AES with the built-in key; on the
 * wire the bytes travel as Base64 (Base64Utils.encode).
 */
public class PasswordCipher {
	public static String key = "YOUR_PASSWORD_KEY";

	/**
	 * An empty array when the text cannot be encrypted.
	 */
	public static byte[] encrypt(String plain, String key) {
		try {
			return CryptoUtils.aes(Cipher.ENCRYPT_MODE, plain.getBytes("UTF-8"), key);
		} catch (Exception e) {
			return new byte[0];
		}
	}

	/**
	 * Takes the Base64 text of encrypt's bytes; throws when it is not one.
	 */
	public static String decrypt(String data, String key) throws Exception {
		return new String(CryptoUtils.aes(Cipher.DECRYPT_MODE, Base64.decode(data, Base64.NO_WRAP), key), "UTF-8");
	}
}
