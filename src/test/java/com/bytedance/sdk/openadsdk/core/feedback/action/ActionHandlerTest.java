package com.bytedance.sdk.openadsdk.core.feedback.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.guard.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.live.bridge2.LiveEventListener;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A live ad's click that the live room doesn't take goes on to the ad's landing page. */
@RunWith(RobolectricTestRunner.class)
public class ActionHandlerTest {
    /** The ads whose room the live plug-in was asked to open. */
    private final List<AdModel> rooms = new ArrayList<>();

    @After
    public void tearDown() {
        AdEventReporter.setSink(null);
        LiveManager.getInstance().setHandler(null);
    }

    /** The live plug-in's stand-in: takes every ad and answers each room request with code. */
    private void livePlugin(final int code) {
        LiveManager.getInstance().setHandler(new LiveEventListener() {
            public void setBridge(Bridge bridge) {
            }

            public boolean isSupportedType(String configJson, int appVersion) {
                return true;
            }

            public boolean canHandle(AdModel request) {
                return true;
            }

            public int openLiveRoom(Context context, AdModel request, Map<String, Object> extraData) {
                rooms.add(request);
                return code;
            }
        });
    }

    private static BaseAdHandler click(Application app, int advertiserType) throws Exception {
        AdModel ad = new AdModel(new JSONObject().put("page_url", "http://localhost/page")
                .put("advertiser_type", advertiserType).put("live_info", new JSONObject().put("room", 1)));
        BaseAdHandler click = new BaseAdHandler(app, ad, "feed_ad", 1);
        click.getHandler(ActionHandler.class);
        return click;
    }

    @Test
    public void roomNotOpenedOpensLandingPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkContext.init(app);
        livePlugin(12);
        click(app, 4).handleClick(new View(app), null);
        // The click's ad reaches the step's session: its room is asked for first.
        assertEquals(1, rooms.size());
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(TTWebPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://localhost/page", started.getStringExtra(TTWebPageActivity.EXTRA_URL));
    }

    @Test
    public void interactiveClickTellsItsTypeAndHandsOnTheFeedback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkContext.init(app);
        String adTypeKey = decrypt_string.decrypt(new int[]{27951, 78, 75, 112, 92, 67, 64, 91, 112, 91, 86, 95, 74});
        AdModel ad = new AdModel(new JSONObject().put(adTypeKey, 9).put("show_ad_mode", 2));
        BaseAdHandler click = new BaseAdHandler(app, ad, "feed_ad", 1);
        BaseHandler handler = click.getHandler(BaseHandler.class);
        handler.setInteractive(true);
        final List<String> heard = new ArrayList<>();
        handler.setClickCallback((view, type) -> heard.add("click " + type));
        handler.setFeedback(() -> heard.add("feedback"));
        click.handleClick(new View(app), null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[click 2, feedback]", heard.toString());

        // Not interactive (a fresh click's session): neither the click's type nor the feedback is told.
        heard.clear();
        click = new BaseAdHandler(app, ad, "feed_ad", 1);
        handler = click.getHandler(BaseHandler.class);
        handler.setClickCallback((view, type) -> heard.add("click " + type));
        handler.setFeedback(() -> heard.add("feedback"));
        click.handleClick(new View(app), null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[click 0]", heard.toString());
    }

    @Test
    public void noLandingAdWithoutControllerEndsTheClick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkContext.init(app);
        // Not a landing-page ad and no controller: the ad event is reported and the click ends.
        final CountDownLatch reported = new CountDownLatch(1);
        // the ad event's stat report (EventReporter.reportAdEvent's name)
        final String label = decrypt_string.decrypt(new int[]{63083, 7, 2, 24, 31, 14, 5, 14, 25, 52, 27, 25, 4, 8, 14, 24, 24, 52, 9, 30, 31, 52, 5, 4, 52, 10, 15, 10, 27, 31, 14, 25});
        AdEventReporter.setSink(event -> {
            if (label.equals(event.optString("label"))) {
                reported.countDown();
            }
        });
        livePlugin(12);
        click(app, 1).handleClick(new View(app), null);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        assertTrue(reported.await(5, TimeUnit.SECONDS));
    }
}
