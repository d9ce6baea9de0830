package com.qq.e.comm.plugin.cache5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.core.PluginManager;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Telemetry: reports are queued and sent as one batch to the configured report URL. */
@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {
    private HttpServer server;
    private final List<String> bodies = new ArrayList<String>();
    private int status = 200;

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
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        SdkInit.init(app, new JSONObject());
        PluginManager.getInstance().getStateStore().put(ReportManager.CONFIG_REPORT_URL,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/report");
        // reports queued by earlier tests of this run go out first, so no batch-size flush runs
        // in the background during the test
        ReportManager.flush();
    }

    @After
    public void tearDown() {
        server.stop(0);
        PluginManager.getInstance().getStateStore().put(ReportManager.CONFIG_REPORT_URL, "");
    }

    @Test
    public void reportsAreSentInOneBatch() throws Exception {
        ReportManager.report(1012005, new ReportTarget().setPosId("pos1"), 3);
        assertTrue(ReportManager.flush());
        JSONArray events = new JSONObject(bodies.get(bodies.size() - 1)).getJSONArray(ReportManager.KEY_EVENTS);
        JSONObject last = events.getJSONObject(events.length() - 1);
        assertEquals(1012005, last.getInt(BaseParams.KEY_ID));
        assertEquals("pos1", last.getString(ReportTarget.KEY_POS_ID));
        assertEquals(3, last.getInt(ReportManager.KEY_VALUE1));
    }

    @Test
    public void failedBatchStaysQueued() {
        status = 500;
        ReportManager.report(9700002, null, 1);
        assertFalse(ReportManager.flush());
        status = 200;
        // the refused batch goes out with the next send
        assertTrue(ReportManager.flush());
        assertTrue(bodies.get(bodies.size() - 1).contains("9700002"));
    }
}
