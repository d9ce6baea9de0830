package com.bytedance.sdk.openadsdk.core.component.reward.controller2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bytedance.sdk.openadsdk.core.AdRecordStore;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The reward page's events: its reward and close under the page's tag, with the page's reward state. */
@RunWith(RobolectricTestRunner.class)
public class RewardReporterTest {
    private final List<JSONObject> events = new ArrayList<>();

    @After
    public void tearDown() {
        AdEventReporter.setSink(null);
    }

    private ActivityController<TTBaseVideoActivity> page(String adId) throws Exception {
        return page(adId, new AdModel(new JSONObject().put("ad_id", adId).put("signature", adId).put("reward_seconds", 1)));
    }

    private ActivityController<TTBaseVideoActivity> page(final String adId, AdModel ad) throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        AdRecordStore.put(adId, ad);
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
        return Robolectric.buildActivity(TTBaseVideoActivity.class, intent).setup();
    }

    @Test
    public void rewardAndCloseAreReportedWithThePagesRewardState() throws Exception {
        ActivityController<TTBaseVideoActivity> page = page("rr1");
        assertEquals(0, (int) page.get().getRewardTracker().getRewardState());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        page.pause().stop().destroy();

        assertEquals(2, events.size());
        // the close goes out under its label (RewardReporter.reportPlayClose)
        assertEquals(decrypt_string.decrypt(new int[]{35355, 104, 112, 114, 107, 68, 126, 117, 127, 120, 122, 105, 127}), events.get(1).getString("label"));
        // a reward page's tag, the one its video preload is reported under
        String tag = decrypt_string.decrypt(new int[]{43064, 74, 93, 79, 89, 74, 92, 93, 92, 103, 78, 81, 92, 93, 87});
        for (JSONObject event : events) {
            assertEquals(tag, event.getString("tag"));
        }
        // The reward request carries the page's state (1: granted) in its extra's text, under the reward state key.
        JSONObject extra = events.get(0).getJSONObject("extra");
        String text = extra.getString(extra.keys().next());
        assertEquals(text, 1, new JSONObject(text).getInt(decrypt_string.decrypt(new int[]{9021, 79, 88, 74, 92, 79, 89, 98, 91, 72, 81, 81, 98, 78, 94, 88, 83, 88, 98, 73, 68, 77, 88})));
    }

    @Test
    public void extrasAreDroppedUnlessThePageHasEventParameters() throws Exception {
        ActivityController<TTBaseVideoActivity> page = page("rr2");
        TTBaseVideoActivity activity = page.get();
        JSONObject extra = new JSONObject().put("k", "v");

        activity.getEventReporter().reportWithExtras("plain", extra);
        activity.getExtraMap().put("scene", 1);
        activity.getEventReporter().reportWithExtras("with_extra", extra);

        assertFalse(events.get(0).has("extra"));
        assertEquals("v", events.get(1).getJSONObject("extra").getString("k"));
        page.destroy();
    }

    @Test
    public void aVideoPlayedToItsEndIsReported() throws Exception {
        VideoInfo info = new VideoInfo();
        info.setUrl("https://example.com/v.mp4");
        final AdVideoParams video = new AdVideoParams();
        video.setPlayInfo(info);
        ActivityController<TTBaseVideoActivity> page = page("rr3", new AdModel(new JSONObject().put("ad_id", "rr3").put("signature", "rr3").put("reward_seconds", 30)) {
            @Override
            public synchronized AdVideoParams getVideoParams() {
                return video;
            }
        });

        shadowOf(page.get().getVideoPlayer()).getOnCompletionListener().onCompletion(null);

        // the video's end goes out under its label (RewardReporter.reportVideoEnd), before the reward it earns
        assertEquals(decrypt_string.decrypt(new int[]{9154, 176, 167, 181, 163, 176, 166, 157, 163, 176, 176, 171, 180, 167, 166, 157, 160, 167, 165, 171, 172}), events.get(0).getString("label"));
        page.destroy();
    }
}
