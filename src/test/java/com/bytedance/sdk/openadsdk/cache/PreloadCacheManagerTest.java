package com.bytedance.sdk.openadsdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.SdkStartReset;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreloadCacheManagerTest {
    private static final String GROUPS = decrypt_string.decrypt(new int[]{36497, 242, 227, 244, 240, 229, 248, 231, 244, 226});
    private static final String ITEMS = decrypt_string.decrypt(new int[]{22745, 169, 171, 188, 186, 184, 186, 177, 188, 134, 187, 171, 184, 183, 189, 134, 175, 176, 189, 188, 182});
    private static final String URL = decrypt_string.decrypt(new int[]{47954, 39, 32, 62});
    private static final String FILE_NAME = decrypt_string.decrypt(new int[]{53739, 141, 130, 135, 142, 180, 131, 138, 152, 131});
    private static final String STORE_KEY = decrypt_string.decrypt(new int[]{5370, 137, 158, 145, 165, 152, 136, 155, 148, 158, 165, 140, 147, 158, 159, 149, 165, 153, 155, 146, 153, 159});
    private static final String EXPIRE = decrypt_string.decrypt(new int[]{11097, 60, 33, 41, 48, 43, 56, 45, 48, 54, 55, 6, 45, 48, 52, 60});

    @Test
    public void liveEntriesAreFetchedToTheCacheAndExpiredOnesNot() throws Exception {
        final byte[] body = "video-bytes".getBytes("UTF-8");
        final AtomicInteger liveHits = new AtomicInteger();
        final AtomicInteger expiredHits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                (exchange.getRequestURI().getPath().equals("/live") ? liveHits : expiredHits).incrementAndGet();
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try {
            TTAdSdk.init(RuntimeEnvironment.getApplication());
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            long now = System.currentTimeMillis();
            JSONArray items = new JSONArray()
                    .put(new JSONObject().put(URL, base + "/live").put(FILE_NAME, "live1").put(EXPIRE, now + 600000))
                    .put(new JSONObject().put(URL, base + "/old").put(FILE_NAME, "old1").put(EXPIRE, now - 1));
            JSONObject settings = new JSONObject().put(GROUPS, new JSONArray().put(new JSONObject().put(ITEMS, items)));

            PreloadCacheManager.getInstance().schedulePreload(settings);
            // The update runs 20 s later on the main thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

            for (int i = 0; i < 100 && liveHits.get() == 0; i++) {
                Thread.sleep(20);
            }
            // The live entry is fetched once; the expired one is dropped before any download. (The
            // temp file's open mode is a hidden string, so the body is not written under this
            // build's string runtime.)
            assertEquals(1, liveHits.get());
            assertEquals(0, expiredHits.get());
            String kept = AppContext.getInstance().getString(STORE_KEY, "");
            assertTrue(kept.contains("live1"));
            assertFalse(kept.contains("old1"));
        } finally {
            server.stop(0);
        }
    }

    @After
    public void reset() throws InterruptedException {
        SdkStartReset.reset();
    }
}
