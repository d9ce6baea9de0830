package com.ae.ads.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.kwad.sdk.api.KsExitInstallListener;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.model.RequestUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The kwad loader proxy reports the request and wraps the listener; without a scene it hands on unchanged. */
@RunWith(RobolectricTestRunner.class)
public class KsLoadManagerProxyTest {
    private Object lastListener;

    private final KsLoadManager sdk = new KsLoadManager() {
        public String getBidRequestToken(KsScene scene) { return "t"; }
        public String getBidRequestTokenV2(KsScene scene) { return "t2"; }
        public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) { lastListener = listener; }
        public void loadDrawAd(KsScene scene, DrawAdListener listener) { lastListener = listener; }
        public void loadFeedAd(KsScene scene, FeedAdListener listener) { lastListener = listener; }
        public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) { lastListener = listener; }
        public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) { lastListener = listener; }
        public void loadNativeAd(String adJson, NativeAdListener listener) { lastListener = listener; }
        public void loadNativeAd(KsScene scene, NativeAdListener listener) { lastListener = listener; }
        public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) { lastListener = listener; }
        public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) { lastListener = listener; }
        public boolean showInstallDialog(Activity activity, KsExitInstallListener listener) { return true; }
    };

    @Test
    public void rewardLoadIsReportedWrappedAndResultsReachTheAppListener() throws Exception {
        LinkedBlockingQueue<String> reports = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            reports.add(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        RequestUrls.REPORT_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
        List<String> got = new ArrayList<>();
        KsLoadManager.RewardVideoAdListener app = new KsLoadManager.RewardVideoAdListener() {
            public void onError(int code, String msg) { got.add("error " + code); }
            public void onRewardVideoResult(List<?> ads) { got.add("result"); }
            public void onRewardVideoAdLoad(List<?> ads) { got.add("load " + ads.size()); }
        };
        KsLoadManagerProxy proxy = new KsLoadManagerProxy(sdk);
        try {
            proxy.loadRewardVideoAd(new KsScene(42L), app);
            // the request is reported with its position id and the reward type (8)
            String report = reports.poll(5, TimeUnit.SECONDS);
            assertNotNull(report);
            assertTrue(report, report.contains("ksAdRequest") && report.contains("42") && report.contains("8"));
        } finally {
            RequestUrls.REPORT_URL = "";
            server.stop(0);
        }
        assertNotSame(app, lastListener);
        KsLoadManager.RewardVideoAdListener wrapped = (KsLoadManager.RewardVideoAdListener) lastListener;
        wrapped.onRewardVideoAdLoad(java.util.Collections.singletonList("ad"));
        wrapped.onError(40003, "no ad");
        assertEquals("[load 1, error 40003]", got.toString());

        proxy.loadFeedAd(null, null);
        assertSame(null, lastListener);
        assertEquals("t", proxy.getBidRequestToken(null));
        assertEquals(false, new KsLoadManagerProxy(null).showInstallDialog(null, null));
    }
}
