package com.bytedance.sdk.openadsdk.core.component.splash.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.component.splash.base.loader.SplashLoadListener;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashLoadInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashShowInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.load.flow.SplashLoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.loader2.SplashMaterialLoader;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashMaterialResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.record.ShowRecorder;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdResponse;
import com.bytedance.sdk.openadsdk.inner.bridge.splash.listener.AdListener;
import com.bytedance.sdk.openadsdk.model.ad.material.AdMaterial;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The splash ad: the loaded ad is bound to its view, which shows on screen and opens the ad's page on a click. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdViewTest {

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
        AdModel ad = new AdModel(new JSONObject().put("creative_id", "c1").put("countdown_seconds", 5)
                .put("interaction_type", 3).put("page_url", "https://example.invalid/landing"));
        SplashAdResult adResult = loadMaterial(ad);
        assertNotNull(adResult);
        SplashAdView view = new SplashAdView();
        view.bindSplashAd(new SplashLoadInfo(RuntimeEnvironment.getApplication(), "9",
                new SplashMaterialResult(new AdResponse("r1", Collections.singletonList(ad)), false), adResult, null, true, null),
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
        view.tsView.getCountDownView().getView().performClick();
        assertEquals(Arrays.asList("show", "closed 1"), heard);

        // the show came first, so the close lets go of the host's listener: a later click is not heard
        view.clickHandler.onClick(view.tsView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList("show", "closed 1"), heard);
    }
}
