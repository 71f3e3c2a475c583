/*
 * Builds event reports for the collection host in SdkConfig.dcsHost, caches them in one
 * app-private file per event name, and posts them with timed retries. sendEventWithExtras takes
 * the device, user and role fields from buildCommonParams, adds the caller's extras, and merges
 * the result into any pending batch for that event name. It then writes the batch to its file and
 * starts a Timer whose RetrySendTask posts the batch every 8 seconds, up to three times.
 * SendCallback cancels that timer and deletes the file when the server answers code "1". Otherwise
 * the file stays and is merged into the next event of the same name.
 */
package com.welrono.sdk.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.welrono.sdk.SdkConfig;
import com.welrono.sdk.device.DeviceInfo;
import com.welrono.sdk.login.LoginManager;
import com.welrono.sdk.database.UserInfo;
import com.welrono.sdk.utils.CryptoUtils;
import com.welrono.sdk.utils.FileUtils;
import com.welrono.sdk.utils.Logger;
import com.welrono.xutils.HttpUtils;
import com.welrono.xutils.http.RequestParams;
import com.welrono.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyticsManager {
    private static String sendLogType = "sendlog";
    /**
     * Event names also serve as cache file suffixes, and SendCallback compares them
     * case-insensitively to decide whether a response can end the retries.
     */
    public static String openGameEvent = "open_game";
    public static String openLoginEvent = "open_login";
    public static String selectServerEvent = "select_server";
    public static String createRoleEvent = "create_role";
    public static String roleLevelChangeEvent = "role_level_change";
    public static String clickEnterEvent = "click_enter";
    public static String onlineEvent = "online";

	// prefix of the files in which pending events are cached until they are sent
    private static String logFilePrefix = "logFile";

    /**
     * These role fields are static, so values set by EventTracker appear in every later report
     * until they are overwritten; roleLevel starts at "0".
     */
    public static String roleId = "";
    public static String roleName = "";
    public static String roleLevel = "0";
    public static String messageId = "0";

	/**
	 * When false, sendEventWithExtras returns before building, caching or sending anything.
	 */
	public static boolean enabled = true;


	/**
	 * Signs the serialized report: flag is the lower-cased CryptoUtils.digest of the JSON text
	 * followed by the time in seconds and a fixed key string, so the server needs the same text
	 * and time to check it.
	 */
	private static RequestParams buildSignedRequest(JSONObject jsonObject) {

		String content = jsonObject.toString();
		String time = String.valueOf((int) (System.currentTimeMillis() / 1000));
		RequestParams params = new RequestParams();

		params.addQueryStringParameter("time", time);

		params.addQueryStringParameter("flag", CryptoUtils.digest(new StringBuffer(content).append(time).append("YOUR_SIGN_KEY")
				.toString()).toLowerCase());
		// Payloads under 128 characters go in the query string and longer ones go in the body; for
		// example, a 200-character report is sent as a body parameter while time and flag stay in
		// the query.
		if (content.length() < 128) {
			params.addQueryStringParameter("data",content);
    	} else {
    		params.addBodyParameter("data",content);
    		Logger.logInfo("", "" + content);
    	}

	  return params;
	}

	/**
	 * Builds a fresh report from DeviceInfo, the static role fields and the user id; retry starts
	 * at 0, and incrementRetryCounts raises it on each send attempt.
	 */
	private static JSONObject buildCommonParams(final Context context){
        String time = String.valueOf((int)(System.currentTimeMillis() / 1000));
        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
        UserInfo userInfo = LoginManager.getInstance().getCurrentUser();
        JSONObject jsonObject = new JSONObject();
        try {
        	jsonObject.put("eventId", "0");
            jsonObject.put("ip", "0");

            jsonObject.put("did", deviceInfo.did);
            jsonObject.put("appVersion", deviceInfo.appVersion);
            jsonObject.put("sdkVersion", "1.0.4");
            jsonObject.put("channelId", deviceInfo.channelId);
            jsonObject.put("gameId", deviceInfo.clientId);
            jsonObject.put("os", "android");
            jsonObject.put("osVersion", deviceInfo.osVersion);
            jsonObject.put("device", deviceInfo.deviceModel);
            jsonObject.put("deviceType", "android");
            jsonObject.put("screen", deviceInfo.screenSize);
            jsonObject.put("mno", deviceInfo.uniqueId);
            jsonObject.put("nm", deviceInfo.macAddress);
            jsonObject.put("retry", 0);
            jsonObject.put("areaId", "1");
            jsonObject.put("roleLevel", roleLevel);
            jsonObject.put("roleName", roleName);
            jsonObject.put("roleId", roleId);
            jsonObject.put("nickname", "");
            // An empty serverId, as set through EventTracker's "serverId" bundle key, is reported
            // as "0".
            jsonObject.put("serverId", TextUtils.isEmpty(deviceInfo.serverId) ? "0" : deviceInfo.serverId);

            // uid uses the logged-in user's id first, then the last stored account, and finally
            // "0".
            if(userInfo != null && !TextUtils.isEmpty(userInfo.userId)){
                jsonObject.put("uid", userInfo.userId);
            }else if(!TextUtils.isEmpty(LoginManager.getInstance().getLastAccount(context))){
                jsonObject.put("uid", LoginManager.getInstance().getLastAccount(context));
            }else{
                jsonObject.put("uid", "0");
            }

            // eventTime records the time in whole seconds when the event is built, not when it is
            // sent.
            jsonObject.put("eventTime", time);
            jsonObject.put("msgId", messageId);




            // For signVersion 2, sdkBuild 10 and signSuffix x, the formatted text is 2|bk:10|cd:x;
            // its CryptoUtils encoding is stored under ic with an M prefix.
            String signValue = String.format("%s|bk:%s|cd:%s", DeviceInfo.signVersion, deviceInfo.sdkBuild, deviceInfo.signSuffix);
            jsonObject.put("ic", "M" + new String(CryptoUtils.encode(signValue.getBytes())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
	}

	public static void sendEvent(Context context, String eventName){
		sendEventWithExtras(context, eventName, null);
	}

	public static void sendEventWithExtras(final Context context,final String eventName,final Map extrasMap){
    	// A null context, an empty name or disabled reporting drops the event without caching it.
    	// So does an empty SdkConfig.dcsHost.
    	if(context == null || TextUtils.isEmpty(eventName) || !enabled){
    		return;
    	}
    	if(!TextUtils.isEmpty(SdkConfig.dcsHost)){

            final String url = SdkConfig.dcsHost;
            JSONObject jsonObject = buildCommonParams(context);
            putExtras(eventName,jsonObject,extrasMap);
            JSONObject tempJson = mergeCachedLogs(context,jsonObject,eventName);

            final Timer timer = new Timer ();
            // The merged batch is written to its file before the first send, so a batch that is
            // never confirmed survives to be merged into the next event of the same name.
            cacheLog(context,tempJson,eventName);
            // The task runs at once and then every 8 seconds; RetrySendTask cancels the timer
            // after its third run, and SendCallback may cancel it sooner.
            timer.schedule(new RetrySendTask(context,tempJson,url,eventName,timer), 0, 1000*8);
        }
		
	}
	
	/**
	 * Extras are put after the common fields, so an extra with the same key replaces that field;
	 * each key is cast to String.
	 */
	private static void putExtras(String eventName,JSONObject jsonObject,Map extrasMap){
		if(!TextUtils.isEmpty(eventName) && jsonObject != null && extrasMap != null) {
			Set<Map.Entry> set = extrasMap.entrySet();
			for (Map.Entry entry : set) {
				try {
					jsonObject.put((String) entry.getKey(), entry.getValue());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 判断事件名称是不是相同
	 */
	static boolean isSameName(String nameA, String nameB){
		// The comparison ignores case; nameA must not be null, while a null nameB simply gives
		// false.
		return nameA.equalsIgnoreCase(nameB);
	}

    /**
     * Raises retry by one in place for each entry under data.eventName that has a retry key, and
     * returns the same object. A new event built with retry 0 is posted with retry 1, 2 and 3 on
     * the three timer runs, while entries merged from the cache keep counting up from their stored
     * value.
     */
    private static JSONObject incrementRetryCounts(JSONObject jsonObject,String eventName) {  
    	try{
	        if(!jsonObject.isNull("data")){
	    	    JSONObject jsonData = jsonObject.getJSONObject("data");
	    	    if(!jsonData.isNull(eventName)){
		    	    JSONArray jsonArrays = jsonData.getJSONArray(eventName);
		    	    for(int i = 0,length = jsonArrays.length();i<length;i++){
		    	    	JSONObject tempJson = jsonArrays.getJSONObject(i);
		    	    	if(!tempJson.isNull("retry")){
		    	    		tempJson.put("retry", tempJson.getInt("retry")+1);
		    	    	}
		    	    }
	    	    }
	        }
    	}catch(JSONException e){
    		e.printStackTrace();
    	}
    	return jsonObject;
    }
	
	/**
	 * Hands the signed batch to HttpUtils with a SendCallback that holds this batch's timer, so a
	 * confirmed response can stop the remaining retries.
	 */
	private static void postLog(Context context,JSONObject json,String url,String eventName,Timer timer){
		Logger.logInfo("sendLog, name: "+eventName+" ,url: "+url+" ,json: "+json.toString());
		RequestParams requestParams = buildSignedRequest(json);
		HttpUtils http = new HttpUtils();
	    http.send(HttpRequest.HttpMethod.POST, url, requestParams, new SendCallback(eventName, timer, context));
    }

    /**
     * Returns the cached batch for eventName with the new event appended, in the form {data:
     * {common: {...}, eventName: [events]}}. A missing or empty file starts an empty batch, and a
     * file that cannot be parsed is deleted and replaced.
     */
    public static JSONObject mergeCachedLogs(Context context, JSONObject jsonObject, String eventName) {
        // Keys in this list are moved out of each event into data.common; listed names that the
        // event lacks are simply not matched.
        String[] commonParams =  new String[]{"client_secret", "client_id", "did", "device", "redirect_uri",
                                            "eventId", "os", "response_type", "osVersion", "mac", "mno",
                                            "screen", "gameId", "areaId", "deviceType", "device_id"};
        JSONObject res = null;
        try {
            String cachedLog = readCachedLog(context, eventName);
            if (cachedLog == null || "".equals(cachedLog)) {
                res = new JSONObject();
            } else {
                try {
                    res = new JSONObject(cachedLog);
                } catch (Exception e) {
                    deleteCachedLog(context,eventName);
                    e.printStackTrace();
                    res = new JSONObject();
                }
            }
            JSONObject jsonData = null;
            if (!res.isNull("data")) {
                jsonData = res.getJSONObject("data"); // 得到 jsonData 对象
            }
            if (jsonData == null) jsonData = new JSONObject();
            JSONObject common = null;
            if (!jsonData.isNull("common")) {
                common = jsonData.getJSONObject("common"); // 得到 common 对象
            }
            if (common == null) common = new JSONObject();
            JSONArray jsonArrays = null;
            if (!jsonData.isNull(eventName)) {
                jsonArrays = jsonData.getJSONArray(eventName); //  XXXX事件 对象
            }
            if (jsonArrays == null) jsonArrays = new JSONArray();
            // For example, an event with did, os, uid and retry puts did and os into common as
            // strings, and after the loop below the stored entry keeps only uid and retry.
            Iterator<?> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = jsonObject.getString(key);
                for (int i = 0; i < commonParams.length; i++) {
                    if (key.equals(commonParams[i])) {
                        common.put(key, value);
                    }
                }
            }
            // Removes every key now in common, including keys stored from earlier events, so a
            // shared value appears once per batch; the newest event's values replace older ones in
            // common.
            Iterator<?> commonKeys = common.keys();
            while (commonKeys.hasNext()) {
                jsonObject.remove((String) commonKeys.next());
            }
            jsonArrays.put(jsonObject);
            jsonData.put(eventName, jsonArrays);
            jsonData.put("common",common);
            res.put("data",jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Each event name has a single file, logFile_<eventName>, in the app's files directory;
     * cacheLog and readCachedLog build the same path.
     */
    static void deleteCachedLog(Context context, String eventName) {
        File log = new File(context.getFilesDir(), logFilePrefix + "_" + eventName);
        FileUtils.deleteQuietly(log);
    }

	/**
	 * Overwrites the whole file, so it holds the latest state of the batch, including its retry
	 * counts.
	 */
	private static void cacheLog(Context context, JSONObject json, String eventName) {
		File log = new File(context.getFilesDir(), logFilePrefix + "_" + eventName);
		FileUtils.writeTextFile(json.toString(), log.getAbsolutePath());
	}
	
	private static String readCachedLog(Context context, String eventName) {
		File log = new File(context.getFilesDir(), logFilePrefix + "_" + eventName);
		return FileUtils.readTextFile(log.getAbsolutePath());
	}
	
	//重试
	private static class RetrySendTask extends TimerTask{
		Context context;
        JSONObject logs;
        String url;
        String eventName;
        Timer timer = null;
        /**
         * This count drops once per run, and the task cancels its timer after the third post even
         * if no response has arrived yet.
         */
        int remainingRetries = 3; 
		
		RetrySendTask(Context context,JSONObject logs,String url, String eventName,Timer timer){
			this.context = context;
			this.logs = logs;
			this.url = url;
			this.eventName = eventName;
			this.timer = timer;
		}
		
		@Override
		public void run() {
			remainingRetries--;
            JSONObject tempJson = incrementRetryCounts(logs, eventName);
            // Retry counts are written back before posting, so a batch left behind records how
            // many attempts it went through.
            cacheLog(context,tempJson,eventName);
            postLog(context,tempJson,url,eventName,timer);
            if(remainingRetries <=0 && timer != null){
            	timer.cancel();
            }
		}
	}
	
}
