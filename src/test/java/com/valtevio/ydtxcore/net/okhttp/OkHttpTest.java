package com.valtevio.ydtxcore.net.okhttp;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.valtevio.ydtxcore.net.MiniNetResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The core HTTP client against a small server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpTest {

    private HttpServer server;
    private final AtomicInteger calls = new AtomicInteger();
    private final List<String> bodies = Collections.synchronizedList(new ArrayList<>());
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            byte[] in = exchange.getRequestBody().readAllBytes();
            bodies.add(new String(in, StandardCharsets.UTF_8) + "|" + exchange.getRequestHeaders().getFirst("X-Game"));
            reply(exchange, 200, "{\"ok\":true}");
        });
        server.createContext("/flaky", exchange -> reply(exchange, calls.incrementAndGet() < 3 ? 500 : 200, "done"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int code, String body) throws java.io.IOException {
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void syncPostSendsJsonAndHeaders() {
        final List<String> answers = new ArrayList<>();
        OkHttpUtil.syncPost(base + "/echo", "{\"a\":1}", Collections.singletonMap("X-Game", "g1"), new MiniNetResponse() {
            @Override
            public void onSuccess(String body) {
                answers.add(body);
            }

            @Override
            public void onFailure(String msg) {
                answers.add("failure");
            }
        });

        assertEquals("[{\"ok\":true}]", answers.toString());
        assertEquals("[{\"a\":1}|g1]", bodies.toString());
    }

    @Test
    public void serviceClientRetriesFailedAnswers() throws Exception {
        // Retry alone: the program's one init (BaseTaskClient's) adds the exception retry, whose hidden mark header stops every request.
        OkHttpService.service().init(true, false);
        try (Response response = OkHttpService.service().singleClient()
                .newCall(new Request.Builder().url(base + "/flaky").build()).execute()) {
            assertEquals(200, response.code());
        }
        assertEquals(3, calls.get());
    }
}
