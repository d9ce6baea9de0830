package com.bytedance.sdk.openadsdk.core.component.reward.controller2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.AdRecordStore;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.download.api.AdController;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.CacheState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The reward page's downloads: one controller per download URL, the page told of each start, its clicks routed by view. */
@RunWith(RobolectricTestRunner.class)
public class RewardAdControllerTest {
    private final List<String> clicks = new ArrayList<>();
    private TTBaseVideoActivity page;

    private RewardAdController controller(String adId, int interactionType) throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        AdModel ad = new AdModel(new JSONObject().put("ad_id", adId).put("interaction_type", interactionType));
        AdRecordStore.put(adId, ad);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TTBaseVideoActivity.class)
                .putExtra(TTBaseVideoActivity.EXTRA_AD_KEY, adId);
        page = Robolectric.buildActivity(TTBaseVideoActivity.class, intent).setup().get();
        RewardAdController controller = new RewardAdController(page);
        controller.init(ad, "reward_test", "https://example.com/pending");
        return controller;
    }

    private final RewardAdController.ClickHandler handler = new RewardAdController.ClickHandler() {
        @Override
        public void onClick(View view, CacheState cacheState) {
            clicks.add("click");
        }

        @Override
        public void onCommand(String url, JSONObject extras) {
            clicks.add("command");
        }
    };

    @Test
    public void aDownloadStartPreparesOneControllerPerUrlAndTellsThePage() throws Exception {
        RewardAdController controller = controller("ac1", 4);
        assertNotNull(controller.getController());

        controller.getDownloadListener().onDownloadStart("https://example.com/a.apk", null, null, null, 0L);
        AdController first = controller.controllers.get("https://example.com/a.apk");
        controller.getDownloadListener().onDownloadStart("https://example.com/a.apk", null, null, null, 0L);

        assertNotNull(first);
        assertSame(first, controller.controllers.get("https://example.com/a.apk"));
        assertEquals(1, controller.controllers.size());
        assertEquals(1, page.getExtraMap().get("download_source"));
    }

    @Test
    public void clicksGoStraightToTheHandlerWithoutAMainControllerElseByViewId() throws Exception {
        RewardAdController plain = controller("ac2", 2);
        assertNull(plain.getController());
        View view = new View(RuntimeEnvironment.getApplication());
        view.setId(2114387612);
        plain.handleClick(view, handler, new CacheState());

        RewardAdController shake = controller("ac3", 4);
        shake.handleClick(view, handler, new CacheState());
        view.setId(View.generateViewId());
        shake.handleClick(view, handler, new CacheState());

        assertEquals("[click, command]", clicks.toString());
    }
}
