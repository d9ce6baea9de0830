package com.bytedance.sdk.openadsdk.core.component.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.loader.SplashCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.loader.SplashLoader;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashConfig;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashMaterialResult;
import com.bytedance.sdk.openadsdk.core.settings.SessionRecord;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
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
import java.util.concurrent.atomic.AtomicInteger;

/** The splash ad's load stages: the local loader from the splash URL, and the ad server's request. */
@RunWith(RobolectricTestRunner.class)
public class SplashLoadTest {
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        JSONObject raw = new JSONObject().put("signature", "sig")
                .put("expire_time", System.currentTimeMillis() / 1000 + 600);
        JSONObject ad = new JSONObject(raw.toString()).put("ad_id", "s1").put("raw_json", raw.toString());
        final byte[] answer = new JSONObject().put("status_code", 0).put("ads", new JSONArray().put(ad))
                .toString().getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                hits.incrementAndGet();
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        AppContext.getInstance().putString(AdConfigManager.PREFS_KEY,
                new JSONObject().put("api_host", "127.0.0.1:" + server.getAddress().getPort()).toString());
    }

    @After
    public void tearDown() {
        server.stop(0);
        SplashManager.clear(RuntimeEnvironment.getApplication());
    }

    private Object load(int stage, SplashConfig config) throws InterruptedException {
        final Object[] outcome = new Object[1];
        final CountDownLatch done = new CountDownLatch(1);
        new SplashLoader(config, new SplashCallback<SplashMaterialResult, SplashLoadResult>() {
            @Override
            public void onSuccess(SplashMaterialResult data) {
                outcome[0] = data;
                done.countDown();
            }

            @Override
            public void onFailure(SplashLoadResult result) {
                outcome[0] = result;
                done.countDown();
            }
        }, SplashSdkContext.getInstance()).loadStage(stage);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return outcome[0];
    }

    @Test
    public void localStageLoadsTheSplashAdOnceThenFindsItCached() throws Exception {
        AdMaterial slot = new AdMaterial(new JSONObject().put("code_id", "887"));
        SplashConfig config = new SplashConfig(slot, new SessionRecord(),
                "http://127.0.0.1:" + server.getAddress().getPort() + "/splash", 0, 1);

        Object first = load(4, config);
        assertTrue(String.valueOf(first), first instanceof SplashMaterialResult);
        assertEquals("s1", ((SplashMaterialResult) first).getAdModel().getAdId());
        assertTrue(SplashSdkContext.getInstance().isMaterialCached(slot, true));

        Object second = load(4, config);
        assertTrue(second instanceof SplashLoadResult);
        assertEquals(2, ((SplashLoadResult) second).getErrorCode());
        assertEquals(1, ((SplashLoadResult) second).getStatus());
    }

    @Test
    public void requestStageEndsInItsErrorPathWhileTheAdServerUrlIsHidden() throws Exception {
        AdMaterial slot = new AdMaterial(new JSONObject().put("code_id", "900"));
        int before = hits.get();
        Object outcome = load(0, new SplashConfig(slot, new SessionRecord(), null, 0, 1));
        assertTrue(outcome instanceof SplashLoadResult);
        assertEquals(-1, ((SplashLoadResult) outcome).getStatus());
        assertEquals(before, hits.get());
    }
}
