package com.vivo.mobilead.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Job: click and event tracking. A click report goes to the report address (a setting pointed at
 * a stand-in server here) with the event, the ad's ids, the click model and the device info; the
 * signing step meets the hidden charset name and takes its own path (the URL goes out unsigned).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportUtilTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        RequestUrls.REPORT_URL = "";
    }

    @Test
    public void clickReportReachesReportServer() throws Exception {
        final BlockingQueue<String> queries = new ArrayBlockingQueue<>(4);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            queries.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        RequestUrls.REPORT_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/report";

        ReportUtil.reportAdClick(new AdInfo(), new AdModel().setDownX(12).setUpX(34));

        String request = queries.poll(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.startsWith("GET "));
        assertTrue(request, request.contains("event=adClick"));
        assertTrue(request, request.contains("values="));
    }
}
