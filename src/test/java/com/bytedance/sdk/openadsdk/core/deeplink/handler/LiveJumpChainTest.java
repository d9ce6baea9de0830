package com.bytedance.sdk.openadsdk.core.deeplink.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.live.bridge2.LiveEventListener;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The click chain's live-room link: it takes the click when the room opens, else hands it on. */
@RunWith(RobolectricTestRunner.class)
public class LiveJumpChainTest {
    @After
    public void tearDown() {
        LiveManager.getInstance().setHandler(null);
    }

    /** The live plug-in's answer to a room request, as the plug-in's handler gives it. */
    private static void pluginAnswers(final int code) {
        LiveManager.getInstance().setHandler(new LiveEventListener() {
            @Override public void setBridge(Bridge bridge) { }
            @Override public boolean isSupportedType(String configJson, int appVersion) { return true; }
            @Override public int openLiveRoom(Context context, AdModel request, Map<String, Object> extraData) { return code; }
        });
    }

    @Test
    public void roomOpenTakesTheClickOtherwiseTheNextLinkGetsIt() throws Exception {
        final List<String> next = new ArrayList<>();
        AdModel ad = new AdModel(new JSONObject());
        LiveJumpHandler handler = new LiveJumpHandler(ad, RuntimeEnvironment.getApplication(), "slot-1", null);
        handler.setNextHandler(params -> next.add("next") || true);

        assertTrue(handler.handle(new HashMap<>()));
        assertEquals(1, next.size());

        pluginAnswers(11);
        assertTrue(handler.handle(new HashMap<>()));
        assertEquals(2, next.size());

        pluginAnswers((101 << 8) | 0);
        assertTrue(handler.handle(new HashMap<>()));
        assertEquals(2, next.size());

        handler.setNextHandler(null);
        pluginAnswers(13);
        assertFalse(handler.handle(new HashMap<>()));
    }
}
