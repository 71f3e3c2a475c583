// Small working replacement of an outside HTTP client library (com.welrono.xutils), which no
// registry serves: the callback of a request. HttpUtils calls each event on the main looper.
package com.welrono.xutils.http.callback;

import com.welrono.xutils.exception.HttpException;
import com.welrono.xutils.http.ResponseInfo;

public abstract class RequestCallBack {
    private String requestUrl;

    /** The request starts. */
    public void onStart() {
    }

    /** Progress of the transfer. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    /** The request was cancelled. */
    public void onCancelled() {
    }

    /** The URL requested, query string included. */
    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
