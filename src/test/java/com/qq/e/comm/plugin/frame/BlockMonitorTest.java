package com.qq.e.comm.plugin.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.common.decrypt_string;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * UI-block watch: a main-thread message that runs past the block threshold has the main thread's
 * stack reported (event 9130010); a quick one doesn't. The looper's dispatch lines are handed to
 * the monitor's printer as the looper writes them (Robolectric's looper writes none).
 */
@RunWith(RobolectricTestRunner.class)
public class BlockMonitorTest {
    private static final int BLOCK_REPORT = 9130010;
    // PerfMonitor's switch and thresholds (block, least gap between reports; their separator), as it reads them
    private static final String KEY_ACTIVE = decrypt_string.decrypt(new int[]{60466, 87, 95, 70, 65});
    private static final String KEY_THRESHOLDS = decrypt_string.decrypt(new int[]{27944, 77, 69, 92, 76});
    private static final String SEPARATOR = decrypt_string.decrypt(new int[]{37227, 71});
    private HttpServer server;
    private final List<String> bodies = new ArrayList<String>();
    private LogPrinter printer;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            synchronized (bodies) {
                bodies.add(out.toString("UTF-8"));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        SdkInit.init(RuntimeEnvironment.getApplication(), new JSONObject());
        PluginManager.getInstance().getStateStore().put(ReportManager.CONFIG_REPORT_URL,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/report");
        ReportManager.flush();
        synchronized (bodies) {
            bodies.clear();
        }
        // the program's start of the watch (AdLauncher's), switched on with a 100 ms block threshold
        PluginManager.getInstance().getStateStore().put(KEY_ACTIVE, 1);
        PluginManager.getInstance().getStateStore().put(KEY_THRESHOLDS, "100" + SEPARATOR + "0");
        PerfMonitor.start();
        // the listener is added on the looper's own thread
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        printer = new LogPrinter(MessageQueueMonitor.getInstance(Looper.getMainLooper()), null);
    }

    @After
    public void tearDown() {
        PerfMonitor.stop();
        PluginManager.getInstance().getStateStore().put(KEY_ACTIVE, 0);
        PluginManager.getInstance().getStateStore().put(KEY_THRESHOLDS, "");
        server.stop(0);
        PluginManager.getInstance().getStateStore().put(ReportManager.CONFIG_REPORT_URL, "");
    }

    /** The clock moves on (the watchdog's thread runs on Robolectric's clock), and its thread gets time to run. */
    private static void passMillis(long millis) throws InterruptedException {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        Thread.sleep(100);
    }

    private boolean blockReported() throws Exception {
        ReportManager.flush();
        synchronized (bodies) {
            for (String body : bodies) {
                JSONArray events = new JSONObject(body).getJSONArray("events");
                for (int i = 0; i < events.length(); i++) {
                    if (events.getJSONObject(i).optInt("id") == BLOCK_REPORT) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Test
    public void longMessageIsReportedQuickOneIsNot() throws Exception {
        printer.println(">>>>> Dispatching to Handler (android.os.Handler) {1} null: 1");
        printer.println("<<<<< Finished to Handler (android.os.Handler) {1} null");
        passMillis(300);
        assertFalse(blockReported());

        printer.println(">>>>> Dispatching to Handler (android.os.Handler) {1} null: 2");
        // the message still runs while the watchdog's time passes
        passMillis(300);
        boolean reported = blockReported();
        for (long end = System.currentTimeMillis() + 2000; !reported && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            reported = blockReported();
        }
        printer.println("<<<<< Finished to Handler (android.os.Handler) {1} null");
        assertTrue(reported);
    }

    @Test
    public void listenersHearStartOnDispatchAndEndWhenFinished() {
        final List<String> calls = new ArrayList<String>();
        MessageQueueMonitor.Listener listener = new MessageQueueMonitor.Listener() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onEnd() {
                calls.add("end");
            }
        };
        MessageQueueMonitor.getInstance(Looper.getMainLooper()).addListener(listener);
        printer.println(">>>>> Dispatching to Handler (android.os.Handler) {1} null: 1");
        printer.println("<<<<< Finished to Handler (android.os.Handler) {1} null");
        MessageQueueMonitor.getInstance(Looper.getMainLooper()).removeListener(listener);
        assertEquals(Arrays.asList("start", "end"), calls);
    }
}
