package com.bytedance.sdk.openadsdk.core.component.splash.loader2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.SdkStartReset;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.component.splash.load.flow.SplashLoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.upload.UploadRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The splash image material's load: shown unfetched in load mode 4, else fetched (to its error path). */
@RunWith(RobolectricTestRunner.class)
public class SplashMaterialLoaderTest {
    @After
    public void tearDown() throws InterruptedException {
        SdkStartReset.reset();
    }

    private Object[] load(SplashRequest request) throws InterruptedException {
        final Object[] outcome = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        new SplashMaterialLoader().load(request, new SplashLoadCallback<SplashAdResult, SplashLoadResult>() {
            @Override
            public void onLoaded(SplashAdResult result) {
                outcome[0] = result;
                done.countDown();
            }

            @Override
            public void onPreview(SplashAdResult result) {
            }

            @Override
            public void onFailed(SplashLoadResult result) {
                outcome[1] = result;
                done.countDown();
            }
        });
        for (int i = 0; i < 50 && done.getCount() > 0; i++) {
            ShadowLooper.idleMainLooper();
            done.await(100, TimeUnit.MILLISECONDS);
        }
        return outcome;
    }

    @Test
    public void loadModeFourShowsTheAdUnfetchedAndAFetchEndsInItsFailure() throws Exception {
        TTAdSdk.init(RuntimeEnvironment.getApplication());
        final int[] hits = {0};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                hits[0]++;
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
        try {
            AdModel ad = new AdModel(new JSONObject().put("progress_info", "p"));
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/splash.png";
            AppContext.getInstance().putString(AdConfigManager.PREFS_KEY,
                    new JSONObject().put("splash_load_modes", new JSONObject().put("7", 4)).toString());
            Object[] shown = load(new SplashRequest(ad, null, 7, 5, null).setImage(new UploadRequest(url, ""), 1, 1, null));
            assertTrue(shown[0] instanceof SplashAdResult);
            assertEquals(5, ((SplashAdResult) shown[0]).getStatus());
            assertFalse(((SplashAdResult) shown[0]).hasVideo());
            assertEquals(0, hits[0]);

            // Another slot fetches its image; no image comes, so the load fails with status 2.
            Object[] fetched = load(new SplashRequest(ad, null, 8, 5, null).setImage(new UploadRequest(url, ""), 1, 1, null));
            assertTrue(fetched[1] instanceof SplashLoadResult);
            assertEquals(2, ((SplashLoadResult) fetched[1]).getStatus());
            assertFalse(((SplashLoadResult) fetched[1]).isCached());
        } finally {
            server.stop(0);
        }
    }
}
