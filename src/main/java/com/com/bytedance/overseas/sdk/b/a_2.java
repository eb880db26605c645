/*
 * Singleton that reads the device's ANDROID_ID from Settings.Secure through the Context held by m,
 * so m must have a Context first.
 */
package com.com.bytedance.overseas.sdk.b;

import android.provider.Settings;

import com.bytedance.sdk.openadsdk.core.m;

public class a_2 {

    private static final a_2 instance = new a_2();

    public static a_2 a() {
        return instance;
    }

    /**
     * 设备标识
     */
    public String b() {
        return Settings.Secure.getString(m.a().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
