package com.bytedance.sdk.openadsdk.core.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.feedback.action.BaseHandler;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.live.bridge2.LiveAdController;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeInteractionViewTest {

    @Test
    public void aClickOnTheBoundContainerRunsTheViewsStepsWithItsAdOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdModel ad = new AdModel(new JSONObject().put("id", "ad-1"));
        NativeInteractionView view = new NativeInteractionView(context, ad, "slot", 2);
        final List<Integer> clicks = new ArrayList<>();
        view.getComponent(BaseHandler.class).setClickCallback(new BaseHandler.ClickCallback() {
            @Override
            public void onAction(View clicked, int type) {
                clicks.add(type);
            }
        });
        FrameLayout container = new FrameLayout(context);
        view.renderAd(container, null);

        container.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The feedback step saw the view's ad (without one it ends the click before its callback).
        assertEquals(1, clicks.size());

        // An ad's view is bound once: a second container of the same ad stays unbound.
        FrameLayout other = new FrameLayout(context);
        view.renderAd(other, null);
        other.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks.size());
    }

    @Test
    public void aPlainAdsClickOpensItsLandingPageWithTheLivePluginSet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkContext.init(app);
        // The live plug-in's side, as the SDK's start sets it: a plain ad is no room of its.
        LiveManager.getInstance().setHandler(new LiveAdController());
        try {
            AdModel ad = new AdModel(new JSONObject().put("id", "ad-2").put("advertiser_type", 4)
                    .put("page_url", "http://localhost/plain"));
            NativeInteractionView view = new NativeInteractionView(app, ad, "feed_ad", 2);
            FrameLayout container = new FrameLayout(app);
            view.renderAd(container, null);
            container.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(TTWebPageActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("http://localhost/plain", started.getStringExtra(TTWebPageActivity.EXTRA_URL));
        } finally {
            LiveManager.getInstance().setHandler(null);
        }
    }
}
