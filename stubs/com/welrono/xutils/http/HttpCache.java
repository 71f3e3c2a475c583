// Small working replacement of an outside HTTP client library (com.welrono.xutils), which no
// registry serves: the response-cache switch. This replacement keeps no response cache (every
// request goes to the network), so the settings below have nothing to act on.
package com.welrono.xutils.http;

import com.welrono.xutils.http.client.HttpRequest;

public class HttpCache {

    /** Default cache expiry in ms: no cache is kept, nothing to set. */
    public static void setDefaultExpiryTime(long defaultExpiry) {
    }

    /** Caching on or off for a method: no cache is kept, it is always off. */
    public void setEnabled(HttpRequest.HttpMethod method, boolean enabled) {
    }
}
