package com.qq.e.comm.plugin.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Crash save: the report is built from the crash; its text encoding is named by a hidden
 * string, which the hidden-string stand-in doesn't decode, so saving ends on its error path:
 * nothing is written and error report 9801002 (code 0) is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportSaverTest {
    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
        PluginManager.getInstance().getStateStore().put(ReportManager.CONFIG_REPORT_URL, "");
    }

    @Test
    public void crashWithoutItsEncodingIsReportedNotSaved() throws Exception {
        final List<JSONObject> sent = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            try {
                JSONArray events = new JSONObject(out.toString("UTF-8")).getJSONArray("events");
                for (int i = 0; i < events.length(); i++) {
                    sent.add(events.getJSONObject(i));
                }
            } catch (org.json.JSONException ignored) {
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        SdkInit.init(RuntimeEnvironment.getApplication(), new JSONObject());
        PluginManager.getInstance().getStateStore().put(ReportManager.CONFIG_REPORT_URL,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/report");

        CrashRecord record = new CrashRecord(Thread.currentThread(), new IllegalStateException("boom"));
        assertFalse(new CrashReportSaver().handle(record));
        assertEquals(null, record.file);

        ReportManager.flush();
        boolean reported = false;
        for (int i = 0; i < 100 && !reported; i++) {
            for (JSONObject event : sent) {
                reported |= event.optInt("id") == 9801002 && event.optInt("code", -1) == 0;
            }
            if (!reported) {
                Thread.sleep(20);
            }
        }
        assertTrue(sent.toString(), reported);
    }
}
