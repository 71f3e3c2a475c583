package com.welrono.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.nio.charset.StandardCharsets;

/**
 * Turns the failure text of a request into a code and a message for the player.
 */
public class ErrorCodes {
	public static final int TIMEOUT = 1;
	public static final int HOST_NOT_FOUND = 2;
	public static final int CONNECT_FAILED = 3;
	public static final int SSL_FAILED = 4;

	/**
	 * A code above 0 for the known failures of the connection; 0 for anything else.
	 */
	public static int parseErrorCode(String message) {
		if (message == null) {
			return 0;
		}
		if (message.contains("TimeoutException") || message.contains("timed out")) {
			return TIMEOUT;
		}
		if (message.contains("UnknownHostException")) {
			return HOST_NOT_FOUND;
		}
		if (message.contains("ConnectException") || message.contains("NoRouteToHostException")) {
			return CONNECT_FAILED;
		}
		if (message.contains("SSL")) {
			return SSL_FAILED;
		}
		return 0;
	}

	public static String getErrorMessage(Context context, int code) {
		switch (code) {
		case TIMEOUT:
			return "网络连接超时，请稍后重试！";
		case HOST_NOT_FOUND:
			return isNetworkAvailable(context) ? "无法解析服务器地址，请稍后重试！" : "网络不可用，请检查网络设置！";
		case CONNECT_FAILED:
			return "连接服务器失败，请稍后重试！";
		case SSL_FAILED:
			return "安全连接失败，请检查系统时间或更换网络！";
		default:
			return "网络错误(" + code + ")，请稍后重试！";
		}
	}

	public static void logError(Context context, String url, String body, int code) {
		Log.e("sdk", "request failed, code " + code + ": " + url + "\n" + body);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The form in which pwd travels: Base64 of the UTF-8 text; null gives "".
	 */
	public static String encodePassword(String password) {
		return password == null ? "" : Base64Utils.encode(password.getBytes(StandardCharsets.UTF_8));
	}
}
