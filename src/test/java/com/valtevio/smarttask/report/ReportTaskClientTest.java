package com.valtevio.smarttask.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.valtevio.smarttask.base.ISmartCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The report client on its way to the URL it is given. Its client retries after white-listed
 * exceptions, and that retry marks each request with a header whose name is a hidden string; the
 * stand-in leaves it undecoded, so OkHttp refuses the request before it is sent and the caller is told.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTaskClientTest {

    @Test
    public void reportStopsAtItsRetryMarkAndTellsTheCaller() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicReference<String> received = new AtomicReference<>();
        server.createContext("/report", exchange -> {
            received.set(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("token") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] out = "{\"data\":\"saved\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/report/";
            CountDownLatch done = new CountDownLatch(1);
            AtomicReference<Throwable> failure = new AtomicReference<>();

            ReportTaskClient.getInstance(true, url).doReport(Collections.singletonMap("token", "t1"), "level 3 cleared",
                    new ISmartCallback<SmartResponse>() {
                        @Override
                        public void onSucceed(SmartResponse result) {
                            done.countDown();
                        }

                        @Override
                        public void onFailed(Throwable t) {
                            failure.set(t);
                            done.countDown();
                        }
                    });

            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertTrue(String.valueOf(failure.get()), failure.get() != null);
            assertEquals(null, received.get());
        } finally {
            server.stop(0);
        }
    }
}
