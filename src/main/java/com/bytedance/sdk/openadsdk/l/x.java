/*
 * Static lookups of device, app and locale details for outgoing requests. a writes the common
 * fields into a caller's JSONObject, reading the package name through the Context held by m. g
 * builds stats URLs from the address stored in m.h(). The remaining methods each return one
 * platform value directly.
 */
package com.bytedance.sdk.openadsdk.l;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.bytedance.sdk.openadsdk.core.j_2;
import com.bytedance.sdk.openadsdk.core.m;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备与应用信息
 */
public class x {

    /**
     * 每个请求都带的字段
     */
    public static void a(JSONObject object, boolean withAppInfo) {
        try {
            object.put("os", "android");
            object.put("os_api", j_2.a());
            // The package needs the Context held by m, so it is written only when asked for.
            if (withAppInfo) {
                object.put("package", p(m.a()));
            }
        } catch (JSONException ignored) {
        }
    }

    public static String b() {
        return "application/json; charset=utf-8";
    }

    public static boolean c(Context context, String permission) {
        // Context.checkSelfPermission exists from API level 23 on.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String d() {
        return Manifest.permission.ACCESS_NETWORK_STATE;
    }

    public static String f() {
        // The platform's default user agent; the property can be unset, giving null.
        return System.getProperty("http.agent");
    }

    /**
     * 统计服务器地址加上路径
     */
    public static String g(String path) {
        return m.h().x() + path;
    }

    public static String n() {
        // Gives forms such as "en_US".
        return Locale.getDefault().toString();
    }

    public static String p(Context context) {
        return context.getPackageName();
    }

    public static String q() {
        return TimeZone.getDefault().getID();
    }
}
