// Small working replacement of an outside HTTP client library (com.welrono.xutils), which no
// registry serves: the failure handed to RequestCallBack.onFailure.
package com.welrono.xutils.exception;

public class HttpException extends Exception {
    private final int code;

    public HttpException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    /** The HTTP status when the server answered, 0 when the request failed on the way. */
    public int getExceptionCode() {
        return code;
    }
}
