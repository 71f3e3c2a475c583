// Small working replacement of an outside HTTP client library (com.welrono.xutils), which no
// registry serves: a successful response.
package com.welrono.xutils.http;

public class ResponseInfo {
    /** The response body, a String. */
    public final Object result;
    /** The HTTP status. */
    public final int statusCode;

    public ResponseInfo(int status, String body) {
        this.statusCode = status;
        this.result = body;
    }
}
