// Small working replacement of an outside HTTP client library (com.welrono.xutils), which no
// registry serves: the retry handler that HttpUtils asks after a failed attempt.
package com.welrono.xutils.http.client;

import java.io.IOException;

import org.apache.http.protocol.HttpContext;

public class RetryHandler {
    private final int maxRetries;

    public RetryHandler(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    /** executionCount: attempts made so far. True to try once more. */
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        return executionCount <= maxRetries;
    }
}
