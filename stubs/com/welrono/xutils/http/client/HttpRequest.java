// Small working replacement of an outside HTTP client library (com.welrono.xutils), which no
// registry serves: the request methods.
package com.welrono.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }
}
