/*
 * Eager singleton that owns one c_2 client, so every caller of a().b() gets the same instance.
 */
package com.bytedance.sdk.openadsdk.i;

import com.bytedance.sdk.component.e.b.c_2;

/**
 * SDK 共用的 HTTP 客户端
 */
public class d_2 {

    private static final d_2 instance = new d_2();
    private final c_2 client = new c_2();

    public static d_2 a() {
        return instance;
    }

    public c_2 b() {
        return client;
    }
}
