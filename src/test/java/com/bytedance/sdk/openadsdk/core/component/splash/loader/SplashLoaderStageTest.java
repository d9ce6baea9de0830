package com.bytedance.sdk.openadsdk.core.component.splash.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashManager;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashSdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashConfig;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashMaterialResult;
import com.bytedance.sdk.openadsdk.core.settings.SessionRecord;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The splash stages that combine the local loader and the ad server's request, both failing here. */
@RunWith(RobolectricTestRunner.class)
public class SplashLoaderStageTest {

    @After
    public void tearDown() {
        SplashManager.clear(RuntimeEnvironment.getApplication());
    }

    private List<Object> load(int stage, SplashConfig config) throws InterruptedException {
        final List<Object> outcomes = new CopyOnWriteArrayList<>();
        final CountDownLatch first = new CountDownLatch(1);
        new SplashLoader(config, new SplashCallback<SplashMaterialResult, SplashLoadResult>() {
            @Override
            public void onSuccess(SplashMaterialResult data) {
                outcomes.add(data);
                first.countDown();
            }

            @Override
            public void onFailure(SplashLoadResult result) {
                outcomes.add(result);
                first.countDown();
            }
        }, SplashSdkContext.getInstance()).loadStage(stage);
        assertTrue(first.await(5, TimeUnit.SECONDS));
        Thread.sleep(200);
        return outcomes;
    }

    @Test
    public void cachedSlotFallsBackToTheRequestAndARaceReportsOneFailure() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        AdMaterial slot = new AdMaterial(new JSONObject().put("code_id", "901"));
        // The slot's material is cached, so the local loader declines it (status 1).
        SplashManager.reportAdResult(slot, true, System.currentTimeMillis() + 600_000, 0);

        // Stage 1: the local loader's status goes onto the config, then the request answers alone.
        SplashConfig config = new SplashConfig(slot, new SessionRecord(), "http://127.0.0.1:9/splash", 0, 1);
        List<Object> fallback = load(1, config);
        assertEquals(1, config.getStatus());
        assertEquals(1, fallback.size());
        // The request's own error (no ad server here), not the local loader's status 1.
        assertTrue(((SplashLoadResult) fallback.get(0)).getStatus() < 0);

        // Stage 3: both sides fail, and only the second failure is reported.
        List<Object> race = load(3, new SplashConfig(slot, new SessionRecord(), "http://127.0.0.1:9/splash", 0, 1));
        assertEquals(1, race.size());
        assertTrue(race.get(0) instanceof SplashLoadResult);
    }
}
