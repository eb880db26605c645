/*
 * Fixes a start time and a random UUID session id once, when the class loads, and returns the same
 * pair for the rest of the process. g copies both into the private "sdk_session" preferences. g
 * does nothing while m has no Context yet.
 */
package com.bytedance.sdk.openadsdk.l;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.m;

import java.util.UUID;

/**
 * 本次进程的会话信息，g() 时写入 SharedPreferences
 */
public class f_2 {

    private static final long startTime = System.currentTimeMillis();
    private static final String sessionId = UUID.randomUUID().toString();

    public static long b() {
        return startTime;
    }

    public static String c() {
        return sessionId;
    }

    public static void g() {
        Context context = m.a();
        if (context != null) {
            context.getSharedPreferences("sdk_session", Context.MODE_PRIVATE).edit()
                    .putLong("start_time", startTime).putString("session_id", sessionId).apply();
        }
    }
}
