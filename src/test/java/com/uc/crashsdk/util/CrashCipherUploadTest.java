package com.uc.crashsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CrashCipherUploadTest {
    @Test
    public void logUploadRunsToItsRequestAndReturnsFalseOnItsErrorPath() throws Exception {
        final AtomicInteger status = new AtomicInteger(200);
        final AtomicInteger requests = new AtomicInteger();
        final StringBuilder body = new StringBuilder();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            body.append(bytes.toString("UTF-8"));
            byte[] reply = "ok".getBytes();
            exchange.sendResponseHeaders(status.get(), reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            File log = File.createTempFile("crash", ".log");
            log.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(log)) {
                out.write("java crash stack".getBytes());
            }
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
            // The multipart headers are hidden strings that stay undecoded: the connection refuses
            // them before the request is sent (the upload prints why), and the upload takes its
            // own error path (false) on both tries.
            ByteArrayOutputStream err = new ByteArrayOutputStream();
            PrintStream stderr = System.err;
            System.setErr(new PrintStream(err, true));
            try {
                assertFalse(CrashCipher.tryUpload(log, "info", url));
            } finally {
                System.setErr(stderr);
            }
            assertEquals(0, requests.get());
            assertTrue(err.toString().contains("setRequestProperty"));

            assertFalse(CrashCipher.tryUpload(new File(log.getPath() + ".missing"), "info", url));
            assertEquals(0, requests.get());
        } finally {
            server.stop(0);
        }
    }
}
