package com.bytedance.sdk.openadsdk.core.render.request;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A native ad's event report: the touch it carries gives the screen's orientation (1 portrait, 2 landscape). */
@RunWith(RobolectricTestRunner.class)
public class NativeAdRequestTest {
    @After
    public void tearDown() {
        AdEventReporter.setSink(null);
        RuntimeEnvironment.setQualifiers("port");
    }

    @Test
    public void reportInLandscapeCarriesOrientationTwo() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.setQualifiers("land");
        final List<JSONObject> events = new CopyOnWriteArrayList<>();
        AdEventReporter.setSink(new AdEventReporter.Sink() {
            @Override
            public void onAdEvent(JSONObject event) {
                // only this ad's events: events held from earlier tests come first
                if ("feed_ad".equals(event.optString("tag")) && "nar-1".equals(event.optString("signature"))) {
                    events.add(event);
                }
            }
        });
        NativeAdRequest request = new NativeAdRequest(new AdModel(new JSONObject().put("ad_id", "n1").put("signature", "nar-1")), RuntimeEnvironment.getApplication());
        request.setActionType("feed_ad");

        request.handle(new HashMap<String, Object>());

        assertEquals(1, events.size());
        assertEquals(2, events.get(0).getJSONObject("extra").getJSONObject("touch").getInt("orientation"));
    }
}
