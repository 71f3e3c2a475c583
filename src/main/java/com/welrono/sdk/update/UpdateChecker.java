/*
 * Lazily created singleton that fetches versionInfoPath with a GET through RequestHelper and
 * compares the returned version with the app's versionName, segment by segment. A newer server
 * version goes to onSuccess with version and url in the bundle. An equal or older version, a
 * missing field, bad JSON or a non-numeric segment goes to onFailure with the matching code.
 */
package com.welrono.sdk.update;

import android.app.Activity;
import android.os.Bundle;

import com.welrono.sdk.SdkConfig;
import com.welrono.sdk.SdkListener;
import com.welrono.sdk.XSDK;
import com.welrono.sdk.database.RequestCallback;
import com.welrono.sdk.device.DeviceInfo;
import com.welrono.sdk.utils.RequestHelper;
import com.welrono.xutils.exception.HttpException;
import com.welrono.xutils.http.RequestParams;
import com.welrono.xutils.http.ResponseInfo;
import com.welrono.xutils.http.client.HttpRequest;

import org.json.JSONObject;

/**
 * 服务器检测更新：向 versionInfoPath 请求最新版本 {"version":"1.2.0","url":"下载地址"}，
 * 比应用的 versionName 新时 onSuccess（bundle 的 "version"、"url"），
 * 否则 onFailure(XSDK.UPDATE_NO_NEW_VERSION)；回复无法解析或服务器出错为 UPDATE_CHECK_VERSION_FAILURE，
 * 连不上服务器为 UPDATE_NET_ERROR。
 */
public class UpdateChecker {
    private static UpdateChecker instance;

    /**
     * Synchronized, so that simultaneous first calls share one instance.
     */
    public static synchronized UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    public void checkUpdate(Activity activity, final SdkListener listener) {
        // Read before the request starts and captured by the callback for the comparison.
        final String appVersion = DeviceInfo.getInstance(activity).appVersion;
        new RequestHelper().request(activity, SdkConfig.versionInfoPath, HttpRequest.HttpMethod.GET, new RequestParams(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(ResponseInfo response) {
                        super.onSuccess(response);
                        Bundle data = new Bundle();
                        try {
                            JSONObject json = new JSONObject((String) response.result);
                            // getString throws on a missing key. That exception, and a
                            // NumberFormatException from compareVersion, both land in the catch
                            // and are reported as UPDATE_CHECK_VERSION_FAILURE.
                            data.putString("version", json.getString("version"));
                            data.putString("url", json.getString("url"));
                            // An equal version counts as no update, so only a strictly newer
                            // version reaches onSuccess.
                            if (compareVersion(data.getString("version"), appVersion) <= 0) {
                                listener.onFailure(XSDK.UPDATE_NO_NEW_VERSION, "已是最新版本");
                                return;
                            }
                        } catch (Exception e) {
                            listener.onFailure(XSDK.UPDATE_CHECK_VERSION_FAILURE, "版本信息错误");
                            return;
                        }
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onFailure(HttpException ex, String msg) {
                        super.onFailure(ex, msg);
                        // A positive exception code is reported as UPDATE_CHECK_VERSION_FAILURE; a
                        // null exception or a code of zero or below is reported as
                        // UPDATE_NET_ERROR.
                        listener.onFailure(ex != null && ex.getExceptionCode() > 0 ? XSDK.UPDATE_CHECK_VERSION_FAILURE : XSDK.UPDATE_NET_ERROR, msg);
                    }
                });
    }

    /**
     * 逐段比较 "1.2.10" 形式的版本号（缺的段算 0）
     */
    private static int compareVersion(String a, String b) {
        // Example: 1.2.10 against 1.2.9 compares 10 with 9 in the third segment and returns 1.
        // Comparing 1.2 with 1.2.0 counts the missing segment as 0 and returns 0.
        String[] x = a.split("\\.");
        // A null app version becomes an empty string, whose single empty segment counts as 0. Any
        // positive server version then compares as newer.
        String[] y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // An empty segment on the server side, as in 1..2, throws NumberFormatException, while
            // empty app-side segments count as 0.
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length && y[i].trim().length() > 0 ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }
}
