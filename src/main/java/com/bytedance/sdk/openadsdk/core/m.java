/*
 * Static holder for the application Context and one shared f_2 settings object. setContext keeps
 * getApplicationContext(), not the Activity or Service passed in; a() returns null until it runs.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.report.f_2;

/**
 * SDK 全局状态，应用启动时传入 Context
 */
public class m {

    private static final f_2 settings = new f_2();
    private static volatile Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context a() {
        return context;
    }

    public static f_2 h() {
        return settings;
    }
}
