package com.bytedance.sdk.openadsdk.core.component.reward.controller2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.core.AdRecordStore;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.device.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.download.api.AdController;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.CacheState;
import com.ss.android.download.api.download.DownloadModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The reward page's downloads: one controller per download URL, its clicks routed by view. */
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
    public void aDownloadStartPreparesOneControllerPerUrl() throws Exception {
        RewardAdController controller = controller("ac1", 4);
        assertNotNull(controller.getController());

        controller.getDownloadListener().onDownloadStart("https://example.com/a.apk", null, null, null, 0L);
        AdController first = controller.controllers.get("https://example.com/a.apk");
        controller.getDownloadListener().onDownloadStart("https://example.com/a.apk", null, null, null, 0L);

        assertNotNull(first);
        assertSame(first, controller.controllers.get("https://example.com/a.apk"));
        assertEquals(1, controller.controllers.size());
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

    @Test
    public void eachWebDownloadUrlGetsItsOwnControllerThatDownloadsThatUrl() throws Exception {
        // The download host's stand-in: records each call's type with the download URL it carries.
        final List<String> sent = new ArrayList<>();
        SdkManager.getInstance().setBridge(SdkManager.DOWNLOAD_BRIDGE, new Bridge() {
            public <T> T call(int type, ValueSet values, Class<T> returnType) {
                Object param = values.objectValue(0, Object.class);
                Map<?, ?> map = param instanceof ParamBuilder ? ((ParamBuilder<?, ?>) param).toMap() : (Map<?, ?>) param;
                for (Object value : map.values()) {
                    Object url = value instanceof DownloadModel ? ((DownloadModel) value).getDownloadUrl() : value;
                    if (String.valueOf(url).endsWith(".apk")) {
                        sent.add(type + " " + url);
                    }
                }
                return returnType == Boolean.class ? returnType.cast(false) : null;
            }

            public ValueSet values() {
                return null;
            }
        });
        try {
            // An ad without an app to download: its end card's web downloads are each their own.
            RewardAdController controller = controller("ac4", 2);
            AdModel ad = AdRecordStore.get("ac4", AdModel.class);
            ad.setSignature("42");
            controller.getDownloadListener().onDownloadStart("http://localhost/a.apk", null, null, null, 0L);
            controller.getDownloadListener().onDownloadStart("http://localhost/b.apk", null, null, null, 0L);
            AdController a = controller.controllers.get("http://localhost/a.apk");
            AdController b = controller.controllers.get("http://localhost/b.apk");
            assertNotSame(a, b);

            a.handle(ad, ad.toJson());
            b.handle(ad, ad.toJson());
            assertEquals("[5 http://localhost/a.apk, 5 http://localhost/b.apk, 17 http://localhost/a.apk, 17 http://localhost/b.apk]",
                    sent.toString());
        } finally {
            SdkManager.getInstance().setBridge(SdkManager.DOWNLOAD_BRIDGE, null);
        }
    }
}
