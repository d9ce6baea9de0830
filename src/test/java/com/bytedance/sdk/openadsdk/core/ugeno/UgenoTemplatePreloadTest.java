package com.bytedance.sdk.openadsdk.core.ugeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.utils.FileHashUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.ugeno.list.UgenoJsonLoader;
import com.sun.net.httpserver.HttpExchange;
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
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Template preload: a ugeno template fetched from its URL is kept under its md5, and only when its text has that md5. */
@RunWith(RobolectricTestRunner.class)
public class UgenoTemplatePreloadTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = ("{\"template\":\"" + path.substring(1) + "\"}").getBytes(StandardCharsets.UTF_8);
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

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    @Test
    public void preloadedTemplateIsKeptUnderItsMd5() throws Exception {
        String md5 = FileHashUtils.md5("{\"template\":\"reward_page\"}");
        UgenoUtils.preloadTemplate(url("reward_page"), md5);

        JSONObject kept = null;
        for (int i = 0; i < 250 && kept == null; i++) {
            Thread.sleep(20);
            kept = UgenoCache.getInstance().getTemplate(null, md5);
        }
        assertEquals("reward_page", kept.getString("template"));
    }

    @Test
    public void templateWhoseTextHasAnotherMd5IsNotKept() throws Exception {
        String wrongMd5 = FileHashUtils.md5("another template");
        final JSONObject[] loaded = {new JSONObject()};
        final CountDownLatch done = new CountDownLatch(1);
        UgenoJsonLoader.load(url("tampered"), wrongMd5, null, json -> {
            loaded[0] = json;
            done.countDown();
        });

        // The fetched template is handed on, but not kept under an md5 its text doesn't have.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("tampered", loaded[0].getString("template"));
        assertNull(UgenoCache.getInstance().getTemplate(null, wrongMd5));
    }
}
