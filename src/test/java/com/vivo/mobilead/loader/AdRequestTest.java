package com.vivo.mobilead.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.AdTrackingInfo;
import com.vivo.ad.nativead.impl.NativeAdResponseImpl;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.deviceid.DeviceIdHelper;
import com.vivo.mobilead.lifecycle.ActivityLifecycleDispatcher;
import com.vivo.mobilead.lifecycle.ActivityStackTracker;
import com.vivo.mobilead.lifecycle.ActivityStateListener;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.network.AdListTask;
import com.vivo.mobilead.network.ParamsRequest;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin;
import com.vivo.mobilead.util.CommonReportParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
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
        RequestUrls.REPORT_URL = "";
        CommonReportParams.setAdType(0);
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
        // The request went out to the ad server's address (its body never completes).
        deadline = System.currentTimeMillis() + 5000;
        while (method.get() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals("POST", method.get());
    }

    /**
     * An interstitial's ad list request carries the media id the SDK was started with, the stored
     * orientation's default 1 while none is stored, and the device's network status (keys as the
     * stand-in gives the code's hidden strings).
     */
    @Test
    public void adListRequestCarriesMediaIdAndDefaultOrientation() throws Exception {
        VivoAdHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-7").build(), null);
        Map<String, String> params = adListParams();
        assertEquals("1", params.get(decrypt_string.decrypt(new int[]{27217, 61, 62, 50, 48, 37, 56, 62, 63, 3, 52, 34, 36, 61, 37})));
        assertEquals("media-7", params.get(decrypt_string.decrypt(new int[]{40887, 212, 223, 214, 217, 217, 210, 219, 254, 217, 209, 216})));
        assertEquals("1", params.get(decrypt_string.decrypt(new int[]{19289, 54, 43, 48, 60, 55, 45, 56, 45, 48, 54, 55, 10, 41, 53, 56, 42, 49})));

        // With the network status's permission the status is read further (3: no network name).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(decrypt_string.decrypt(new int[]{35738, 251, 244, 254, 232, 245, 243, 254, 180, 234, 255, 232, 247, 243, 233, 233, 243, 245, 244, 180, 219, 217, 217, 223, 201, 201, 197, 220, 211, 212, 223, 197, 214, 213, 217, 219, 206, 211, 213, 212}));
        params = adListParams();
        assertEquals("3", params.get(decrypt_string.decrypt(new int[]{27217, 61, 62, 50, 48, 37, 56, 62, 63, 3, 52, 34, 36, 61, 37})));
    }

    /**
     * On a vivo phone the ad list request carries, besides the device info's, its own OAID field:
     * the OAID the device's id helper found.
     */
    @Test
    public void vivoPhonesAdListRequestCarriesTheOaid() throws Exception {
        VivoAdHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-7").build(), null);
        ShadowBuild.setManufacturer("vivo");
        Field oaid = DeviceIdHelper.class.getDeclaredField("oaid");
        oaid.setAccessible(true);
        Object before = oaid.get(DeviceIdHelper.getInstance());
        oaid.set(DeviceIdHelper.getInstance(), "oaid-1");
        try {
            // Its key as the stand-in gives the code's hidden string.
            assertEquals("oaid-1", adListParams().get(decrypt_string.decrypt(new int[]{27508, 21, 4, 4, 39, 0, 27, 6, 17, 56, 29, 7, 0})));
        } finally {
            oaid.set(DeviceIdHelper.getInstance(), before);
        }
    }

    /**
     * The request's device info puts each device field once, under the code's own key: the
     * manufacturer goes in no second, differently named copy.
     */
    @Test
    public void deviceInfoPutsTheManufacturerOnce() throws Exception {
        VivoAdHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-7").build(), null);
        ShadowBuild.setManufacturer("maker-7");
        int copies = 0;
        for (String value : adListParams().values()) {
            if ("maker-7".equals(value)) {
                copies++;
            }
        }
        assertEquals(1, copies);
    }

    /**
     * The process's first ad load starts the activity tracking (on its pool): the tracker's
     * listeners then hear the app's activities. Run with a fresh dispatcher and first-run flag,
     * and without the SDK's init, which starts the tracking too.
     */
    @Test
    public void firstLoadStartsTheActivityTracking() throws Exception {
        Field dispatcherField = ActivityStackTracker.class.getDeclaredField("dispatcher");
        dispatcherField.setAccessible(true);
        Field firstRunField = CommonReportParams.class.getDeclaredField("firstRunDone");
        firstRunField.setAccessible(true);
        Object dispatcher = dispatcherField.get(ActivityStackTracker.getInstance());
        Object firstRunDone = firstRunField.get(null);
        ActivityLifecycleDispatcher fresh = new ActivityLifecycleDispatcher();
        Field initialized = ActivityLifecycleDispatcher.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        final List<Activity> resumed = new ArrayList<>();
        ActivityStateListener listener = new ActivityStateListener() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumed.add(activity);
            }
        };
        dispatcherField.set(ActivityStackTracker.getInstance(), fresh);
        firstRunField.set(null, false);
        ActivityStackTracker.getInstance().addStateListener(listener);
        try {
            new UnifiedAdLoader(RuntimeEnvironment.getApplication(), new AdParams.Builder("pos-1").build(), 4, null).loadAd();
            long deadline = System.currentTimeMillis() + 5000;
            while (!((AtomicBoolean) initialized.get(fresh)).get() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            assertTrue(resumed.contains(activity));
        } finally {
            ActivityStackTracker.getInstance().removeStateListener(listener);
            dispatcherField.set(ActivityStackTracker.getInstance(), dispatcher);
            firstRunField.set(null, firstRunDone);
        }
    }

    /** The params of an interstitial's ad list request, as its task builds them. */
    private static Map<String, String> adListParams() throws Exception {
        AdListTask task = new AdListTask("token", "pos-1", 2, 0, 1, 0, 0, "session", null, null, null,
                0, -1, null, null, 0, 0);
        Field field = AdListTask.class.getDeclaredField("request");
        field.setAccessible(true);
        return ((ParamsRequest) field.get(task)).getHeaders();
    }

    /** An empty ad list is one failure for the format's front. */
    @Test
    public void emptyAdListFailsOnce() {
        final List<Integer> failures = new ArrayList<>();
        UnifiedAdLoader loader = new UnifiedAdLoader(RuntimeEnvironment.getApplication(),
                new AdParams.Builder("pos-1").build(), 4, new UnifiedAdLoader.Callback() {
            public void onReady(AdInfo adInfo) { }
            public void onFailed(VivoAdError error) { failures.add(error.getCode()); }
        });
        loader.onSuccess(new ArrayList<AdInfo>(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[40218]", failures.toString());
    }

    /**
     * A loaded ad is ready once its material, the images its image info lists, is in the material
     * cache (its price level, which the native response answers as such, is not fetched as an
     * image); an ad whose image cannot be had fails once, as a material failure (40214).
     */
    @Test
    public void adIsReadyOnceItsImageIsCachedAndFailsOnceWithout() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.png", exchange -> {
            byte[] body = "image".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png";
        VivoAdHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), null);
        final List<Boolean> cachedWhenReady = new ArrayList<>();
        UnifiedAdLoader loader = new UnifiedAdLoader(RuntimeEnvironment.getApplication(),
                new AdParams.Builder("pos-1").build(), 4, new UnifiedAdLoader.Callback() {
            public void onReady(AdInfo adInfo) { cachedWhenReady.add(ResourceCache.getInstance().containsMain(url)); }
            public void onFailed(VivoAdError error) { cachedWhenReady.add(false); }
        });
        // The price level's and the image list's keys as the stand-in gives the code's hidden strings.
        AdInfo ad = new AdInfo(new JSONObject().put(decrypt_string.decrypt(new int[]{4734, 26, 27, 31, 18, 55, 26}), "A1"));
        ad.setImageInfo(new AdTrackingInfo(new JSONObject().put(
                decrypt_string.decrypt(new int[]{7737, 80, 84, 88, 94, 92, 108, 75, 85, 74}), new JSONArray().put(url))));
        loader.doGalbeTecLoad(ad, 5000);
        long deadline = System.currentTimeMillis() + 5000;
        while (cachedWhenReady.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("[true]", cachedWhenReady.toString());

        final List<Integer> failures = new ArrayList<>();
        loader = new UnifiedAdLoader(RuntimeEnvironment.getApplication(),
                new AdParams.Builder("pos-1").build(), 4, new UnifiedAdLoader.Callback() {
            public void onReady(AdInfo adInfo) { failures.add(0); }
            public void onFailed(VivoAdError error) { failures.add(error.getCode()); }
        });
        ad.setImageInfo(new AdTrackingInfo(new JSONObject().put(
                decrypt_string.decrypt(new int[]{7737, 80, 84, 88, 94, 92, 108, 75, 85, 74}), new JSONArray().put(url.replace("/ad.png", "/none.png")))));
        loader.doGalbeTecLoad(ad, 5000);
        deadline = System.currentTimeMillis() + 5000;
        while (failures.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[40214]", failures.toString());
    }

    /**
     * A loader's bidding loss, and its wins, are reported as the native ad response reports the
     * same calls, and an ad without a price level answers the native
     * response's price level.
     */
    @Test
    public void lossIsReportedAsTheNativeResponseReportsIt() throws Exception {
        final BlockingQueue<String> bidReports = new LinkedBlockingQueue<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            Uri query = Uri.parse(exchange.getRequestURI().toString());
            if ("bidResult".equals(query.getQueryParameter("event"))) {
                bidReports.add(query.getQueryParameter("adType") + query.getQueryParameter("values"));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        RequestUrls.REPORT_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
        // Price 300, bidding mode 2 (keys as the stand-in gives the code's hidden strings).
        JSONObject json = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{27665, 97, 99, 120, 114, 116}), 300)
                .put(decrypt_string.decrypt(new int[]{5064, 170, 161, 172, 133, 167, 172, 173}), 2);

        CommonReportParams.setAdType(-5);
        new NativeAdResponseImpl(new AdInfo(json), null) {
        }.sendLossNotification(7, 250, 3, "other");
        String nativeReport = bidReports.poll(5, TimeUnit.SECONDS);
        // The report names the ad's own type, not the type of the last request built.
        assertTrue(nativeReport, nativeReport.startsWith(String.valueOf(new AdInfo(json).getAdType())));
        UnifiedAdLoader loader = new UnifiedAdLoader(RuntimeEnvironment.getApplication(),
                new AdParams.Builder("pos-1").build(), 4, null);
        loader.doGalbeTecLoad(new AdInfo(json), 1000);
        assertEquals(new NativeAdResponseImpl(new AdInfo(json), null) {
        }.getPriceLevel(), loader.getPriceLevel());
        loader.sendLossNotification(7, 250, 3, "other");
        assertNotNull(nativeReport);
        assertEquals(nativeReport, bidReports.poll(5, TimeUnit.SECONDS));

        // A win above the ad's price is refused without a report, by the native response as by
        // a loader, so the later win at a valid price is the one reported.
        NativeAdResponseImpl nativeAd = new NativeAdResponseImpl(new AdInfo(json), null) {
        };
        nativeAd.sendWinNotification(301);
        nativeAd.sendWinNotification(250);
        String nativeWin = bidReports.poll(5, TimeUnit.SECONDS);
        assertTrue(nativeWin, nativeWin.contains("250") && !nativeWin.contains("301"));
        UnifiedAdLoader winner = new UnifiedAdLoader(RuntimeEnvironment.getApplication(),
                new AdParams.Builder("pos-1").build(), 4, null);
        winner.doGalbeTecLoad(new AdInfo(json), 1000);
        winner.sendWinNotification(301);
        winner.sendWinNotification(250);
        assertEquals(nativeWin, bidReports.poll(5, TimeUnit.SECONDS));
    }
}
