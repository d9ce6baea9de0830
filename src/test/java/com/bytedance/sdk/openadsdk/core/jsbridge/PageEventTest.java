package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** An event the ad page sends goes on the ad event log under the page's ad while its controller lives. */
@RunWith(RobolectricTestRunner.class)
public class PageEventTest {
    @After
    public void tearDown() {
        AdEventReporter.setSink(null);
    }

    @Test
    public void pageEventIsLoggedUnderTheAd() throws Exception {
        final List<JSONObject> logged = new ArrayList<>();
        AdEventReporter.setSink(event -> {
            if ("sig-9".equals(event.optString("signature"))) {
                logged.add(event);
            }
        });
        AdModel ad = new AdModel(new JSONObject().put("signature", "sig-9"));
        EventHandler handler = new EventHandler(new AdController(RuntimeEnvironment.getApplication()), ad);

        handler.execute(new JSONObject().put("tag", "playable").put("label", "play_start")
                .put("extra", new JSONObject().put("round", 2)), null);
        handler.execute(new JSONObject().put("tag", "playable"), null);

        assertEquals(1, logged.size());
        JSONObject event = logged.get(0);
        assertEquals("play_start", event.getString("label"));
        assertEquals("sig-9", event.getString("signature"));
        assertEquals(2, event.getJSONObject("extra").getInt("round"));
    }
}
