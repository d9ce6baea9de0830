package com.vivo.mobilead.unified.base.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.jsbridge.handler.JsBridge;
import com.vivo.mobilead.unified.base.jsbridge.handler.JsWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Job: H5 ads with the JS bridge. The ad page loads with the bridge added; the page's calls reach
 * the app (a conversion result) and the ad's tracking (a track event sent to the report address).
 * The keys are the code's own hidden strings as the stand-in gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        RequestUrls.REPORT_URL = "";
    }

    @Test
    public void pageCallsReachTheAppAndTheTracking() throws Exception {
        final BlockingQueue<String> queries = new ArrayBlockingQueue<>(4);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        RequestUrls.REPORT_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoAdHelper.from().applicationInit(activity.getApplication(), new VAdConfig.Builder().setMediaId("media-1").build(), null);

        JSONObject landing = new JSONObject().put(decrypt_string.decrypt(new int[]{36650, 79, 75, 89, 83, 122, 70, 75, 83, 75, 72, 70, 79}), "about:blank");
        AdInfo ad = new AdInfo(new JSONObject().put(decrypt_string.decrypt(new int[]{2255, 170, 174, 188, 182, 159, 163, 174, 182, 174, 173, 163, 170}), landing));
        JsWebView web = new JsWebView(activity, false);
        final List<Boolean> converted = new ArrayList<>();
        web.setOnAdsConvertListener(new JsWebView.ConvertListener() {
            public void onConvertResult(boolean result) { converted.add(result); }
        });
        web.loadContent(ad, new FrameLayout(activity), "pos-1");
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());

        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface(
                decrypt_string.decrypt(new int[]{10777, 119, 120, 109, 112, 111, 124, 94, 117, 118, 123, 120, 117}));
        assertNotNull(bridge);
        // A page's conversion with status 0 (converted): its params' and status's keys.
        JSONObject status = new JSONObject().put(decrypt_string.decrypt(new int[]{13036, 143, 128, 133, 143, 135, 173, 158, 137, 141}), 0);
        bridge.adsConvert(new JSONObject().put(decrypt_string.decrypt(new int[]{6385, 129, 144, 131, 144, 156, 130}), status).toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[true]", converted.toString());

        bridge.sendTrack(new JSONObject().toString());
        String query = queries.poll(5, TimeUnit.SECONDS);
        assertNotNull(query);
        assertTrue(query, query.contains("event=adThirdPartyEvent"));
    }

    @Test
    public void secondLoadIsNotReadyUntilItsPageAsksForTheAd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoAdHelper.from().applicationInit(activity.getApplication(), new VAdConfig.Builder().setMediaId("media-1").build(), null);
        JSONObject landing = new JSONObject().put(decrypt_string.decrypt(new int[]{36650, 79, 75, 89, 83, 122, 70, 75, 83, 75, 72, 70, 79}), "about:blank");
        AdInfo ad = new AdInfo(new JSONObject().put(decrypt_string.decrypt(new int[]{2255, 170, 174, 188, 182, 159, 163, 174, 182, 174, 173, 163, 170}), landing));
        JsWebView web = new JsWebView(activity, false);

        web.loadContent(ad, new FrameLayout(activity), "pos-1");
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface(
                decrypt_string.decrypt(new int[]{10777, 119, 120, 109, 112, 111, 124, 94, 117, 118, 123, 120, 117}));
        bridge.getAdsData(new JSONObject().toString());
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        assertTrue(web.isPageReady());

        // The next page has loaded but has not asked for its ad yet.
        web.loadContent(ad, new FrameLayout(activity), "pos-1");
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        assertFalse(web.isPageReady());
    }
}
