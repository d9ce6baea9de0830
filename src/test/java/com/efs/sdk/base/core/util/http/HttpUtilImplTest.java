package com.efs.sdk.base.core.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.efs.sdk.base.http.HttpEnv;
import com.efs.sdk.base.http.HttpResponse;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilImplTest {
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            byte[] body = "{\"code\":\"0\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/fail", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void getReturnsBodyThroughTheHttpEnvClient() {
        HttpResponse response = HttpEnv.getInstance().getHttpUtil()
                .get(base + "/ok", Collections.singletonMap("X-Test", "1"));
        assertTrue(response.succ);
        assertEquals(200, response.getHttpCode());
        assertEquals("{\"code\":\"0\"}", response.data);
        assertEquals(base + "/ok", response.getReqUrl());
    }

    @Test
    public void postBytesGoesOutAndErrorStatusKeepsCodeWithoutData() {
        // the multipart framing is hidden strings (not decoded here): the request goes out and the
        // server's status is recorded
        HttpResponse posted = HttpUtilImpl.getInstance().postAsFile(base + "/ok", null, new byte[] {1, 2, 3});
        assertTrue(posted.getHttpCode() >= 100);
        assertEquals(base + "/ok", posted.getReqUrl());
        HttpResponse failed = HttpUtilImpl.getInstance().get(base + "/fail", null);
        assertEquals(500, failed.getHttpCode());
        assertFalse(failed.succ);
        assertEquals(null, failed.data);
    }
}
