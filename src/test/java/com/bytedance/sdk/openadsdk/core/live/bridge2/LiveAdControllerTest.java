package com.bytedance.sdk.openadsdk.core.live.bridge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bykv.bridge.proto.value.builder.BridgeHelper;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.SdkStartReset;
import com.bytedance.sdk.openadsdk.core.AdRecordStore;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.api.nativead.listener.AdRecordHandler;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.click.action.AdRequestInterceptor;
import com.bytedance.sdk.openadsdk.core.feedback.action.BaseHandler;
import com.bytedance.sdk.openadsdk.core.interaction.BaseInteractionView;
import com.bytedance.sdk.openadsdk.core.interaction.NativeInteractionView;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** Live-room ads: the SDK's start hands the live plug-in its side, and a live ad's click opens its room through it. */
@RunWith(RobolectricTestRunner.class)
public class LiveAdControllerTest {

    /** The live plug-in as its host hands it in (bridge 2): it keeps the SDK's callback and answers room requests with roomAnswer. */
    private static class LivePlugin implements Bridge {
        final List<Integer> calls = new ArrayList<>();
        Bridge sdkSide;
        int roomAnswer;
        /** Its answer to the SDK's questions (method 7), such as whether it plays rooms in full screen. */
        Object eventAnswer;
        /** The last room request's parameters. */
        ParamBuilder<String, Object> room;

        @Override
        public <T> T call(int method, ValueSet values, Class<T> returnType) {
            calls.add(method);
            if (method == 9) {
                sdkSide = values.objectValue(0, Bridge.class);
            } else if (method == 0) {
                room = values.objectValue(0, ParamBuilder.class);
                return returnType.cast(roomAnswer);
            } else if (method == 7) {
                return (T) eventAnswer;
            }
            return null;
        }

        @Override
        public ValueSet values() {
            return null;
        }
    }

    private LivePlugin plugin;

    @Before
    public void startWithThePlugin() {
        plugin = new LivePlugin();
        SdkManager.getInstance().setBridge(2, plugin);
        TTAdSdk.init(RuntimeEnvironment.getApplication());
        assertNotNull(plugin.sdkSide);
        // the plug-in reports itself active (status 2) through the SDK's side
        plugin.sdkSide.call(2, BridgeHelper.create().put(0, 2).build(), Void.class);
    }

    @After
    public void reset() throws InterruptedException {
        AdEventReporter.setSink(null);
        SdkManager.getInstance().setBridge(2, null);
        SdkStartReset.reset();
    }

    private static AdModel liveAd(int liveMode) throws Exception {
        return new AdModel(new JSONObject().put("live_mode", liveMode).put("live_id", "42").put("config_json", "123").put("app_version", 5));
    }

    @Test
    public void aLiveAdsClickOpensItsRoomThroughThePlugin() throws Exception {
        assertTrue(SdkConstants.isLiveEnabled());
        AdModel ad = liveAd(2);
        BaseInteractionView view = new BaseInteractionView(RuntimeEnvironment.getApplication());
        final List<Integer> clicks = new ArrayList<>();
        view.getHandler(BaseHandler.class).setClickCallback(new BaseHandler.ClickCallback() {
            @Override
            public void onAction(View clicked, int type) {
                clicks.add(type);
            }
        });
        AdRequestInterceptor click = new AdRequestInterceptor(ad, RuntimeEnvironment.getApplication(), view);

        assertTrue(click.process(new HashMap<String, Object>()));
        assertTrue(plugin.calls.contains(0));
        // the room request carries the ad's room: its live id, under the bundle's id key
        Bundle room = null;
        for (Object value : plugin.room.toMap().values()) {
            room = value instanceof Bundle ? (Bundle) value : room;
        }
        assertEquals(42L, room.getLong(decrypt_string.decrypt(new int[]{62137, 203, 214, 214, 212, 230, 208, 221})));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, clicks.size());
    }

    @Test
    public void aLiveAdsClickOnItsNativeViewOpensItsRoomThroughThePlugin() throws Exception {
        AdModel ad = new AdModel(liveAd(2).getParsedJson().put("live_info", new JSONObject().put("room", "r1")));
        NativeInteractionView view = new NativeInteractionView(RuntimeEnvironment.getApplication(), ad, "slot", 2);
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        view.renderAd(container, null);
        container.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(plugin.calls.contains(0));
    }

    @Test
    public void theClickStaysWithTheOtherStepsWhenTheAdHasNoRoomOrThePluginRefuses() throws Exception {
        AdRequestInterceptor notLive = new AdRequestInterceptor(liveAd(0), RuntimeEnvironment.getApplication(), null);
        assertFalse(notLive.process(new HashMap<String, Object>()));
        assertFalse(plugin.calls.contains(0));

        plugin.roomAnswer = 3;
        AdRequestInterceptor refused = new AdRequestInterceptor(liveAd(2), RuntimeEnvironment.getApplication(), null);
        assertFalse(refused.process(new HashMap<String, Object>()));
        assertTrue(plugin.calls.contains(0));
    }

    @Test
    public void aDownloadAdsRoomTriesItsAppsDeepLinkOnlyWhereTheLiveDeepLinkIsAllowed() throws Exception {
        // An app-download live ad (app version 7) whose app is on the device, but whose live play
        // config is off: its room opens, its app's deep link is not tried, and the room's event
        // says why (3: the ad's live link is not supported), as the other live handler reports it.
        JSONObject app = new JSONObject().put(decrypt_string.decrypt(new int[]{51770, 91, 94, 94, 85, 84, 101, 74, 91, 72, 91, 87, 73}),
                new JSONObject().put("package_name", RuntimeEnvironment.getApplication().getPackageName()));
        AdModel ad = new AdModel(liveAd(2).getParsedJson().put("app_version", 7).put("signature", "live-dl").put("data_state", app));
        final List<JSONObject> events = new ArrayList<>();
        AdEventReporter.setSink(new AdEventReporter.Sink() {
            @Override
            public void onAdEvent(JSONObject event) {
                if ("live-dl".equals(event.optString("signature"))) {
                    events.add(event);
                }
            }
        });

        assertTrue(new AdRequestInterceptor(ad, RuntimeEnvironment.getApplication(), null).process(new HashMap<String, Object>()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(1, events.size());
        assertEquals(3, events.get(0).getInt("value"));
    }

    @Test
    public void aRoomOpenedInFullScreenCarriesNoLiveInfoCount() throws Exception {
        // The ad's live info asks to hand the plug-in a count once per request; a plug-in that
        // plays rooms in full screen (open mode 2) takes none, so the request is not marked as sent.
        plugin.eventAnswer = Boolean.TRUE;
        JSONObject info = new JSONObject().put(decrypt_string.decrypt(new int[]{4915, 82, 70, 71, 91, 108, 65, 86, 68, 82, 65, 87, 108, 84, 92, 95, 87}), 2);
        AdModel ad = new AdModel(liveAd(2).getParsedJson().put("request_id", "live-full").put("live_info", info));

        try {
            assertTrue(new AdRequestInterceptor(ad, RuntimeEnvironment.getApplication(), null).process(new HashMap<String, Object>()));

            assertTrue(plugin.calls.contains(0));
            assertEquals(null, AdRecordStore.get("live-full", Integer.class));
        } finally {
            AdRecordStore.remove("live-full");
        }
    }

    @Test
    public void aServedLiveAdMarksItsAnswersRequestAsHavingSentTheLiveInfoCount() throws Exception {
        // A live ad of an ad server answer, read as every ad load reads it, whose live info asks to hand the
        // plug-in a count once per request: its room takes the count, and the answer's request is marked as sent.
        JSONObject info = new JSONObject().put(decrypt_string.decrypt(new int[]{4915, 82, 70, 71, 91, 108, 65, 86, 68, 82, 65, 87, 108, 84, 92, 95, 87}), 2);
        JSONObject answer = new JSONObject().put("status_code", 0).put("request_id", "live-answer")
                .put("ads", new org.json.JSONArray().put(liveAd(2).getParsedJson().put("live_info", info)));
        AdModel ad = com.bytedance.sdk.openadsdk.core.AdSlotParser.ParseResult.parse(answer, null, null).response.getAdModel();
        try {
            assertTrue(new AdRequestInterceptor(ad, RuntimeEnvironment.getApplication(), null).process(new HashMap<String, Object>()));
            assertEquals(Integer.valueOf(1), AdRecordStore.get("live-answer", Integer.class));
        } finally {
            AdRecordStore.remove("live-answer");
        }
    }

    @Test
    public void theRoomsResultReachesTheRecordHandlerTheHostKeepsUnderTheAdsKey() throws Exception {
        // The host keeps its record handler under the ad's signature key (as an express or splash view's setter does).
        AdModel ad = new AdModel(liveAd(2).getParsedJson().put("signature_key", "live-record").put("request_id", "req-1"));
        final List<Integer> heard = new ArrayList<>();
        AdRecordStore.put(ad.getSignatureKey(), (AdRecordHandler) (type, data) -> heard.add(type));
        try {
            assertTrue(new AdRequestInterceptor(ad, RuntimeEnvironment.getApplication(), null).process(new HashMap<String, Object>()));
            // Not through LiveBridge's call(0, name, ...): its dispatch checks the name's hash first, which the strings stand-in's text does not match.
            java.lang.reflect.Field live = LiveManager.class.getDeclaredField("handler");
            live.setAccessible(true);
            ((LiveAdController) live.get(LiveManager.getInstance())).onResult(true, "none");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Collections.singletonList(1), heard);
        } finally {
            AdRecordStore.remove("live-record");
        }
    }
}
