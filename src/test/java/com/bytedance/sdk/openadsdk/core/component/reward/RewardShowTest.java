package com.bytedance.sdk.openadsdk.core.component.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.VideoPreloader;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdVideoParams;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A loaded reward ad shown: its page opens, the reward is granted at the countdown's end, the page closes. */
@RunWith(RobolectricTestRunner.class)
public class RewardShowTest {
    private final List<String> events = new ArrayList<>();

    private RewardAdTask.InteractionListener listener() {
        return new RewardAdTask.InteractionListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onRewardVerify(boolean verified, int amount, String name) {
                events.add("reward " + verified + " " + amount + " " + name);
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }
        };
    }

    private RewardAdTask task(AdModel ad) throws Exception {
        RewardAdTask task = new RewardAdTask(RuntimeEnvironment.getApplication(), ad,
                new AdMaterial(new JSONObject().put("code_id", "945")));
        task.setRewardAmount(10);
        task.setRewardName("coins");
        task.setInteractionListener(listener());
        return task;
    }

    /** An ad whose video is the one given. */
    private static AdModel withVideo(JSONObject json, VideoInfo info) {
        final AdVideoParams video = new AdVideoParams();
        video.setPlayInfo(info);
        return new AdModel(json) {
            @Override
            public synchronized AdVideoParams getVideoParams() {
                return video;
            }
        };
    }

    @Test
    public void rewardIsGrantedOnceWhenTheCountdownEnds() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RewardAdTask task = task(new AdModel(new JSONObject().put("ad_id", "r1").put("reward_seconds", 2)));

        task.showAd(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TTBaseVideoActivity.class.getName(), started.getComponent().getClassName());
        task.showAd(host);
        assertNull(shadowOf(host).getNextStartedActivity());

        ActivityController<TTBaseVideoActivity> page = Robolectric.buildActivity(TTBaseVideoActivity.class, started).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, events.size());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        page.pause().stop().destroy();

        assertEquals("show", events.get(0));
        assertEquals("reward true 10 coins", events.get(1));
        assertEquals("close", events.get(2));
        assertEquals(3, events.size());
    }

    @Test
    public void thePagesBarCountsTheCountdownThePageGrantsItsRewardAt() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An ad with a video that names no countdown, whose settings show the page's bar.
        JSONObject bar = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{14410, 21, 21, 35, 57, 21, 63, 57, 47, 21, 38, 37, 41, 43, 38, 21, 62, 35, 39, 47}), true)
                .put(decrypt_string.decrypt(new int[]{8714, 120, 111, 125, 107, 120, 110, 85, 108, 127, 102, 102, 85, 126, 99, 103, 111, 85, 126, 115, 122, 111}), 1);
        VideoInfo info = new VideoInfo();
        info.setUrl("https://example.com/v.mp4");
        task(withVideo(new JSONObject().put("ad_id", "r3").put("interaction_config", bar), info)).showAd(host);

        ActivityController<TTBaseVideoActivity> page = Robolectric.buildActivity(TTBaseVideoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        // the countdown is over: the bar shows its close, which closes the page
        ViewGroup barView = page.get().getController().getControlBar();
        View close = null;
        for (int i = 0; i < barView.getChildCount(); i++) {
            View child = barView.getChildAt(i);
            if (child instanceof TextView && "Close".contentEquals(((TextView) child).getText())) {
                close = child;
            }
        }
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();

        assertEquals("[show, reward true 10 coins, close]", events.toString());
    }

    @Test
    public void fullScreenAdGrantsNoRewardWhenItsVideoEnds() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdModel ad = new AdModel(new JSONObject().put("ad_id", "f1").put("countdown_seconds", 5).put("skip_time_sec", 2));
        NativeRewardTask task = new NativeRewardTask(RuntimeEnvironment.getApplication(), ad,
                new AdMaterial(new JSONObject().put("code_id", "946")));
        task.setInteractionListener(listener());
        task.showAd(host);
        Intent started = shadowOf(host).getNextStartedActivity();

        ActivityController<TTBaseVideoActivity> page = Robolectric.buildActivity(TTBaseVideoActivity.class, started).setup();
        page.get().enterPlayEndState(true);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        page.pause().stop().destroy();

        assertEquals("show", events.get(0));
        assertEquals("close", events.get(1));
        assertEquals(2, events.size());
    }

    @Test
    public void aVideoThePreloadKeptPlaysFromItsFile() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoInfo info = new VideoInfo();
        info.setUrl("https://example.com/kept.mp4");
        info.setCacheKey("kept.mp4");
        AdModel ad = withVideo(new JSONObject().put("ad_id", "r5"), info);
        // the file a finished preload leaves in the video cache (the stand-in strings keep the
        // preload itself from writing it)
        File kept = VideoPreloader.getCacheFile("kept.mp4", ad.getVideoCacheType());
        kept.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(kept)) {
            out.write(1);
        }
        task(ad).showAd(host);

        ActivityController<TTBaseVideoActivity> page = Robolectric.buildActivity(TTBaseVideoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        String played = shadowOf(page.get().getVideoPlayer()).getVideoURIString();
        page.pause().stop().destroy();
        assertEquals(Uri.fromFile(kept).toString(), played);
    }

    @Test
    public void expiredAdIsNotShown() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RewardAdTask task = task(new AdModel(new JSONObject().put("ad_id", "r2")));
        task.setExpireTime(System.currentTimeMillis() - 1000);
        task.showAd(host);
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
