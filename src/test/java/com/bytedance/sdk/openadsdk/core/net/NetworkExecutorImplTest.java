package com.bytedance.sdk.openadsdk.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.stats.api.network.NetResponse;
import com.bytedance.sdk.component.stats.api.network.NetworkExecutor;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class NetworkExecutorImplTest {

    /** The event log's upload, made by the adapter NetworkManager.init registers, goes out on the SDK's network client as a POST of its body, and the server's answer comes back. */
    @Test
    public void uploadPostsBodyAndReturnsAnswer() throws Exception {
        final String[] received = new String[2];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            received[0] = exchange.getRequestMethod();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[256];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            received[1] = body.toString("UTF-8");
            byte[] answer = "{\"ok\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            NetworkExecutor upload = new NetworkConfig().getNetworkExecutor();
            upload.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
            upload.setJsonBody("{\"events\":[1,2]}");
            NetResponse response = upload.execute();
            assertTrue(response.isSuccess());
            assertEquals("{\"ok\":1}", response.getBody());
            assertEquals("POST", received[0]);
            assertEquals("{\"events\":[1,2]}", received[1]);
        } finally {
            server.stop(0);
        }
    }
}
