/*
 * Process-wide eager singleton holding a token, app id, app name and an extra data string, each
 * set and read on its own. Volatile fields let a value set on one thread be seen on others; unset
 * strings read as null and the app id as 0.
 */
package com.bytedance.sdk.openadsdk.core;

/**
 * 初始化配置，由应用在启动时设置
 */
public class h_2 {

    private static final h_2 config = new h_2();

    private volatile String token;
    private volatile int appId;
    private volatile String appName;
    private volatile String data;

    public static h_2 d() {
        return config;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String f() {
        return token;
    }

    public int j() {
        return appId;
    }

    public String i() {
        return appName;
    }

    public String v() {
        return data;
    }
}
