package com.bytedance.sdk.component.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.download.HttpResponse;
import com.bytedance.sdk.component.download.file.DownloadFileTask;
import com.bytedance.sdk.component.download.file.HttpRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private final List<String> seen = new ArrayList<>();
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] b = new byte[1024];
                int n;
                while ((n = in.read(b)) != -1) {
                    body.write(b, 0, n);
                }
            }
            synchronized (seen) {
                seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body.toString("UTF-8"));
            }
            int code = exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200;
            byte[] answer = "{\"ok\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postsJsonAndReportsTheAnswer() throws Exception {
        NetworkClient client = new NetworkClient.Builder().setConnectTimeout(2, TimeUnit.SECONDS).build();
        HttpRequest request = client.newHttpRequest();
        request.setUrl(base + "/event");
        request.setJsonBody(new JSONObject().put("id", 7));
        HttpResponse response = request.execute();
        assertTrue(response.isSuccess());
        assertEquals(200, response.getCode());
        assertEquals("{\"ok\":true}", response.getBody());
        assertEquals("POST /event {\"id\":7}", seen.get(0));

        HttpRequest failing = client.newHttpRequest();
        failing.setUrl(base + "/missing");
        failing.setStringBody("x");
        HttpResponse notFound = failing.execute();
        assertFalse(notFound.isSuccess());
        assertEquals(404, notFound.getCode());

        HttpRequest noBody = client.newHttpRequest();
        noBody.setUrl(base + "/event");
        assertEquals(5000, noBody.execute().getCode());
    }

    @Test
    public void followsARedirectOnlyToAnAllowedHost() throws Exception {
        String port = ":" + server.getAddress().getPort();
        server.createContext("/near", exchange -> redirect(exchange, "http://127.0.0.1" + port + "/landed"));
        server.createContext("/far", exchange -> redirect(exchange, "http://localhost" + port + "/landed"));
        NetworkClient client = new NetworkClient.Builder().setAllowedHosts(Collections.singleton("127.0.0.1")).build();

        HttpRequest near = client.newHttpRequest();
        near.setUrl(base + "/near");
        near.setStringBody("x");
        assertEquals(200, near.execute().getCode());
        assertEquals(Collections.singletonList("GET /landed "), seen);

        HttpRequest far = client.newHttpRequest();
        far.setUrl(base + "/far");
        far.setStringBody("x");
        assertFalse(far.execute().isSuccess());
        assertEquals(1, seen.size());
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().add("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    @Test
    public void downloadAsksTheServerAndRefusesWithoutPaths() throws Exception {
        NetworkClient client = new NetworkClient.Builder().build();
        DownloadFileTask unset = client.newDownloadFileTask();
        unset.setUrl(base + "/file.bin");
        assertNull(unset.execute());
        assertTrue(seen.isEmpty());

        DownloadFileTask task = client.newDownloadFileTask();
        task.setUrl(base + "/file.bin");
        task.initPaths(tmp.getRoot().getAbsolutePath(), "file.bin");
        task.execute();
        assertEquals("GET /file.bin ", seen.get(0));
    }
}
