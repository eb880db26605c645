/*
 * Reads the device API level from Build and the app's version name from PackageManager.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.os.Build;

public class j_2 {

    /**
     * 系统 SDK 版本
     */
    public static int a() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 应用版本名
     */
    public static String c(Context context) throws Exception {
        // A missing package makes getPackageInfo throw, and that passes through the throws clause.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
