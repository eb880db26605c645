/*
 * Collects a URL, headers and an optional body, then runs the request synchronously over
 * HttpURLConnection with 10-second connect and read timeouts. a(String), b and c only store
 * values, so the URL must be set before a(a_2). a(a_2) then does all the network work and hands
 * its result, together with the owning client, to the callback.
 */
package com.bytedance.sdk.component.e.b;

import com.bytedance.sdk.component.e.a.a_2;
import com.bytedance.sdk.component.e.b_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个 HTTP 请求：有 body 时 POST，在调用线程上执行并回调
 */
public class d_2 {

    private final c_2 client;
    /**
     * Keeps headers in insertion order; adding the same name twice keeps the later value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String url;
    private String body;

    d_2(c_2 client) {
        this.client = client;
    }

    public void a(String url) {
        this.url = url;
    }

    /**
     * 添加请求头；没有名字的头无法发送，忽略
     */
    public void b(String name, String value) {
        if (!name.isEmpty()) {
            headers.put(name, value);
        }
    }

    public void c(String json) {
        body = json;
    }

    public void a(a_2 callback) {
        b_2 response;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Without a body the request stays GET; no content type is set here, so callers add
            // one through b.
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Statuses from 400 up carry their body on the error stream, which can be null and
            // then gives empty text.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> responseHeaders = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // The status line is listed under a null key and is skipped; of a repeated header
                // only the first value is kept.
                if (header.getKey() != null) {
                    responseHeaders.put(header.getKey(), header.getValue().get(0));
                }
            }
            response = new b_2(code, text, responseHeaders);
        } catch (IOException e) {
            callback.a(client, e);
            return;
        }
        // Called outside the try, so an exception thrown by the callback is not caught here.
        callback.a(client, response);
    }
}
