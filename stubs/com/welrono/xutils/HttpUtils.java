// Small working replacement of an outside HTTP client library (com.welrono.xutils), which no
// registry serves: the client. Each request runs on its own thread over HttpURLConnection; the
// callback hears start, success and failure on the main looper. A status >= 300 is a failure
// whose HttpException code is the status; an I/O failure (once the retry handler gives up) is a
// failure with code 0. Bodies are read as UTF-8 Strings. No response cache is kept.
package com.welrono.xutils;

import android.os.Handler;
import android.os.Looper;

import com.welrono.xutils.exception.HttpException;
import com.welrono.xutils.http.HttpCache;
import com.welrono.xutils.http.RequestParams;
import com.welrono.xutils.http.ResponseInfo;
import com.welrono.xutils.http.callback.RequestCallBack;
import com.welrono.xutils.http.client.HttpRequest.HttpMethod;
import com.welrono.xutils.http.client.RetryHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.protocol.BasicHttpContext;

public class HttpUtils {
    /** The response-cache switch shared by all clients. */
    public static final HttpCache sHttpCache = new HttpCache();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private int connectTimeout = 15000;
    private int readTimeout = 15000;
    private RetryHandler retryHandler = new RetryHandler(3);

    /** Cache expiry in ms for this client: no cache is kept, nothing to set. */
    public void configCacheExpiry(long expiry) {
    }

    /** Connect timeout in ms. */
    public void configConnectTimeout(int timeout) {
        connectTimeout = timeout;
    }

    /** Read timeout in ms. */
    public void configReadTimeout(int timeout) {
        readTimeout = timeout;
    }

    /** Number of retries after an I/O failure. */
    public void configRetryCount(int retries) {
        retryHandler = new RetryHandler(retries);
    }

    public void configRetryHandler(RetryHandler handler) {
        retryHandler = handler;
    }

    public void send(HttpMethod method, String url, RequestCallBack callBack) {
        send(method, url, null, callBack);
    }

    /**
     * GET sends every param in the query; POST sends addQueryStringParameter params in the query,
     * addBodyParameter params as a form body.
     */
    public void send(final HttpMethod method, String url, RequestParams params, final RequestCallBack callBack) {
        String query = "";
        String body = null;
        if (params != null) {
            query = params.getQueryString();
            if (method == HttpMethod.POST) {
                body = params.getBodyString();
            } else if (params.getBodyString().length() > 0) {
                query += (query.length() > 0 ? "&" : "") + params.getBodyString();
            }
        }
        final String requestUrl = query.length() == 0 ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + query;
        final String form = body;
        final int connect = connectTimeout, read = readTimeout;
        final RetryHandler retry = retryHandler;
        callBack.setRequestUrl(requestUrl);
        MAIN.post(new Runnable() {
            public void run() {
                callBack.onStart();
            }
        });
        new Thread(new Runnable() {
            public void run() {
                execute(method, requestUrl, form, connect, read, retry, callBack);
            }
        }, "HttpUtils").start();
    }

    private static void execute(HttpMethod method, String requestUrl, String form, int connect, int read,
            RetryHandler retry, final RequestCallBack callBack) {
        BasicHttpContext context = new BasicHttpContext();
        for (int count = 1; ; count++) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(requestUrl).openConnection();
                conn.setConnectTimeout(connect);
                conn.setReadTimeout(read);
                conn.setRequestMethod(method.name());
                if (form != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(form.getBytes("UTF-8"));
                    out.close();
                }
                final int status = conn.getResponseCode();
                final String text = read(status >= 400 ? conn.getErrorStream() : conn.getInputStream());
                if (status >= 300) {
                    final HttpException error = new HttpException(status, status + " " + conn.getResponseMessage(), null);
                    deliverFailure(callBack, error, text.length() > 0 ? text : error.getMessage());
                } else {
                    MAIN.post(new Runnable() {
                        public void run() {
                            callBack.onSuccess(new ResponseInfo(status, text));
                        }
                    });
                }
                return;
            } catch (IOException e) {
                if (!retry.retryRequest(e, count, context)) {
                    deliverFailure(callBack, new HttpException(0, e.toString(), e), e.toString());
                    return;
                }
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    private static void deliverFailure(final RequestCallBack callBack, final HttpException error, final String msg) {
        MAIN.post(new Runnable() {
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
