package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;
import com.qq.e.comm.plugin.network.HttpCallback;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** HttpUtil.get sends a GET to the caller's URL and hands the response, or the failure, to the callback. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private HttpServer server;
    private final AtomicReference<String> method = new AtomicReference<String>();

    @Before
    public void setUp() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/track", exchange -> {
            method.set(exchange.getRequestMethod());
            byte[] body = "seen".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static class Result implements HttpCallback {
        final CountDownLatch done = new CountDownLatch(1);
        volatile int status = -1;
        volatile Exception error;

        @Override
        public void onResponse(HttpRequest request, HttpResponse response) {
            status = response.getStatusCode();
            done.countDown();
        }

        @Override
        public void handleException(HttpRequest request, Exception exception) {
            error = exception;
            done.countDown();
        }
    }

    @Test
    public void getReachesTheServerAndHandsBackItsResponse() throws Exception {
        Result result = new Result();
        HttpUtil.get("http://127.0.0.1:" + server.getAddress().getPort() + "/track?id=1", true, result);
        assertTrue(result.done.await(5, TimeUnit.SECONDS));
        assertEquals("GET", method.get());
        assertEquals(200, result.status);
    }

    @Test
    public void aRefusedConnectionIsHandedToTheCallbackAndAnEmptyUrlSendsNothing() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        Result result = new Result();
        HttpUtil.get("http://127.0.0.1:" + closedPort + "/track", false, result);
        assertTrue(result.done.await(5, TimeUnit.SECONDS));
        assertNotNull(result.error);

        Result none = new Result();
        HttpUtil.get("", true, none);
        assertEquals(1, none.done.getCount());
    }
}
