/*
 * Sets logging switches from flag files named after SdkConfig.sdkTag with ".debug" and ".info"
 * suffixes in the external storage root. The files are checked once, when the class is
 * initialized, and only if storage is mounted. The debug flag gates logInfo and logError, which
 * write to logcat with an "sdk: " prefix. The info flag gates logDeviceInfo, which shows device
 * details in a dialog or toast.
 */
package com.welrono.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.welrono.sdk.SdkConfig;
import com.welrono.sdk.device.DeviceInfo;

import java.io.File;

public class Logger {
	private static boolean sdkDebugEnabled;
	private static boolean sdkInfoEnabled;
	private static boolean debugEnabled = false;
	private static boolean infoEnabled = false;
	static {
		try {
			if (DeviceInfo.getStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File debugFlagFile = new File(DeviceInfo
						.getExternalStorageDir().getAbsolutePath()
						+ File.separator + SdkConfig.sdkTag + ".debug");
				debugEnabled = debugFlagFile.exists();
				File infoFlagFile = new File(DeviceInfo
						.getExternalStorageDir().getAbsolutePath()
						+ File.separator + SdkConfig.sdkTag + ".info");
				infoEnabled = infoFlagFile.exists();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	    // The log methods read these sdk copies, while logDeviceInfo reads infoEnabled directly.
	    sdkDebugEnabled = debugEnabled;
	    sdkInfoEnabled = infoEnabled;
	}

	/**
	 * Shows the details as an alert dialog when the context is an Activity, and as a short toast
	 * otherwise.
	 */
	public static void logDeviceInfo(final Context context) {
		if (infoEnabled) {
			DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
			String title = "" + deviceInfo.appName;
			String message = "";
			message = message
					+ ("user_sdk_version: " + DeviceInfo
							.getSdkVersion());
			message = message + ("\nbase_version: 1.0.4");
			message = message + ("\nclient_id: " + deviceInfo.clientId);
			message = message + ("\nserver_id: " + deviceInfo.serverId);
			message = message + ("\nchannel_id: " + deviceInfo.channelId);
			message = message
					+ ("\nchannelIdRaw: " + deviceInfo.channelName);
			message = message
					+ ("\nnet_type: " + deviceInfo.macAddress);
			message = message + ("\nmno: " + deviceInfo.uniqueId);
			message = message + ("\ndid: " + deviceInfo.did);
			message = message + ("\npkg: " + context.getPackageName());
			message = message + ("\ndevice: " + deviceInfo.deviceModel);
			message = message + ("\nscreen: " + deviceInfo.screenSize);
			message = message + ("\napp_version: " + deviceInfo.appVersion);
			message = message + ("\nos_version: " + deviceInfo.osVersion);
			if (context instanceof Activity) {
				UiUtils.showAlertDialog(context, title, message);
			} else {
				UiUtils.showShortToast(context, message);
			}
		}

	}

	public static void logInfo(String message) {
		// Uses "sdk" as the default tag.
		logInfo("sdk", message);
	}

	public static void logInfo(String tag, String message) {
		if (sdkDebugEnabled) {
			// Every continuation line also gets the prefix, so "a\nb" is logged as "sdk: a\nsdk:
			// b".
			message = ("" + message).replace("\n", "\nsdk: ");
			Log.i("" + tag, "sdk: " + message);
		}
	}

	public static void logError(String tag, String message) {
		if (sdkDebugEnabled) {
			message = ("" + message).replace("\n", "\nsdk: ");
			// Unlike logInfo, the tag itself is prefixed too.
			Log.e("sdk: " + tag, "sdk: " + message);
		}
	}
}
