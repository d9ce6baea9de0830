package com.bytedance.sdk.openadsdk.core.component.reward.controller2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bytedance.sdk.openadsdk.core.AdRecordStore;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.EndCardState;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.LiveRewardComponent;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.StandardRewardPage;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.live.bridge2.LiveEventListener;
import com.bytedance.sdk.openadsdk.core.settings.EndCardConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdVideoParams;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The reward page's kinds and its end card: shown once when the video ends, its button the ad's click; none for an ad with nothing to show. */
@RunWith(RobolectricTestRunner.class)
public class RewardEndCardControllerTest {
    private final List<JSONObject> events = new ArrayList<>();

    @After
    public void tearDown() {
        AdEventReporter.setSink(null);
        LiveManager.getInstance().setHandler(null);
        RuntimeEnvironment.setQualifiers("port");
    }

    private static JSONObject ad(String adId) throws Exception {
        return new JSONObject().put("ad_id", adId).put("signature", adId).put("reward_seconds", 30);
    }

    private TTBaseVideoActivity page(JSONObject json, String videoUrl) throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        final String adId = json.getString("ad_id");
        final AdVideoParams params = new AdVideoParams();
        if (videoUrl != null) {
            VideoInfo info = new VideoInfo();
            info.setUrl(videoUrl);
            params.setPlayInfo(info);
        }
        // The ad's video as its parsed params hold it (the JSON's keys are hidden strings).
        AdRecordStore.put(adId, new AdModel(json) {
            @Override
            public synchronized AdVideoParams getVideoParams() {
                return params;
            }
        });
        AdEventReporter.setSink(new AdEventReporter.Sink() {
            @Override
            public void onAdEvent(JSONObject event) {
                if (adId.equals(event.optString("signature"))) {
                    events.add(event);
                }
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TTBaseVideoActivity.class)
                .putExtra(TTBaseVideoActivity.EXTRA_AD_KEY, adId);
        return Robolectric.buildActivity(TTBaseVideoActivity.class, intent).setup().get();
    }

    @Test
    public void theVideosEndShowsTheEndCardOnceAndGrantsTheReward() throws Exception {
        TTBaseVideoActivity page = page(ad("ec1"), "https://example.com/v.mp4");
        assertTrue(page.getController() instanceof StandardRewardPage);
        assertFalse(page.getController().isEndCardShown());

        page.enterPlayEndState(true);
        page.enterPlayEndState(true);

        assertTrue(page.getController().isEndCardShown());
        assertEquals(2, page.getController().getEndCardController().getEndCardType());
        assertEquals(1, (int) page.getRewardTracker().getRewardState());
        // The reward's request and one card show.
        assertEquals(2, events.size());
        assertEquals(decrypt_string.decrypt(new int[]{41020, 79, 87, 85, 76}), events.get(1).getString("label"));

        // The card's action button runs the ad's interaction: a click with its touch is reported.
        ArrayList<View> buttons = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(buttons, EndCardConfig.getActionText(null), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, buttons.size());
        buttons.get(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, events.size());
        assertTrue(events.get(2).getJSONObject("extra").has("touch"));
    }

    @Test
    public void theVideosCompletionKeepsTheFallbackCard() throws Exception {
        // no template end card: the fallback card is the page's card
        TTBaseVideoActivity page = page(ad("ec4"), "https://example.com/v.mp4");
        RewardEndCardController endCard = page.getController().getEndCardController();
        assertEquals(2, endCard.getEndCardType());

        endCard.onCompleteVideo();

        assertEquals(2, endCard.getEndCardType());
    }

    @Test
    public void theEndCardsCountdownRunsOutAndShowsItsBarsClose() throws Exception {
        // the card's countdown: 3 s (the fallback card takes it from the ad's media_env)
        TTBaseVideoActivity page = page(ad("ec3").put("media_env", 3000), "https://example.com/v.mp4");
        page.enterPlayEndState(true);
        // the bar's close button, found while it shows
        ArrayList<View> close = new ArrayList<>();
        page.getController().getControlBar().findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(0, close.size());

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        page.getController().getControlBar().findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, close.size());
    }

    @Test
    public void anAdWithNoVideoGetsTheEndCardPageWhoseKindCountsNoSeconds() throws Exception {
        TTBaseVideoActivity page = page(ad("ec2"), null);
        assertTrue(page.getController() instanceof EndCardState);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertEquals(0, page.getController().getElapsedSeconds());
        assertFalse(page.getController().isEndCardShown());
    }

    @Test
    public void aLiveAdsPageOpensItsRoomReportsItsClickAndClosesWhenTheRoomReturns() throws Exception {
        RuntimeEnvironment.setQualifiers("land");
        // The live plug-in's stand-in: opens the room over the page, for its result.
        final List<Intent> rooms = new ArrayList<>();
        LiveManager.getInstance().setHandler(new LiveEventListener() {
            @Override
            public void setBridge(Bridge bridge) {
            }

            @Override
            public boolean isSupportedType(String configJson, int appVersion) {
                return true;
            }

            @Override
            public int launchLive(Context context, AdModel request, Map<String, Object> extra) {
                rooms.add(new Intent("live.room"));
                ((Activity) context).startActivityForResult(rooms.get(0), 1);
                return 0;
            }
        });
        JSONObject display = new JSONObject().put(decrypt_string.decrypt(new int[]{59661, 127, 104, 122, 108, 127, 105, 82, 97, 100, 123, 104}),
                new JSONObject().put(decrypt_string.decrypt(new int[]{18362, 200, 223, 205, 219, 200, 222, 229, 214, 211, 204, 223, 229, 206, 195, 202, 223}), 3));
        TTBaseVideoActivity page = page(ad("lv1").put("anim_info", display).put("live_info", new JSONObject().put("room", 1)), null);
        assertTrue(page.getController() instanceof LiveRewardComponent);
        assertEquals(1, rooms.size());
        // the room's click, with no touch behind it but the screen's orientation (2: landscape)
        String click = decrypt_string.decrypt(new int[]{65178, 249, 246, 243, 249, 241});
        assertEquals(click, events.get(0).getString("label"));
        assertEquals(2, events.get(0).getJSONObject("extra").getJSONObject("touch").getInt("orientation"));

        shadowOf(page).receiveResult(rooms.get(0), Activity.RESULT_OK, null);
        assertTrue(page.isFinishing());
    }
}
