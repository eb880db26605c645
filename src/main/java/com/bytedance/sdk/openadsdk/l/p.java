/*
 * Returns the free bytes in the current JVM heap, not device memory.
 */
package com.bytedance.sdk.openadsdk.l;

public class p {

    /**
     * 可用内存（字节）
     */
    public static long b() {
        return Runtime.getRuntime().freeMemory();
    }
}
