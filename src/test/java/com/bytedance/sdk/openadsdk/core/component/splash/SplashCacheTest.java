package com.bytedance.sdk.openadsdk.core.component.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashMaterialResult;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The splash ad's local side: the fetch of a splash ad from its URL and the slot's cached-material state. */
@RunWith(RobolectricTestRunner.class)
public class SplashCacheTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/splash", new Reply(200, "{\"status_code\":0,\"ads\":[{\"ad_id\":\"a1\"}]}"));
        server.createContext("/empty", new Reply(200, "{\"status_code\":40001,\"message\":\"no fill\"}"));
        server.createContext("/broken", new Reply(500, "oops"));
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        SplashManager.clear(RuntimeEnvironment.getApplication());
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private Object[] load(String url) throws InterruptedException {
        final Object[] outcome = new Object[1];
        final CountDownLatch done = new CountDownLatch(1);
        SplashSdkContext.getInstance().loadSplash(url, new SplashSdkContext.LoadCallback() {
            @Override
            public void onSuccess(SplashMaterialResult material) {
                outcome[0] = material == null ? "no material" : material;
                done.countDown();
            }

            @Override
            public void onFailure() {
                outcome[0] = "failure";
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return outcome;
    }

    @Test
    public void fetchReadsTheSplashAdOrReportsWhyNot() throws Exception {
        assertTrue(SplashSdkContext.getInstance().isUrlValid(url("/splash")));
        assertFalse(SplashSdkContext.getInstance().isUrlValid("splash"));

        Object ok = load(url("/splash"))[0];
        assertTrue(ok instanceof SplashMaterialResult);
        SplashMaterialResult result = (SplashMaterialResult) ok;
        assertEquals("a1", result.getAdModel().getAdId());
        assertFalse(result.isCached());

        assertEquals("no material", load(url("/empty"))[0]);
        assertEquals("failure", load(url("/broken"))[0]);
    }

    @Test
    public void preloadResultKeepsTheSlotCachedUntilItExpires() throws Exception {
        AdMaterial slot = new AdMaterial(new JSONObject().put("code_id", "887"));
        AdMaterial other = new AdMaterial(new JSONObject().put("code_id", "888"));
        assertFalse(SplashSdkContext.getInstance().isMaterialCached(slot, true));

        SplashManager.reportAdResult(slot, true, System.currentTimeMillis() + 60000, 12);
        assertTrue(SplashSdkContext.getInstance().isMaterialCached(slot, true));
        assertFalse(SplashSdkContext.getInstance().isMaterialCached(other, false));

        SplashManager.reportAdResult(other, true, System.currentTimeMillis() - 1000, 12);
        assertFalse(SplashSdkContext.getInstance().isMaterialCached(other, true));
        assertTrue(SplashSdkContext.getInstance().isMaterialCached(other, false));

        SplashManager.reportAdResult(slot, false, 0, 12);
        assertFalse(SplashSdkContext.getInstance().isMaterialCached(slot, false));

        SplashManager.clear(RuntimeEnvironment.getApplication());
        assertFalse(SplashSdkContext.getInstance().isMaterialCached(other, false));
    }

    private static final class Reply implements HttpHandler {
        private final int code;
        private final byte[] body;

        Reply(int code, String body) {
            this.code = code;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            exchange.sendResponseHeaders(code, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
