package com.bytedance.sdk.openadsdk.core.tracking;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The ad event log: what reaches the network layer's sink. */
public class AdEventReporterTest {
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        AdEventReporter.setSink(null);
    }

    @Test
    public void eventsBeforeTheSinkWaitAndKeepTheAdsSignature() throws Exception {
        AdEventReporter.setSink(null);
        AdModel ad = new AdModel(new JSONObject().put("signature", "sig-1"));
        AdEventReporter.sendEvent(ad, "splash_ad", "click");
        AdEventReporter.sendEventWithValue(ad, "splash_ad", "open_url", "app://x");
        AdEventReporter.sendEvent(ad, "splash_ad", null);

        AdEventReporter.setSink(new AdEventReporter.Sink() {
            @Override
            public void onAdEvent(JSONObject event) {
                received.add(event);
            }
        });

        assertEquals(2, received.size());
        assertEquals("click", received.get(0).getString("label"));
        assertEquals("sig-1", received.get(0).getString("signature"));
        assertEquals("app://x", received.get(1).getJSONObject("extra").getString("value"));
    }
}
