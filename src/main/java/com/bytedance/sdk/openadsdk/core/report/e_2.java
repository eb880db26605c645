/*
 * Stores one int tag in a volatile static field that callers may also read directly.
 */
package com.bytedance.sdk.openadsdk.core.report;

/**
 * 事件标记，验签后设置
 */
public class e_2 {

    public static volatile int eventTag;

    public static void a(int tag) {
        eventTag = tag;
    }
}
