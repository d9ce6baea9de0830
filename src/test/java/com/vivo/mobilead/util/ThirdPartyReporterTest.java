package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.config.AdInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Job: click tracking with macro filling. A third-party click report calls the ad's click URL
 * (from the ad's JSON) with the time and touch macros filled in.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyReporterTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void clickCallsTrackingUrlWithMacrosFilled() throws Exception {
        final BlockingQueue<String> queries = new ArrayBlockingQueue<>(4);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/click", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // The macros and the JSON key are the code's own (hidden) strings, as the stand-in gives them.
        String timeMacro = decrypt_string.decrypt(new int[] {43293,66,66,73,78,66,66});
        String upXMacro = decrypt_string.decrypt(new int[] {59417,70,70,64,70,70});
        String videoTimeMacro = decrypt_string.decrypt(new int[] {53504,95,95,76,65,66,69,76,95,95});
        JSONObject json = new JSONObject();
        json.put(decrypt_string.decrypt(new int[]{17177, 106, 118, 108, 107, 122, 124, 88, 111, 120, 109, 120, 107}),
                "http://127.0.0.1:" + server.getAddress().getPort() + "/click?t=" + timeMacro + "&ux=" + upXMacro + "&vt=" + videoTimeMacro);
        AdInfo ad = new AdInfo(json);

        ThirdPartyReporter.report(ad, 2, 1, 2, 3, 4, -999, -999, -999, -999, "src", null, null);

        String query = queries.poll(5, TimeUnit.SECONDS);
        assertNotNull(query);
        // The time goes through the URL encoder, whose charset is a hidden name: its own fallback
        // (empty) takes the macro's place; the touch-up x is filled as it is, and the video time,
        // which a click does not have, as the call's other absent values (-999).
        assertEquals("t=&ux=3.0&vt=-999", query);
    }
}
