package com.bytedance.sdk.component.e.b;

/**
 * SDK 的 HTTP 客户端，回调时作为执行请求的 call 交回
 */
public class c_2 {

    /**
     * Each call gives a new request bound to this client; requests share no headers or body.
     */
    public d_2 b() {
        return new d_2(this);
    }
}
