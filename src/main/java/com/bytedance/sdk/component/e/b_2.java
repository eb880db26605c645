/*
 * Holds the status, body text and header map that d_2 builds; f() counts only 200 to 299 as
 * success, so 304 or 404 give false.
 */
package com.bytedance.sdk.component.e;

import java.util.Map;

/**
 * HTTP 响应
 */
public class b_2 {

    private final int code;
    private final String body;
    private final Map<String, String> headers;

    public b_2(int code, String body, Map<String, String> headers) {
        this.code = code;
        this.body = body;
        this.headers = headers;
    }

    public boolean f() {
        return code >= 200 && code < 300;
    }

    public String d() {
        return body;
    }

    public Map<String, String> c() {
        return headers;
    }
}
