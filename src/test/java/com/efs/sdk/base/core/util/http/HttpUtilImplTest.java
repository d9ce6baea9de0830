package com.efs.sdk.base.core.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.efs.sdk.base.http.HttpEnv;
import com.efs.sdk.base.http.HttpResponse;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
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
    private volatile String header;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            byte[] body = "{\"code\":\"0\"}".getBytes(StandardCharsets.UTF_8);
            header = exchange.getRequestHeaders().getFirst("X-Test");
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
        assertEquals("1", header);
        assertEquals(200, response.getHttpCode());
        assertEquals("{\"code\":\"0\"}", response.data);
        assertEquals(base + "/ok", response.getReqUrl());
    }

    @Test
    public void postBytesGoesOutAndErrorStatusKeepsCodeWithoutData() throws Exception {
        // the multipart framing is hidden strings (not decoded here), whose header names an HTTP
        // server refuses: a plain socket reads what goes out and answers 200
        StringBuilder sent = new StringBuilder();
        HttpResponse posted;
        try (ServerSocket raw = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread peer = new Thread(() -> {
                try (Socket socket = raw.accept()) {
                    socket.setSoTimeout(5000);
                    InputStream in = socket.getInputStream();
                    for (int c; sent.indexOf("\u0001\u0002\u0003") < 0 && (c = in.read()) >= 0; ) {
                        sent.append((char) c);
                    }
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes());
                } catch (IOException ignored) {
                }
            });
            peer.start();
            posted = HttpUtilImpl.getInstance().postAsFile("http://127.0.0.1:" + raw.getLocalPort() + "/ok", null, new byte[] {1, 2, 3});
            peer.join(5000);
        }
        assertEquals(200, posted.getHttpCode());
        assertTrue(sent.indexOf("\u0001\u0002\u0003") > 0);
        HttpResponse failed = HttpUtilImpl.getInstance().get(base + "/fail", null);
        assertEquals(500, failed.getHttpCode());
        assertFalse(failed.succ);
        assertEquals(null, failed.data);
    }
}
