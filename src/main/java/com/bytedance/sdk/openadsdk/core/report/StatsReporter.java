/*
 * Builds a JSON payload of device and app fields, optionally encrypts it, and posts it on a
 * background thread, passing the parsed reply or a failure signal to a callback. report() gates
 * requests through a shared last-report timestamp, with a ten-minute window unless forced, and
 * then queues run(), which builds the request and handles the response. When the multi-process
 * check passes, the constructor registers a receiver for two broadcasts: action 1 carries a
 * timestamp that moves the shared window, and action 2 triggers the callback's no-argument method.
 * Each handled reply also passes its signature check result on as an event tag.
 */
package com.bytedance.sdk.openadsdk.core.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.l;
import com.bytedance.sdk.openadsdk.core.h_2;
import com.bytedance.sdk.openadsdk.core.j_2;
import com.bytedance.sdk.openadsdk.core.m;
import com.bytedance.sdk.openadsdk.l.p;
import com.bytedance.sdk.openadsdk.l.x;
import com.safedk.android.internal.partials.PangleVideoBridge;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采集设备与应用信息并上报，返回结果交给回调处理
 */

public class StatsReporter implements Runnable {

    /**
     * 上次上报的时间，多进程时通过广播同步
     */
    private static final AtomicLong lastReportTime = new AtomicLong(0L);

    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance sees a fully
     * constructed object.
     */
    private static volatile StatsReporter instance;
    /**
     * Becomes true the first time a parsed reply is handed to the callback without throwing, and
     * is never reset here.
     */
    private static volatile boolean sentFlag = false;
    /**
     * When false, encrypt returns the payload unchanged.
     */
    private static boolean encryptEnabled = true;

    private final b_2 callback;
    /**
     * A single-thread executor, so queued reports run one at a time in submission order.
     */
    private final Executor executor;
    private final Context context;

    private StatsReporter(b_2 callback) {
        // A null argument is replaced with m.h().
        this.callback = callback != null ? callback : m.h();
        this.context = m.a();
        this.executor = Executors.newSingleThreadExecutor();
        // The receiver is registered only when this check passes, the same check that guards
        // sending both broadcasts. A registration failure is swallowed so construction still
        // succeeds.
        if (com.bytedance.sdk.openadsdk.multipro.b_2.c()) {
            try {
                IntentFilter filter = new IntentFilter(com.bytedance.sdk.openadsdk.b.c_2.c1661267802023dc(""));
                context.registerReceiver(new ReportReceiver(), filter);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Only the first caller's callback is kept; later calls return the existing instance and
     * ignore their argument.
     */
    public static StatsReporter getInstance(b_2 callback) {
        if (instance == null) {
            synchronized (StatsReporter.class) {
                if (instance == null) {
                    instance = new StatsReporter(callback);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the same object when encryption is disabled, otherwise the result of a_2.a applied
     * to it.
     */
    private JSONObject encrypt(JSONObject object) {
        if (!encryptEnabled) {
            return object;
        }
        return com.bytedance.sdk.component.utils.a_2.a(object);
    }

    /**
     * 删除旧的 SharedPreferences 文件
     */
    public static void clearLegacyData() {
        // Locates a file under the app data directory and, if it is a regular file, removes the
        // preferences store named after it with a fixed string stripped. Any throwable, including
        // a null parent directory, is swallowed.
        try {
            Context context = m.a();
            File dataDirFile;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dataDirFile = new File(context.getDataDir(), com.bytedance.sdk.openadsdk.multipro.b_2.b1661267802018dc(""));
            } else {
                File databaseDirFile = context.getDatabasePath(com.bytedance.sdk.openadsdk.multipro.b_2.b1661267802018dc(""));
                // getDatabasePath points inside the databases folder, so its grandparent is the
                // app data directory; this path is used below API 24, where getDataDir is
                // unavailable.
                dataDirFile = new File(databaseDirFile.getParentFile().getParentFile(), com.bytedance.sdk.openadsdk.multipro.b_2.b1661267802018dc(""));
            }
            File deviceSpFile = new File(dataDirFile, com.bytedance.sdk.openadsdk.multipro.b_2.b1661267802018dc(""));
            if (!deviceSpFile.exists()) {
                return;
            }
            if (deviceSpFile.isFile()) {
                String spName = deviceSpFile.getName().replace(com.bytedance.sdk.openadsdk.multipro.b_2.b1661267802018dc(""), "");
                // From API 24 the store is deleted outright; older versions clear its contents and
                // then pass the file to f_2.c.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    context.deleteSharedPreferences(spName);
                } else {
                    context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().clear().apply();
                    com.bytedance.sdk.component.utils.f_2.c(deviceSpFile);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Non-positive timestamps are dropped, matching the receiver, which applies only positive
     * values.
     */
    public static void sendTimestampBroadcast(long timestamp) {
        if (timestamp <= 0) {
            return;
        }
        if (m.a() != null) {
            try {
                Intent intent = new Intent();
                intent.setAction(com.bytedance.sdk.openadsdk.b.c_2.c1661267802023dc(""));
                // Action value 1 tells ReportReceiver to read the timestamp extra and store it as
                // the last report time.
                intent.putExtra(com.bytedance.sdk.openadsdk.b.c_2.c1661267802023dc(""), 1);
                intent.putExtra(com.bytedance.sdk.openadsdk.b.c_2.c1661267802023dc(""), timestamp);
                m.a().sendBroadcast(intent);
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    /**
     * The tag defaults to 1 and takes the header's value only when the hash of the decoded startup
     * string plus tag plus timestamp matches the sign header, ignoring case. A null or empty
     * startup string, a null map, or a missing or non-numeric header (parse throws) leaves 1.
     * e_2.a receives the result in every case.
     */
    private void verifySign(String rawStartupOriginString, Map<String, String> headerMap) {
        int newEventTag = 1;
        try {
            if (!TextUtils.isEmpty(rawStartupOriginString) && headerMap != null) {
                int headerEventTag = Integer.parseInt(headerMap.get(com.bytedance.sdk.component.e.c.d_2.d1661267801989dc("")));
                long lastReportTimestamp = Long.parseLong(headerMap.get(com.bytedance.sdk.component.e.c.d_2.d1661267801989dc("")));
                String eventSign = headerMap.get(com.bytedance.sdk.component.e.c.d_2.d1661267801989dc(""));
                // For example, body "abc", tag 2 and timestamp 1700 concatenate to "abc21700"
                // before hashing.
                String eventSignOrigin = rawStartupOriginString + headerEventTag + lastReportTimestamp;
                String eventSignActual = com.bykv.vk.openvk.component.video.api.f.b_2.a(eventSignOrigin);
                // 签名一致时才采用返回的值
                if (eventSignActual != null && eventSignActual.equalsIgnoreCase(eventSign)) {
                    newEventTag = headerEventTag;
                }
            }
        } catch (Throwable t) {
            // ignore
        }
        e_2.a(newEventTag);
    }

    public static String getStoredString(Context ctx) {
        if (ctx != null) {
            // Returns "" when the key is absent or the context is null.
            return PreferenceManager.getDefaultSharedPreferences(ctx).getString(f_2.b, "");
        }
        return "";
    }

    /**
     * Returns -2 when the context is null or hasStoredValues finds nothing, and -1 when values
     * exist but this key is missing.
     */
    public static int getStoredInt(Context ctx) {
        if (ctx != null) {
            if (hasStoredValues(ctx)) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
                return sp.getInt(com.bytedance.sdk.component.d.c.c_2.b_2.c$b1661267802046dc(""), -1);
            }
        }
        return -2;
    }

    public static void sendFinishBroadcast() {
        if (m.a() != null) {
            try {
                Intent intent = new Intent();
                intent.setAction(com.bytedance.sdk.openadsdk.b.c_2.c1661267802023dc(""));
                // Action value 2 makes ReportReceiver call the callback's no-argument method.
                intent.putExtra(com.bytedance.sdk.openadsdk.b.c_2.c1661267802023dc(""), 2);
                m.a().sendBroadcast(intent);
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    /**
     * Returns true unless both reads return the Integer.MIN_VALUE sentinel. A null context also
     * yields true, though getStoredInt checks for null first.
     */
    private static boolean hasStoredValues(Context ctx) {
        if (ctx != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
            int count = sp.getInt(
                    com.bytedance.sdk.component.d.c.c_2.b_2.c$b1661267802046dc(""),
                    Integer.MIN_VALUE);

            int scene = sp.getInt(
                    com.bytedance.sdk.component.d.c.c_2.b_2.c$b1661267802046dc(""),
                    Integer.MIN_VALUE);
            return !(count == Integer.MIN_VALUE && scene == Integer.MIN_VALUE);
        }
        return true;
    }

    /**
     * Both report and run stop on an empty value, so no request is built without it.
     */
    private boolean isTokenEmpty() {
        return TextUtils.isEmpty(h_2.d().f());
    }

    /**
     * Fields are added in order inside one try block. An exception stops further additions, and
     * the partly filled object is still returned. Some fields are added only when config.p allows
     * them.
     */
    private JSONObject buildReportJson() {
        JSONObject object = new JSONObject();
        x.a(object, true);
        try {
            final int appId = h_2.d().j();
            l.b(com.bytedance.sdk.component.e.c.d_2.d1661267801989dc(""),
                    com.bytedance.sdk.component.e.c.d_2.d1661267801989dc("") + m.h().x());
            object.put(com.bytedance.sdk.component.e.c.d_2.d1661267801989dc(""), Build.MODEL);
            object.put(com.bytedance.sdk.component.e.c.d_2.d1661267801989dc(""), x.n());
            f_2 config = m.h();
            if (config.p(com.bytedance.sdk.component.e.c.d_2.d1661267801989dc(""))) {
                object.put(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""), com.com.bytedance.overseas.sdk.b.a_2.a().b());
            }
            object.put(com.bytedance.sdk.component.e.c.d_2.d1661267801989dc(""), appId);
            object.put(com.bytedance.sdk.component.e.c.d_2.d1661267801989dc(""), h_2.d().i());
            object.put(com.bytedance.sdk.component.e.c.d_2.d1661267801989dc(""), h_2.d().v());
            l.c(com.bytedance.sdk.component.e.c.d_2.d1661267801989dc(""),
                    com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc("") + h_2.d().i());
            if (config.p(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""))) {
                object.put(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""), p.b());
            }
            object.put(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""), x.p(context));
            object.put(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""), 1);
            object.put(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""), 1);
            object.put(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""), String.valueOf(Build.VERSION.RELEASE));

            object.put(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""),
                    com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""));
            object.put(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""), j_2.a());
            object.put(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""), x.q());

            object.put(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""), x.d());
            boolean hasPermission = x.c(context, x.d());
            l.c(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""),
                    com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc("") + hasPermission);
            // Sends 1 when x.c returns true, otherwise 2.
            object.put(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""), !hasPermission ? 2 : 1);
            object.put(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""), x.f());
            object.put(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""), Build.MANUFACTURER);
            object.put(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""), j_2.c(context));
            if (h_2.d() != null && h_2.d().f() != null) {
                object.put(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""), h_2.d().f());
            }
            // 秒级时间戳
            long stm = System.currentTimeMillis() / 1000;
            // Seconds, not milliseconds: 1234567 ms becomes 1234.
            object.put(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""), stm);
            // Stays empty when f() is null, so e_2.a then receives the empty string.
            String tokenSignOri = "";
            if (h_2.d() != null && h_2.d().f() != null) {
                // For example, "tok" and 1234 give "tok1234" followed by the fixed string.
                tokenSignOri = h_2.d().f().concat(String.valueOf(stm))
                        .concat(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""));
            }
            object.put(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""),
                    com.bytedance.sdk.component.utils.e_2.a(tokenSignOri));
            // 添加本地保存sp数据记录
            object.put(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""), getStoredString(context));
            // Sends -2 or -1 under the rules in getStoredInt when no value is stored.
            object.put(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""), getStoredInt(context));

            object.put(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""),
                    com.bytedance.sdk.openadsdk.l.f_2.b());
            object.put(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""),
                    com.bytedance.sdk.openadsdk.l.f_2.c());
            object.put(com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""),
                    com.bytedance.sdk.openadsdk.b.h_2.c_2.h$c1661267802027dc(""));
        } catch (Exception e) {
            // ignore
        }
        return object;
    }

    /**
     * Stops silently when the token is empty. Otherwise it stores the current time, broadcasts it
     * to other processes when the check passes, and queues run. Any throwable is logged rather
     * than propagated.
     */
    public void report(boolean force) {
        try {
            if (isTokenEmpty()) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            // 非强制上报时，10 分钟内只上报一次
            if (!force && currentTime - lastReportTime.get() < 10 * 60 * 1000L) {
                return;
            }
            // The time is recorded before the task is queued, so a request that later fails still
            // holds off non-forced reports for ten minutes.
            lastReportTime.set(currentTime);
            if (com.bytedance.sdk.openadsdk.multipro.b_2.c()) {
                sendTimestampBroadcast(currentTime);
            }
            executor.execute(this);
        } catch (Throwable tr) {
            l.a(com.bytedance.sdk.component.d.c.c_2.b_2.c$b1661267802046dc(""),
                    com.bytedance.sdk.component.d.c.c_2.b_2.c$b1661267802046dc(""), tr);
        }
    }

    /**
     * run calls this at the end of the offline path and after sending, but not when it returns
     * early on an empty token.
     */
    public void flush() {
        com.bytedance.sdk.openadsdk.l.f_2.g();
    }

    @Override
    public void run() {
        // Without a network no request is built; the failure callback runs and flush follows.
        boolean networkNil = !com.bytedance.sdk.openadsdk.l.m.b(context);
        if (networkNil) {
            try {
                callback.a();
            } catch (Throwable ignored) {
            }
        } else {
            if (isTokenEmpty()) {
                return;
            }
            l.c(com.bytedance.sdk.component.d.c.c_2.b_2.c$b1661267802046dc(""),
                    com.bytedance.sdk.component.d.c.c_2.b_2.c$b1661267802046dc(""));
            JSONObject standardObject = buildReportJson();
            // URL and header setup errors are swallowed, so the encrypted body is still set and
            // the request still sent.
            com.bytedance.sdk.component.e.b.d_2 req = com.bytedance.sdk.openadsdk.i.d_2.a().b().b();
            try {
                req.a(com.bytedance.sdk.openadsdk.c.d_2.a(req,
                        x.g(com.bytedance.sdk.component.d.c.c_2.b_2.c$b1661267802046dc(""))));
                req.b(com.bytedance.sdk.component.d.c.c_2.b_2.c$b1661267802046dc(""), x.b());
            } catch (Exception ex) {
                // ignore
            }
            req.c(encrypt(standardObject).toString());
            req.a(new com.bytedance.sdk.component.e.a.a_2() {
                @Override
                public void a(com.bytedance.sdk.component.e.b.c_2 call, com.bytedance.sdk.component.e.b_2 response) {
                    // A null response, an unsuccessful response, or an empty body all take the
                    // failure path, and no finish broadcast is sent.
                    boolean responseNil = (response == null || !response.f() || TextUtils.isEmpty(response.d()));
                    if (responseNil) {
                        try {
                            callback.a();
                        } catch (Throwable ignored) {
                        }
                        return;
                    }
                    JSONObject rawData = null;
                    try {
                        rawData = PangleVideoBridge.jsonObjectInit(response.d());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A parse failure leaves rawData null, which is treated as failure.
                    if (rawData == null) {
                        try {
                            callback.a();
                        } catch (Throwable ignored) {
                        }
                        return;
                    }
                    // Stays null unless the status is 3, so verifySign then keeps tag 1.
                    String originServerStartupStr = null;
                    int returnStatusCode = rawData.optInt(
                            f_2.f1661267802027dc(""),
                            -1);
                    // 状态为 3 时，从返回的字段中解出真正的数据
                    if (returnStatusCode == 3) {
                        // If the decoded string is empty, or parsing it throws, rawData keeps the
                        // outer object and that object goes to the callback.
                        originServerStartupStr = com.bytedance.sdk.component.utils.a_2.b(
                                rawData.optString(
                                        f_2.f1661267802027dc("")));
                        if (!TextUtils.isEmpty(originServerStartupStr)) {
                            try {
                                rawData = PangleVideoBridge.jsonObjectInit(originServerStartupStr);
                            } catch (Throwable err) {
                                l.a(f_2.f1661267802027dc(""), f_2.f1661267802027dc(""), err);
                            }
                        }
                    }
                    // Verify signature
                    try {
                        Map<String, String> headersMap = response.c();
                        // Runs before the callback, so e_2.a gets the tag before callback.a sees
                        // the data.
                        verifySign(originServerStartupStr, headersMap);
                    } catch (Throwable ignored) {
                    }
                    try {
                        // The callback receives rawData whether or not it was decoded from status
                        // 3.
                        callback.a(rawData);
                        if (!sentFlag) {
                            sentFlag = true;
                        }
                    } catch (Throwable ignored) {
                    }
                    // Sent only on this success path; the failure paths call the callback directly
                    // instead.
                    if (com.bytedance.sdk.openadsdk.multipro.b_2.c()) {
                        sendFinishBroadcast();
                    }
                }

                @Override
                public void a(com.bytedance.sdk.component.e.b.c_2 call, IOException oe) {
                    try {
                        callback.a();
                    } catch (Throwable ignored) {
                    }
                }
            });
        }
        flush();
    }

    /**
     * Inner class, so it uses the enclosing instance's callback and the shared static
     * lastReportTime.
     */
    private class ReportReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // A missing extra gives -1, which matches neither action and is ignored.
            int action = intent.getIntExtra(com.bytedance.sdk.component.e.c.d_2.d1661267801989dc(""), -1);
            if (action == 1) {
                long timestamp = intent.getLongExtra(com.bytedance.sdk.component.e.c.d_2.d1661267801989dc(""), -1L);
                if (timestamp > 0) {
                    // Overwrites the shared time without comparing, so the latest broadcast sets
                    // the window for this process.
                    lastReportTime.set(timestamp);
                }
            } else {
                try {
                    if (action == 2) {
                        // Guarded against null even though the constructor replaces a null
                        // argument; any throwable from the callback is swallowed.
                        if (callback != null) {
                            callback.a();
                        }
                    }
                } catch (Throwable t) {
                    // ignore
                }
            }
        }
    }
}
