/*
 * Forwards to the shared MD5 hex helper and returns its result unchanged.
 */
package com.bykv.vk.openvk.component.video.api.f;

public class b_2 {

    /**
     * MD5 十六进制签名
     */
    public static String a(String text) {
        return com.bytedance.sdk.component.utils.e_2.a(text);
    }
}
