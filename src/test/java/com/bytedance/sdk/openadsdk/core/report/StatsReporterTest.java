/*
 * Robolectric tests for StatsReporter against a local StatsServer. A successful report stores the
 * server's answer, whose received message decrypts with a_2.b to JSON naming the app's package. No
 * network or a stopped server gives the failure callback. A report(false) right after a
 * report(true), or a report with an empty token, sends nothing. In multi-process mode a finish
 * broadcast reaches the failure callback. setUp resets the singleton and the shared static config
 * before each test.
 */
package com.bytedance.sdk.openadsdk.core.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bytedance.sdk.component.utils.a_2;
import com.bytedance.sdk.openadsdk.core.h_2;
import com.bytedance.sdk.openadsdk.core.m;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stats.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class StatsReporterTest {

    /**
     * Gets "failed" from the failure callback or the JSONObject from the success one, and hands it
     * to the waiting test thread.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    private final b_2 callback = new b_2() {
        @Override
        public void a() {
            results.add("failed");
        }

        @Override
        public void a(JSONObject data) {
            results.add(data);
        }
    };
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // 单例跨测试保留，每个测试重新创建
        Field instance = StatsReporter.class.getDeclaredField("instance");
        // The field is private; clearing it makes the next getInstance build a reporter with this
        // test's callback.
        instance.setAccessible(true);
        instance.set(null, null);
        // The flag is static and one test turns it on, so each test starts with it off.
        com.bytedance.sdk.openadsdk.multipro.b_2.setMultiProcess(false);
        m.setContext(RuntimeEnvironment.getApplication());
        h_2.d().setToken("token");
        h_2.d().setAppId(5001);
        // Port 0 picks a free port, known only once the server runs, so the stats address is set
        // after start.
        server = StatsServer.start(0);
        m.h().setStatsServer("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Object next() throws InterruptedException {
        // Waits up to ten seconds; assertNotNull turns a missing callback into a clear failure
        // rather than a null compared later.
        Object result = results.poll(10, TimeUnit.SECONDS);
        assertNotNull(result);
        return result;
    }

    @Test
    public void reportPostsEncryptedReportAndSettingsKeepAnswer() throws Exception {
        // With no callback the result is read from storage, checked every 100 ms up to 100 times,
        // about ten seconds, until it is no longer empty.
        StatsReporter.getInstance(null).report(true);
        String stored = "";
        for (int i = 0; i < 100 && stored.isEmpty(); i++) {
            Thread.sleep(100);
            stored = StatsReporter.getStoredString(m.a());
        }
        // The stored answer is expected to carry the posted body under "received", whose message
        // is text that a_2.b decrypts.
        String message = new JSONObject(stored).getJSONObject("received").getString("message");
        assertEquals(m.a().getPackageName(), new JSONObject(a_2.b(message)).getString("package"));
    }

    @Test
    public void callbackFailsWithoutNetworkOrServer() throws Exception {
        ConnectivityManager manager = m.a().getSystemService(ConnectivityManager.class);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        // With no active network, the report is expected to fail at once.
        shadowOf(manager).setActiveNetworkInfo(null);
        StatsReporter reporter = StatsReporter.getInstance(callback);
        reporter.report(true);
        assertEquals("failed", next());

        shadowOf(manager).setActiveNetworkInfo(connected);
        // The network is back but the server is gone, so the request itself fails.
        server.stop(0);
        reporter.report(true);
        assertEquals("failed", next());
    }

    @Test
    public void sendsNothingWithinTenMinutesOrWithoutToken() throws Exception {
        StatsReporter reporter = StatsReporter.getInstance(callback);
        reporter.report(true);
        // The first report gets the server answer, which carries "request" as 1.
        assertEquals(1, ((JSONObject) next()).getInt("request"));
        reporter.report(false);
        // A report(false) right after is expected to send nothing, so the one-second poll gives
        // null.
        assertNull(results.poll(1, TimeUnit.SECONDS));

        // An empty token stops even a report(true).
        h_2.d().setToken("");
        reporter.report(true);
        assertNull(results.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void finishBroadcastReachesCallbackInMultiProcessMode() {
        com.bytedance.sdk.openadsdk.multipro.b_2.setMultiProcess(true);
        StatsReporter.getInstance(callback);
        StatsReporter.sendFinishBroadcast();
        // The broadcast is delivered through the main looper, so idle() runs it before the poll,
        // which need not wait.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("failed", results.poll());
    }
}
