/*
 * Runs guest login. start resets the retry count, activates the listener, and takes a temp key
 * from TempAccountStore or requests one from the server. tempLogin uses the key to load the stored
 * id and registers it, or an empty id, through oauth2/temp_reg. An id that cannot be decrypted
 * triggers one new key request; a second such failure shows a warning dialog whose close wipes
 * storage and starts over.
 */
package com.welrono.sdk.login;

import android.content.Context;
import android.text.TextUtils;

import com.welrono.sdk.SdkConfig;
import com.welrono.sdk.device.DeviceInfo;
import com.welrono.sdk.ui.dialog.TabDialog;
import com.welrono.sdk.utils.CryptoUtils;
import com.welrono.sdk.utils.Logger;
import com.welrono.sdk.utils.RequestHelper;
import com.welrono.xutils.http.RequestParams;
import com.welrono.xutils.http.client.HttpRequest;

import org.json.JSONObject;

/**
 * 试玩登陆管理器.
 */
public final class TempLoginManager {
	final Context context;
	final DeviceInfo config;

	final TempAccountStore store;
	LoginListener listener = null;
	/**
	 * The constructor's listener waits here and becomes active only in start, so callbacks
	 * arriving earlier see a null listener.
	 */
	private LoginListener pendingListener = null;
	private int retryCount = 0;

	protected static void requestTempKey(Context context, DeviceInfo config, TempKeyCallback callback) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("client_id", config.clientId);
		params.addQueryStringParameter("did", config.did);
		// sign hashes the device id plus the app key, the same value registerTempAccount sends.
		params.addQueryStringParameter("sign", CryptoUtils.hash(config.did + config.appKey));

		new RequestHelper().request(context, "service/verify/temp_key", HttpRequest.HttpMethod.GET, params,
				new GuestKeyCallback(context, callback));
	}

	private void registerTempAccount(String sydId, String tempKey) {
		String url = SdkConfig.apiHostSecure + "oauth2/temp_reg";
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("sydid", sydId);
		params.addQueryStringParameter("device_id", config.did);
		params.addQueryStringParameter("did", config.did);
		params.addQueryStringParameter("channel_id", config.channelId);
		params.addQueryStringParameter("client_id", config.clientId);
		params.addQueryStringParameter("sign", CryptoUtils.hash(config.did + config.appKey));

		new RequestHelper().request(context, "oauth2/temp_reg", HttpRequest.HttpMethod.GET, params,
				new TempLoginCallback(this, tempKey, sydId, url));
	}

	public TempLoginManager(Context context, LoginListener listener) {
		this.context = context;
		this.pendingListener = listener;
		this.config = DeviceInfo.getInstance(context);
		this.store = new TempAccountStore(context);
	}

	final void tempLogin(String tempKey) {
		Logger.logInfo("temp", "temp start");
		String sydId = store.loadSydId(tempKey);
		Logger.logInfo("temp", "temp login: sd: " + sydId);

		// no stored id registers a fresh one; an undecryptable one fetches a new key first
		if ((sydId == null) || ((sydId.length() != 0) && !sydId.equalsIgnoreCase("null"))) {
			if (sydId == null) {
				sydId = "";
			}
			registerTempAccount(sydId, tempKey);
		} else {
			// When start had no stored key, its request already counts as one, so a bad id after
			// that goes straight to the warning.
			if (retryCount < 1) {
				retryTempKey();
			} else {
				showWarningDialog();
			}
		}
	}

	private void showWarningDialog() {
		TabDialog dialog = new TempLoginDialog(this, context);
		dialog.setTab(1);
		dialog.setTitle("温馨提醒")
				.setContent("您的帐号信息异常，为保证正常玩游戏，将为您创建新的游戏帐号。\n如有疑问，请联系客服咨询。").show();
	}

	/**
	 * Case-insensitive check for an opening or closing html tag; empty or null input gives false.
	 */
	static boolean isHtmlPage(String message) {
		if (!TextUtils.isEmpty(message)) {
			String text = message.toLowerCase();
			return (text.contains("<html") || text.contains("html>"));
		}
		return false;
	}

	private void retryTempKey() {
		requestTempKey(context, config, new TempKeyCallbackAdapter(this));
		// The count rises after each request is sent and is reset only by start.
		retryCount += 1;
	}

	public void start() {
		// Resetting here gives each start a fresh retry.
		retryCount = 0;
		listener = pendingListener;

		String tempKey = store.readStoredValue();
		if (TextUtils.isEmpty(tempKey)) {
			retryTempKey();
		} else {
			tempLogin(tempKey);
		}
	}

	public void stop() {
		store.deleteAll();
	}

	public interface LoginListener {
		void onSuccess(JSONObject resp);

		void onError(String errorMsg);
	}

	protected interface TempKeyCallback {
		void onKeyReady(String tempKey);

		void onError(String message);
	}
}
