// Small working replacement of an outside HTTP client library (com.welrono.xutils), which no
// registry serves: the parameters of a request.
package com.welrono.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String[]> queryParams = new ArrayList<String[]>();
    private final List<String[]> bodyParams = new ArrayList<String[]>();

    /** Adds a parameter sent in the query string. */
    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[] { name, value });
    }

    /** Adds a parameter sent form-encoded in the body of a POST (in the query of a GET). */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[] { name, value });
    }

    /** The parameters added with addQueryStringParameter, URL-encoded as "k=v&k=v". */
    public String getQueryString() {
        return encode(queryParams);
    }

    /** The parameters added with addBodyParameter, URL-encoded as "k=v&k=v". */
    public String getBodyString() {
        return encode(bodyParams);
    }

    private static String encode(List<String[]> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                        .append(p[1] == null ? "" : URLEncoder.encode(p[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
