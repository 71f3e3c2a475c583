/*
 * Gathers device, app and channel details into one shared object that the SDK's requests draw on.
 * getInstance builds the single instance once: the constructor sets defaults, then initDeviceInfo
 * fills screen, version, IMEI-based ids, model and app name, and calls initChannelId to settle the
 * channel id. Client id and key are then copied from AppConfig, and later calls refresh the MAC
 * and unique id when more than six seconds have passed. fillRequestParams, buildBaseBundle and
 * buildSignedParams turn the stored fields into query parameters or bundles, while saveDeviceId
 * and loadDeviceId persist a device id in shared preferences with a copy on external storage.
 */
package com.welrono.sdk.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.welrono.sdk.AppConfig;
import com.welrono.sdk.ChannelStore;
import com.welrono.sdk.SdkConfig;
import com.welrono.sdk.analytics.AnalyticsManager;
import com.welrono.sdk.login.LoginManager;
import com.welrono.sdk.utils.ApkExtraDataReader;
import com.welrono.sdk.utils.CommonUtils;
import com.welrono.sdk.utils.CryptoUtils;
import com.welrono.sdk.utils.FileUtils;
import com.welrono.sdk.utils.Logger;
import com.welrono.xutils.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public class DeviceInfo
{
    public static String signVersion;
    public static int levelLow;
    public static int levelMedium;
    public static int levelHigh;
    private static DeviceInfo instance;
    /**
     * Time in milliseconds of the last initDeviceInfo or refreshDeviceInfo; getInstance compares
     * it against a 6000 ms window, and it is static so it is shared by every caller.
     */
    private static long lastRefreshTime;
    /**
     * Result of reading extra data from the installed APK, read at most once per instance by
     * initChannelId and reused afterwards.
     */
    private ApkExtraDataReader.ExtraData apkInfo;
    public String appKey;
    public String appName;
    public String appVersion;
    public String areaId;
    public String channelId;
    public String channelName;
    private Context context;
    public String clientId;
    public String comeFrom;
    public String deviceId;
    public String deviceModel;
    public String deviceType;
    public String display;
    public String did;
    public String macAddress;
    public String osVersion;
    public String packageName;
    public String packageType;
    public String platform;
    public String responseType;
    public int screenHeight;
    public String screenSize;
    public int screenWidth;
    private static String sdkVersion;
    public String sdkType;
    public String sdkBuild;
    public String serverId;
    private static File storageDir;
    private static String storageState;
    public String uniqueId;
    public String userId;
    public String signSuffix;
    
    static {
        DeviceInfo.signVersion = "0";
        DeviceInfo.levelLow = 0;
        DeviceInfo.levelMedium = 1;
        DeviceInfo.levelHigh = 2;
        DeviceInfo.instance = null;
        DeviceInfo.lastRefreshTime = 0L;
    }
    
    /**
     * Every field gets a non-null default before initDeviceInfo runs, so a field it fails to fill
     * keeps a usable value. For example, appVersion stays "" when the package lookup throws, and
     * serverId, areaId, comeFrom and the sdk codes stay "0".
     */
    private DeviceInfo(final Context context) {
        this.clientId = "";
        this.appKey = "";
        this.appVersion = "";
        this.macAddress = "";
        this.uniqueId = "";
        this.screenSize = "";
        this.did = "";
        this.deviceId = "";
        this.packageType = "";
        this.packageName = "";
        this.channelId = "";
        this.channelName = "";
        this.serverId = "0";
        this.areaId = "0";
        this.platform = "android";
        this.deviceType = "android";
        this.comeFrom = "0";
        this.display = "mobile";
        this.responseType = "token";
        this.sdkType = "0";
        this.sdkBuild = "0";
        this.signSuffix = "0";
        this.userId = "";
        this.osVersion = "";
        this.deviceModel = "";
        this.appName = "";
        this.screenWidth = 0;
        this.screenHeight = 0;
        this.context = null;
        this.initDeviceInfo(context);
    }
    
    /**
     * clientId and appKey are copied from AppConfig only when the instance is first created; later
     * calls keep whatever values those fields hold by then.
     */
    public static DeviceInfo getInstance(final Context context) {
        if (DeviceInfo.instance == null) {
            DeviceInfo.instance = new DeviceInfo(context);
            DeviceInfo.instance.clientId = AppConfig.clientId;
            DeviceInfo.instance.appKey = AppConfig.clientKey;
        }
        // Refresh runs at most once per 6000 ms: a call 7 s after the last refresh runs
        // refreshDeviceInfo and resets the clock, and a call 2 s after that returns the instance
        // unchanged. A null context always skips the refresh. On first creation initDeviceInfo has
        // just stamped the time, so no refresh follows at once.
        if (context != null && System.currentTimeMillis() - DeviceInfo.lastRefreshTime > 6000L) {
            DeviceInfo.instance.refreshDeviceInfo(context);
        }
        return DeviceInfo.instance;
    }
    
    /**
     * Returns the cached version once it is non-empty. Otherwise it reads a static VERSION field
     * by reflection and caches it only if it is non-empty. Any exception is printed and "" is
     * returned, so the lookup is retried on the next call.
     */
    public static String getSdkVersion() {
        String sdkVersion = "";
        if (!TextUtils.isEmpty(DeviceInfo.sdkVersion)) {
            sdkVersion = DeviceInfo.sdkVersion;
        }
        else {
            try {
                sdkVersion = (String)Class.forName("").getDeclaredField("VERSION").get(null);
                if (!TextUtils.isEmpty(sdkVersion)) {
                    DeviceInfo.sdkVersion = sdkVersion;
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return sdkVersion;
    }
    
    /**
     * Returns true for "000" and false for "0a0"; an empty string also gives true, because the
     * loop never runs.
     */
    private boolean isAllZero(final String s) {
        for (int length = s.length(), i = 0; i < length; ++i) {
            if (s.charAt(i) != '0') {
                return false;
            }
        }
        return true;
    }
    
    // Scans the APK entries for names starting with each prefix and returns the rest of the name per prefix.
    private String[] findApkChannelEntries(final Context context, final List list) {
        // A null or empty prefix list gives an empty array without opening the APK.
        if (list == null || list.size() == 0) {
            return new String[0];
        }
        final long currentTimeMillis = System.currentTimeMillis();
        // Slot i belongs to prefix i of the list and stays null when no entry matches that prefix.
        final String[] array = new String[list.size()];
        final String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            // Opens the installed APK file at sourceDir as a zip archive to list its entry names.
            zipFile = new ZipFile(sourceDir);
            final Enumeration<? extends ZipEntry> entries = zipFile.entries();
            int n = 0;
            while (true) {
                if (!entries.hasMoreElements()) {
                    break;
                }
                final String name = entries.nextElement().getName();
                ++n;
                if (name.startsWith("")) {
                    for (int i = 0; i < list.size(); ++i) {
                        // A later entry matching the same prefix overwrites the earlier value
                        // until every slot has been filled.
                        if (name.startsWith("" + (String)list.get(i))) {
                            array[i] = name;
                            array[i] = array[i].replace("", "");
                            // Slashes and backslashes are removed from the name, and then as many
                            // characters as the prefix has are cut from the front.
                            array[i] = array[i].replace("/", "");
                            array[i] = array[i].replace("\\", "");
                            array[i] = array[i].substring(((String)list.get(i)).length());
                        }
                    }
                    boolean allFound = true;
                    for (int length = array.length, j = 0; j < length; ++j) {
                        if (array[j] == null) {
                            allFound = false;
                            break;
                        }
                    }
                    // Scanning stops as soon as every prefix has a value, so large APKs are not
                    // read to the end when the entries are found early.
                    if (allFound) {
                        break;
                    }
                }
            }
        }
        catch (IOException ex) {
            // On an IOException the slots not yet filled stay null; the finally block closes the
            // archive in every case.
            ex.printStackTrace();
        }
        finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                }
                catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
        }
        return array;
    }
    
    public static String getStorageState() {
        // The state is read once and cached, so later calls return the first value even if the
        // media state changes afterwards.
        if (TextUtils.isEmpty(DeviceInfo.storageState)) {
            DeviceInfo.storageState = Environment.getExternalStorageState();
        }
        return DeviceInfo.storageState;
    }
    
    /**
     * Strips "channel_" and SdkConfig.channelPrefix from the value, so "channel_1001" becomes
     * "1001". The stripped id is stored in channelId and persisted through ChannelStore.
     */
    private void saveChannelId(final Context context, final String channelId) {
        this.channelId = channelId;
        this.channelId = this.channelId.replace("channel_", "");
        this.channelId = this.channelId.replace(SdkConfig.channelPrefix, "");
        ChannelStore.saveChannelId(context, this.channelId);
    }
    
    private boolean isValidValue(final String value) {
        // Rejects null, blank, "null" and "0" in any letter case. Values such as "00" or " 0"
        // pass, because only exact matches after the case check are refused.
        return value != null && value.trim().length() > 0 && !value.equalsIgnoreCase("null") && !value.equalsIgnoreCase("0");
    }
    
    public static File getExternalStorageDir() {
        // The directory is looked up once and cached for every later call.
        if (DeviceInfo.storageDir == null) {
            DeviceInfo.storageDir = Environment.getExternalStorageDirectory();
        }
        return DeviceInfo.storageDir;
    }
    
    public static String getAppName(final Context context) {
        final PackageManager packageManager = context.getPackageManager();
        String appName = "";
        try {
            // Returns "" when the package lookup throws NameNotFoundException.
            appName = packageManager.getApplicationLabel(packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).applicationInfo).toString();
        }
        catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return appName;
    }
    
    private void initDeviceInfo(final Context context) {
        this.context = context;
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        final PackageManager packageManager = context.getPackageManager();
        try {
            this.appVersion = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        this.macAddress = CommonUtils.getMacAddress(context);
        this.uniqueId = CryptoUtils.getUniqueId(context);
        // For example, a 1080 by 1920 display gives "1080*1920".
        this.screenSize = this.screenWidth + "*" + this.screenHeight;
        final String imei = this.getImei(context);
        String did;
        // A missing IMEI becomes "", and the same value is used for both did and deviceId.
        if (imei == null) {
            did = "";
        }
        else {
            did = imei;
        }
        this.did = did;
        this.deviceId = did;
        this.initChannelId(context);
        String deviceModel;
        if (Build.MODEL == null) {
            deviceModel = "";
        }
        else {
            deviceModel = Build.MODEL;
        }
        this.deviceModel = deviceModel;
        String osVersion;
        if (Build.VERSION.RELEASE == null) {
            osVersion = "";
        }
        else {
            osVersion = Build.VERSION.RELEASE;
        }
        this.osVersion = osVersion;
        this.appName = getAppName(context);
        // Stamping the time here keeps getInstance from refreshing again right after creation.
        DeviceInfo.lastRefreshTime = System.currentTimeMillis();
        this.packageName = context.getPackageName();
        this.sdkBuild = CryptoUtils.getBuildNumber();
    }
    
    // Channel id sources in order: cache, APK extra data, META-INF entry, manifest meta-data.
    private void initChannelId(final Context context) {
        long apkModifiedTime = 0L;
        try {
            // Manifest meta-data is read first to fill packageType, channelId and channelName. The
            // channelId found here is only kept if none of the sources below supplies a valid
            // value.
            final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                this.packageType = applicationInfo.metaData.getString(SdkConfig.packageTypeExtra);
                if (this.packageType == null) {
                    this.packageType = "";
                }
                final Object value = applicationInfo.metaData.get(SdkConfig.channelIdExtra);
                if (value == null) {
                    // A missing meta-data value becomes "0", which isValidValue rejects, so the
                    // final meta-data fallback will not save it.
                    this.channelId = "0";
                }
                else {
                    this.channelId = value.toString();
                }
                if (this.channelId == null || this.channelId.trim().length() == 0) {
                    // Logs a configuration notice when the manifest value is blank.
                    Log.i("sdk", "### \u7f3a\u5c11\u914d\u7f6e\uff01\u8bf7\u5728 AndroidManifest.xml\u7684 application\u91cc\u914d\u7f6e\u6e20\u9053\u53f7\uff1a ");
                }
                if (this.channelId == null) {
                    this.channelId = "";
                }
                this.channelName = this.channelId.replace("channel_", "");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        final String channel = ChannelStore.getChannel(context);
        // A valid cached channel wins and returns at once, without saving it again.
        if (this.isValidValue(channel)) {
            Logger.logInfo("Get cid from cache: " + channel);
            this.channelId = channel;
            return;
        }
        try {
            final String sourceDir = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).sourceDir;
            // The APK file's last-modified time acts as a marker for whether the archive must be
            // scanned again. It stays 0 when the lookup throws.
            apkModifiedTime = new File("" + sourceDir).lastModified();
            if (this.apkInfo == null) {
                this.apkInfo = ApkExtraDataReader.readExtraData(sourceDir);
            }
            if (this.apkInfo != null && !TextUtils.isEmpty(this.apkInfo.data)) {
                try {
                    final JSONObject jsonObject = new JSONObject(this.apkInfo.data);
                    final Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        final String s = keys.next();
                        Logger.logInfo("Get cid from apk suffix key=" + s);
                        // Accepts a key equal to "channel_id" in any case. The first key whose
                        // value passes isValidValue is saved, and the method returns.
                        if (!TextUtils.isEmpty(s) && (s.equalsIgnoreCase("") || s.equalsIgnoreCase("channel_id"))) {
                            final String string = jsonObject.getString(s);
                            if (this.isValidValue(string)) {
                                Logger.logInfo("Get cid from apk suffix: " + string);
                                this.saveChannelId(context, string);
                                return;
                            }
                        }
                    }
                }
                catch (Exception ex5) {
                    // A JSON parse failure is printed and the method falls through to the next
                    // source.
                    ex5.printStackTrace();
                }
            }
        }
        catch (Exception ex6) {
            ex6.printStackTrace();
        }
        // When the stored time differs from the APK's, as after an install or update, the new time
        // is stored and the archive is scanned for SdkConfig.channelPrefix. When the times match,
        // the channel info saved by an earlier scan is reused instead of reading the zip again.
        if (ChannelStore.getModifyTime(context) != apkModifiedTime) {
            ChannelStore.saveModifyTime(context, apkModifiedTime);
            final ArrayList<String> list = new ArrayList<String>();
            list.add(SdkConfig.channelPrefix);
            final String[] apkChannelEntries = this.findApkChannelEntries(context, list);
            if (apkChannelEntries != null && apkChannelEntries.length > 0) {
                for (int i = 0; i < list.size(); ++i) {
                    if (list.get(i).equalsIgnoreCase(SdkConfig.channelPrefix)) {
                        if (this.isValidValue(apkChannelEntries[i])) {
                            Logger.logInfo("Get cid from meta-inf: " + apkChannelEntries[i]);
                            this.saveChannelId(context, apkChannelEntries[i]);
                            // Also stores the id as channel info, which the unchanged-APK branch
                            // reads on later launches.
                            ChannelStore.saveChannelInfo(context, this.channelId);
                            return;
                        }
                    }
                }
            }
        }
        else {
            final String channelInfo = ChannelStore.getChannelInfo(context);
            if (this.isValidValue(channelInfo)) {
                this.channelId = channelInfo;
                ChannelStore.saveChannelId(context, this.channelId);
                return;
            }
        }
        // Last fallback is the manifest value; a blank or "0" value leaves channelId as it is and
        // saves nothing.
        if (this.isValidValue(this.channelId)) {
            Logger.logInfo("Get cid from meta-data: " + this.channelId);
            this.saveChannelId(context, this.channelId);
        }
    }
    
    public void saveDeviceId(final Context context, final String deviceId) {
        // Empty or all-zero ids such as "000000000000000" are ignored, so neither store is
        // overwritten with them.
        if (!TextUtils.isEmpty(deviceId) && !this.isAllZero(deviceId)) {
            context.getSharedPreferences(SdkConfig.devicePrefsFile, Context.MODE_PRIVATE).edit().putString(SdkConfig.deviceIdKey, deviceId).apply();
            if (getStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // The copy goes under <external storage>/<sdkTag>/file/<clientId>/deviceId, so the
                // file path depends on clientId being set first.
                final String dir = getExternalStorageDir().getAbsolutePath() + File.separator + SdkConfig.sdkTag + File.separator + "file" + File.separator + this.clientId;
                final File file = new File(dir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                FileUtils.writeTextFile(deviceId, dir + File.separator + "deviceId");
            }
        }
    }
    
    public void fillRequestParams(final RequestParams requestParams) {
        // Every value passes through CommonUtils.formatValue before it is added as a query
        // parameter.
        requestParams.addQueryStringParameter("client_id", CommonUtils.formatValue(this.clientId));
        requestParams.addQueryStringParameter("channel_id", CommonUtils.formatValue(this.channelId));
        requestParams.addQueryStringParameter("serverId", CommonUtils.formatValue(this.serverId));
        requestParams.addQueryStringParameter("packageType", CommonUtils.formatValue(this.packageType));
        // The sdkVersion parameter is the fixed string "1.0.4", not the value from getSdkVersion.
        requestParams.addQueryStringParameter("sdkVersion", CommonUtils.formatValue("1.0.4"));
        requestParams.addQueryStringParameter("did", CommonUtils.formatValue(this.did));
        requestParams.addQueryStringParameter("device_id", CommonUtils.formatValue(this.deviceId));
        requestParams.addQueryStringParameter("appVersion", CommonUtils.formatValue(this.appVersion));
        requestParams.addQueryStringParameter("osVersion", CommonUtils.formatValue(this.osVersion));
        requestParams.addQueryStringParameter("", CommonUtils.formatValue(this.macAddress));
        requestParams.addQueryStringParameter("areaId", CommonUtils.formatValue(this.areaId));
        requestParams.addQueryStringParameter("screen", CommonUtils.formatValue(this.screenSize));
        requestParams.addQueryStringParameter("", CommonUtils.formatValue(this.platform));
        requestParams.addQueryStringParameter("comeFrom", CommonUtils.formatValue(this.comeFrom));
        requestParams.addQueryStringParameter("display", CommonUtils.formatValue(this.display));
        requestParams.addQueryStringParameter("response_type", CommonUtils.formatValue(this.responseType));
        requestParams.addQueryStringParameter("", CommonUtils.formatValue(this.uniqueId));
        requestParams.addQueryStringParameter("deviceType", CommonUtils.formatValue(this.deviceType));
        requestParams.addQueryStringParameter("device", CommonUtils.formatValue(this.deviceModel));
        final String format = String.format("", DeviceInfo.signVersion, this.sdkBuild, this.signSuffix);
        requestParams.addQueryStringParameter("", CommonUtils.formatValue("" + new String(CryptoUtils.encode(format.getBytes()))));
        requestParams.addQueryStringParameter("sdk_type", CommonUtils.formatValue(this.sdkType));
        requestParams.addQueryStringParameter("packageName", CommonUtils.formatValue(this.packageName));
    }
    
    /**
     * Only the MAC address and unique id are read again; every other field keeps the value set by
     * initDeviceInfo or by callers.
     */
    public void refreshDeviceInfo(final Context context) {
        this.macAddress = CommonUtils.getMacAddress(context);
        this.uniqueId = CryptoUtils.getUniqueId(context);
        DeviceInfo.lastRefreshTime = System.currentTimeMillis();
    }
    
    public String getImei(final Context context) {
        String deviceId = null;
        try {
            // Returns null when the service call throws, for example a SecurityException when the
            // phone-state permission is missing.
            deviceId = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return deviceId;
    }
    
    public String buildSignedParams() {
        // Starts from buildBaseBundle and adds the package, login fields, role fields and ids,
        // then encodes the bundle through CommonUtils.encodeBundle.
        final Bundle buildBaseBundle = this.buildBaseBundle();
        String packageName;
        if (this.context == null) {
            packageName = "";
        }
        else {
            packageName = this.context.getPackageName();
        }
        buildBaseBundle.putString("package", packageName);
        // Requires LoginManager to have a current user; a null current user throws a
        // NullPointerException here.
        buildBaseBundle.putString("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        buildBaseBundle.putString("uid", LoginManager.getInstance().getCurrentUser().uid);
        buildBaseBundle.putString("suid", LoginManager.getInstance().getCurrentUser().userId);
        String roleLevel;
        // Each role field taken from AnalyticsManager falls back to "0" when it is empty.
        if (TextUtils.isEmpty(AnalyticsManager.roleLevel)) {
            roleLevel = "0";
        }
        else {
            roleLevel = AnalyticsManager.roleLevel;
        }
        buildBaseBundle.putString("roleLevel", roleLevel);
        String roleName;
        if (TextUtils.isEmpty(AnalyticsManager.roleName)) {
            roleName = "0";
        }
        else {
            roleName = AnalyticsManager.roleName;
        }
        buildBaseBundle.putString("roleName", roleName);
        String roleId;
        if (TextUtils.isEmpty(AnalyticsManager.roleId)) {
            roleId = "0";
        }
        else {
            roleId = AnalyticsManager.roleId;
        }
        buildBaseBundle.putString("roleId", roleId);
        String serverId;
        if (TextUtils.isEmpty(this.serverId)) {
            serverId = "0";
        }
        else {
            serverId = this.serverId;
        }
        buildBaseBundle.putString("serverId", serverId);
        // The client id is sent under both game_id and client_id.
        buildBaseBundle.putString("game_id", this.clientId);
        buildBaseBundle.putString("client_id", this.clientId);
        buildBaseBundle.putString("sdkVersion", DeviceInfo.getSdkVersion());
        return CommonUtils.encodeBundle(buildBaseBundle);
    }
    
    /**
     * Reads the IMEI again into did and deviceId, using "" when it is unavailable. Unlike
     * saveDeviceId, nothing is persisted.
     */
    public void updateDeviceId(final Context context) {
        final String imei = this.getImei(context);
        String did = "";
        if (!TextUtils.isEmpty(imei)) {
            did = imei;
        }
        this.did = did;
        this.deviceId = did;
    }
    
    public Bundle buildBaseBundle() {
        // Values are stored as they are, without the formatValue step that fillRequestParams
        // applies.
        final Bundle bundle = new Bundle();
        bundle.putString("did", this.did);
        bundle.putString("device_id", this.deviceId);
        bundle.putString("appVersion", this.appVersion);
        bundle.putString("device", this.deviceModel);
        bundle.putString("osVersion", this.osVersion);
        bundle.putString("", this.macAddress);
        bundle.putString("", this.uniqueId);
        bundle.putString("serverId", this.serverId);
        bundle.putString("areaId", this.areaId);
        bundle.putString("screen", this.screenSize);
        bundle.putString("", this.platform);
        bundle.putString("deviceType", this.deviceType);
        bundle.putString("comeFrom", this.comeFrom);
        bundle.putString("display", this.display);
        bundle.putString("packageType", this.packageType);
        bundle.putString("channel_id", this.channelId);
        bundle.putString("client_id", this.clientId);
        bundle.putString("response_type", this.responseType);
        return bundle;
    }
    
    public String loadDeviceId(final Context context) {
        // Shared preferences are checked first. The external file is read only when that value is
        // empty and storage is mounted; otherwise the result is "".
        String deviceId = context.getSharedPreferences(SdkConfig.devicePrefsFile, Context.MODE_PRIVATE).getString(SdkConfig.deviceIdKey, "");
        if (TextUtils.isEmpty(deviceId)) {
            if (getStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Uses the same path as saveDeviceId, so it only finds the file if clientId
                // matches the one used when saving.
                final String dir = getExternalStorageDir().getAbsolutePath() + File.separator + SdkConfig.sdkTag + File.separator + "file" + File.separator + this.clientId;
                deviceId = FileUtils.readTextFile(dir + File.separator + "deviceId");
            }
            else {
                deviceId = "";
            }
        }
        return deviceId;
    }
    
}
