/*
 * Thin wrappers over android.util.Log: a logs at error level with a throwable, b at debug, c at
 * info.
 */
package com.bytedance.sdk.component.utils;

import android.util.Log;

/**
 * 日志
 */
public class l {

    public static void a(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }
}
