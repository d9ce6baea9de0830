package com.bytedance.sdk.component.net.core.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bytedance.sdk.component.http.SdkHeaders;
import com.bytedance.sdk.component.http.SdkRequest;
import com.bytedance.sdk.component.net.core.NetCall;
import com.bytedance.sdk.component.net.core.NetClient;
import com.bytedance.sdk.component.net.core.NetResponse;
import com.bytedance.sdk.component.net.core.SdkRequestBody;
import com.bytedance.sdk.component.net.http.HttpClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ClientFactoryTest {
    private HttpServer server;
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
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("X-Req") + " " + body.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("X-Answer", "yes");
            exchange.sendResponseHeaders(201, answer.length);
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
    public void getAndPostReachTheServerThroughBothBackEnds() throws Exception {
        NetClient[] clients = {
                ClientFactory.createRequest(new NetClient.Builder()),
                ClientFactory.createRequest(new HttpClient.Builder())};
        for (NetClient client : clients) {
            NetResponse get = client.convertRequest(new SdkRequest.Builder().url(base + "/a").addHeader("X-Req", "r1").get().build()).execute();
            assertEquals(201, get.getResponseCode());
            assertTrue(get.isSuccessful());
            assertEquals("GET /a r1 ", new String(get.getBody().readBytes(), StandardCharsets.UTF_8));
            assertEquals("yes", get.getHeader("X-Answer"));

            // bytes go as one form-data part on both back ends
            SdkRequestBody part = SdkRequestBody.createFormPart("file", "a.txt", "ping".getBytes(StandardCharsets.UTF_8));
            NetResponse post = client.convertRequest(new SdkRequest.Builder().url(base + "/b").addHeader("X-Req", "r2").post(part).build()).execute();
            assertEquals(201, post.getResponseCode());
            String echoed = new String(post.getBody().readBytes(), StandardCharsets.UTF_8);
            assertTrue(echoed, echoed.startsWith("POST /b r2 --"));
            assertTrue(echoed, echoed.contains("name=\"file\"; filename=\"a.txt\""));
            assertTrue(echoed, echoed.contains("\r\n\r\nping\r\n--"));
            SdkHeaders headers = post.getHeaders();
            String answer = null;
            for (int i = 0; i < headers.size(); i++) {
                if ("X-Answer".equalsIgnoreCase(headers.name(i))) {
                    answer = headers.value(i);
                }
            }
            assertEquals("yes", answer);
        }
    }

    @Test
    public void refusedConnectionFailsEveryCallAndFreesTheDispatcher() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        NetClient client = ClientFactory.createRequest(new NetClient.Builder());
        SdkRequest request = new SdkRequest.Builder().url("http://127.0.0.1:" + port + "/").get().build();
        try {
            client.convertRequest(request).execute();
            fail("a refused connection must throw");
        } catch (ConnectException expected) {
        }

        // One call at a time: the second waits for the first and starts once it has failed.
        client.getCall().setMaxRequests(1);
        final List<IOException> failures = new CopyOnWriteArrayList<>();
        final CountDownLatch done = new CountDownLatch(2);
        NetCall.Callback callback = new NetCall.Callback() {
            @Override
            public void onFailure(NetCall call, IOException e) {
                failures.add(e);
                done.countDown();
            }

            @Override
            public void onResponse(NetCall call, NetResponse response) {
                done.countDown();
            }
        };
        client.convertRequest(request).enqueue(callback);
        client.convertRequest(request).enqueue(callback);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(2, failures.size());
        assertTrue(failures.get(1) instanceof ConnectException);
    }

    @Test
    public void aCallbackFailingOnItsResponseIsNotAlsoToldTheCallFailed() throws Exception {
        NetClient client = ClientFactory.createRequest(new NetClient.Builder());
        SdkRequest request = new SdkRequest.Builder().url(base + "/c").get().build();
        // One call at a time: the second runs only once the first has fully ended.
        client.getCall().setMaxRequests(1);
        final List<String> events = new CopyOnWriteArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        client.convertRequest(request).enqueue(new NetCall.Callback() {
            @Override
            public void onFailure(NetCall call, IOException e) {
                events.add("failure");
            }

            @Override
            public void onResponse(NetCall call, NetResponse response) throws IOException {
                events.add("response");
                throw new IOException("handler broke");
            }
        });
        client.convertRequest(request).enqueue(new NetCall.Callback() {
            @Override
            public void onFailure(NetCall call, IOException e) {
                done.countDown();
            }

            @Override
            public void onResponse(NetCall call, NetResponse response) {
                response.close();
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(Collections.singletonList("response"), events);
    }
}
