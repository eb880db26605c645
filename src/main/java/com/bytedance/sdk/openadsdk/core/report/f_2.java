/*
 * Serves as the report callback: on success it saves the server's JSON under key b in default
 * SharedPreferences, and on failure it keeps what is there. p tests one flag in the stored string
 * that StatsReporter.getStoredString returns. It also holds the stats server address that x.g
 * prefixes to paths. m must hold a Context before a(JSONObject) or p runs.
 */
package com.bytedance.sdk.openadsdk.core.report;

import android.preference.PreferenceManager;

import com.bytedance.sdk.openadsdk.core.m;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 配置：保存服务端返回的数据，以及统计服务器地址
 */
public class f_2 implements b_2 {

    /**
     * 服务端数据在默认 SharedPreferences 中的键
     */
    public static final String b = "sdk_settings";

    private volatile String statsServer;

    public void setStatsServer(String address) {
        statsServer = address;
    }

    public String x() {
        return statsServer;
    }

    @Override
    public void a() {
        // 上报失败时保留已有数据
    }

    @Override
    public void a(JSONObject data) {
        // apply() writes to disk in the background, while later reads of the preferences see the
        // new value at once.
        PreferenceManager.getDefaultSharedPreferences(m.a()).edit().putString(b, data.toString()).apply();
    }

    /**
     * 已保存的数据中该开关是否打开
     */
    public boolean p(String key) {
        try {
            // optInt gives 0 for a missing key, so only a stored 1 counts as on; unparsable text
            // falls to the catch.
            return new JSONObject(StatsReporter.getStoredString(m.a())).optInt(key) == 1;
        } catch (JSONException e) {
            return false;
        }
    }

    // The encoded literals are not part of these sources; callers get their argument back.
    public static String f1661267802027dc(String s) {
        return s;
    }
}
