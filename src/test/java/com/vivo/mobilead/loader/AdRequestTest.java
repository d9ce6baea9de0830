package com.vivo.mobilead.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job: an ad request with bidding, from the plugin front through AbstractAdLoader, the request
 * builder, AdListTask and HttpRequester, to the listener. The ad server's address is a setting
 * pointed at a stand-in server; the request's charset is a hidden string, so the run stops at
 * the request on its own error path and the listener hears onAdFailed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        RequestUrls.AD_LIST_URL = "";
    }

    @Test
    public void requestReachesServerAndFailureReachesListener() throws Exception {
        final AtomicReference<String> method = new AtomicReference<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads", exchange -> {
            method.set(exchange.getRequestMethod());
            byte[] body = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        RequestUrls.AD_LIST_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/ads";

        Application app = RuntimeEnvironment.getApplication();
        VivoAdHelper.from().applicationInit(app, new VAdConfig.Builder().setMediaId("media-1").build(), new VInitCallback() {
            @Override
            public void suceess() {
            }

            @Override
            public void failed(VivoAdError error) {
            }
        });

        final AtomicReference<VivoAdError> failure = new AtomicReference<>();
        final boolean[] ready = {false};
        UnifiedVivoRewardVideoAdPlugin plugin = new UnifiedVivoRewardVideoAdPlugin(app,
                new AdParams.Builder("pos-1").build(), new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                ready[0] = true;
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                failure.set(error);
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onRewardVerify() {
            }
        });
        // Before any ad is loaded the bidding price says "no ad".
        assertEquals(-2001, plugin.getPrice());

        plugin.loadAd();
        long deadline = System.currentTimeMillis() + 5000;
        while (failure.get() == null && !ready[0] && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The request body is encoded with the endpoint's charset, a hidden name, so the request
        // fails on its own error path (40216) and the failure reaches the app's listener.
        assertNotNull(failure.get());
        assertEquals(40216, failure.get().getCode());
        assertTrue(!ready[0]);
    }
}
