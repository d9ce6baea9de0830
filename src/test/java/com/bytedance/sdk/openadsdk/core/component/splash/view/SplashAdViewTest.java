package com.bytedance.sdk.openadsdk.core.component.splash.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.SdkStartReset;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.AdRecordStore;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashCardView;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashSdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.loader.SplashCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.loader.SplashLoader;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.bytedance.sdk.openadsdk.core.component.splash.base.loader.SplashLoadListener;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashLoadInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashShowInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.load.flow.SplashLoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.loader2.SplashMaterialLoader;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashMaterialResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.controller.ControllerFactory;
import com.bytedance.sdk.openadsdk.core.device.AdActionLauncher;
import com.bytedance.sdk.openadsdk.core.download.handler.AppDownloadController;
import com.bytedance.sdk.openadsdk.core.download.handler.state.DialogState;
import com.bytedance.sdk.openadsdk.core.record.ShowRecorder;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.EventInfo;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.api.nativead.listener.AdRecordHandler;
import com.bytedance.sdk.openadsdk.inner.bridge.splash.listener.AdListener;
import com.bytedance.sdk.openadsdk.model.ad.material.AdMaterial;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The splash ad: the ad SplashLoader loads is bound to its view, which shows on screen and opens the ad's page on a click. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdViewTest {
    @After
    public void tearDown() throws InterruptedException {
        SdkStartReset.reset();
    }

    /** The splash ad as SplashLoader loads it (stage 4: the slot's ad URL, here a local server, then its preload check). */
    private static SplashMaterialResult loadAd(JSONObject ad) throws Exception {
        final byte[] answer = new JSONObject().put("status_code", 0).put("ads", new JSONArray().put(ad)).toString().getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        server.start();
        try {
            final SplashMaterialResult[] loaded = new SplashMaterialResult[1];
            final CountDownLatch done = new CountDownLatch(1);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/splash";
            new SplashLoader(new SplashConfig(new com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial(new JSONObject().put("code_id", "9")),
                    null, url, 0, 0), new SplashCallback<SplashMaterialResult, SplashLoadResult>() {
                @Override
                public void onSuccess(SplashMaterialResult data) {
                    loaded[0] = data;
                    done.countDown();
                }

                @Override
                public void onFailure(SplashLoadResult result) {
                    done.countDown();
                }
            }, SplashSdkContext.getInstance()).loadStage(4);
            for (int i = 0; i < 50 && done.getCount() > 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                done.await(100, TimeUnit.MILLISECONDS);
            }
            return loaded[0];
        } finally {
            server.stop(0);
        }
    }

    /** Its image material as the splash's material loader hands it on (load mode 4: shown unfetched). */
    private static SplashAdResult loadMaterial(AdModel ad) throws Exception {
        AppContext.getInstance().putString(AdConfigManager.PREFS_KEY,
                new JSONObject().put("splash_load_modes", new JSONObject().put("9", 4)).toString());
        final SplashAdResult[] loaded = new SplashAdResult[1];
        new SplashMaterialLoader().load(new SplashRequest(ad, null, 9, 5, null), new SplashLoadCallback<SplashAdResult, SplashLoadResult>() {
            @Override
            public void onLoaded(SplashAdResult result) {
                loaded[0] = result;
            }

            @Override
            public void onPreview(SplashAdResult result) {
            }

            @Override
            public void onFailed(SplashLoadResult result) {
            }
        });
        return loaded[0];
    }

    /** Binds the loaded ad to a new splash view and puts its screen in an activity, where it shows. */
    private static SplashAdView showSplash(final List<String> heard) throws Exception {
        TTAdSdk.init(RuntimeEnvironment.getApplication());
        long expires = System.currentTimeMillis() / 1000 + 3600;
        SplashMaterialResult loaded = loadAd(new JSONObject().put("creative_id", "c1").put("countdown_seconds", 5)
                .put("interaction_type", 3).put("page_url", "https://example.invalid/landing").put("signature", "s1")
                .put("raw_json", new JSONObject().put("signature", "s1").put("expire_time", expires).toString()));
        assertNotNull(loaded);
        SplashAdResult adResult = loadMaterial(loaded.getMaterial());
        assertNotNull(adResult);
        SplashAdView view = new SplashAdView();
        view.bindSplashAd(new SplashLoadInfo(RuntimeEnvironment.getApplication(), "9", loaded, adResult, null, true, null),
                new SplashLoadListener<SplashShowInfo, SplashLoadResult>() {
                    @Override
                    public void onSuccess(SplashShowInfo info) {
                    }

                    @Override
                    public void onResult(SplashLoadResult result) {
                        heard.add("failed " + result.getStatus());
                    }

                    @Override
                    public void onRepeatedShow() {
                    }
                });
        view.setAdListener(new AdListener() {
            @Override
            public void onAdShow(AdMaterial material) {
                heard.add("show");
            }

            @Override
            public void onAdClicked(AdMaterial material) {
                heard.add("click");
            }

            @Override
            public void onAdClosed(AdMaterial material, int reason) {
                heard.add("closed " + reason);
            }

            @Override
            public void onAdEvent(AdMaterial material) {
            }

            @Override
            public void onAdEvent(AdMaterial material, int event) {
            }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.setContentView(view.tsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return view;
    }

    @Test
    public void theBoundAdShowsCountsItsShowAndOpensItsPageOnAClick() throws Exception {
        List<String> heard = new ArrayList<>();
        int shownBefore = ShowRecorder.getInstance().getCount();
        SplashAdView view = showSplash(heard);
        assertEquals(Collections.singletonList("show"), heard);
        assertEquals(shownBefore + 1, ShowRecorder.getInstance().getCount());

        view.clickHandler.onClick(view.tsView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList("show", "click"), heard);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(TTWebPageActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.toUri(0).contains("landing"));
    }

    @Test
    public void aSkipClosesTheSplashOnceAndTheHostHearsNothingAfterIt() throws Exception {
        List<String> heard = new ArrayList<>();
        SplashAdView view = showSplash(heard);
        final List<Long> shown = new ArrayList<>();
        AdEventReporter.setSink(event -> {
            if ("show_duration".equals(event.optString("label")) && "s1".equals(event.optString("signature"))) {
                shown.add(event.optLong("value"));
            }
        });
        view.tsView.getCountDownView().getView().performClick();
        assertEquals(Arrays.asList("show", "closed 1"), heard);
        // the show's length, from its start to the skip (not the time it started)
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) >= 0 && shown.get(0) < 60_000);

        // the show came first, so the close lets go of the host's listener: a later click is not heard
        view.clickHandler.onClick(view.tsView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList("show", "closed 1"), heard);
    }

    @Test
    public void anAppDownloadsCardWaitsForItsPopUpToClose() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        SdkManager.getInstance().setBridge(SdkManager.DOWNLOAD_BRIDGE, new Bridge() {
            public <T> T call(int type, ValueSet values, Class<T> returnType) {
                return returnType == Boolean.class ? returnType.cast(false) : null;
            }

            public ValueSet values() {
                return null;
            }
        });
        // A third party's app ad: its download asks in the compliance pop-up first.
        AdModel ad = new AdModel(new JSONObject().put("signature", "42").put("third_party_id", "7"));
        EventInfo game = new EventInfo();
        game.setName("http://localhost/game.apk");
        ad.setPlayInfo(game);
        final List<String> heard = new ArrayList<>();
        SplashAdView view = new SplashAdView();
        AppDownloadController controller = (AppDownloadController) ControllerFactory.create(RuntimeEnvironment.getApplication(), ad, "splash_ad");
        view.adRenderer = controller;
        view.splashView = new SplashCardView() {
            @Override
            public void onAdClicked() {
                heard.add("card");
            }
        };
        try {
            controller.handle(ad, ad.toJson());
            view.scheduleDelayedShow();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(TTDelegateActivity.class.getName(), popup.getComponent().getClassName());
            assertTrue("the card waits while the pop-up is up", heard.isEmpty());

            Robolectric.buildActivity(TTDelegateActivity.class, popup).setup();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Collections.singletonList("card"), heard);

            // Another ad's pop-up, answered, holds no later splash card.
            ControllerFactory.create(RuntimeEnvironment.getApplication(), ad, "feed_ad").handle(ad, ad.toJson());
            shadowOf(Looper.getMainLooper()).idle();
            Robolectric.buildActivity(TTDelegateActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            view.scheduleDelayedShow();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(Arrays.asList("card", "card"), heard);
        } finally {
            DialogState.dialogShown = false;
            SdkManager.getInstance().setBridge(SdkManager.DOWNLOAD_BRIDGE, null);
            AdActionLauncher.takeCallback("42");
        }
    }

    /** The host's record handler is kept under the ad's key, where the show check, deep links and downloads look for it. */
    @Test
    public void theHostsRecordHandlerIsFoundUnderTheAdsKeyUntilTheViewGoes() throws Exception {
        AdModel ad = new AdModel(new JSONObject().put("signature_key", "splash-record"));
        AdRecordHandler handler = (type, data) -> { };
        SplashAdView view = new SplashAdView();
        view.materialMeta = ad;
        try {
            view.setRecordCallback(handler);
            assertSame(handler, AdRecordStore.get(ad.getSignatureKey(), AdRecordHandler.class));
            view.onViewDetached();
            assertNull(AdRecordStore.get(ad.getSignatureKey(), AdRecordHandler.class));
        } finally {
            AdRecordStore.remove("splash-record");
        }
    }
}
