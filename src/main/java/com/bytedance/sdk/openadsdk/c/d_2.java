/*
 * Returns the URL argument unchanged; the request argument is not read.
 */
package com.bytedance.sdk.openadsdk.c;

public class d_2 {

    /**
     * 请求发送的地址
     */
    public static String a(com.bytedance.sdk.component.e.b.d_2 request, String url) {
        return url;
    }
}
