package com.bytedance.sdk.openadsdk.core.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.payload.TaskResult;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.stats.task.ReportRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The ad event log and the stat log on it: what reaches the network layer's sink. */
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

    @Test
    public void statRequestIsBuiltOffTheCallerAndSentUnderItsKey() throws Exception {
        final CountDownLatch sent = new CountDownLatch(1);
        AdEventReporter.setSink(new AdEventReporter.Sink() {
            @Override
            public void onAdEvent(JSONObject event) {
                received.add(event);
                sent.countDown();
            }
        });
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() {
                throw new IllegalStateException("no record");
            }
        }, "broken");
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() {
                return new TaskResult() {
                    @Override
                    public JSONObject toJson() {
                        return new JSONObject();
                    }
                };
            }
        }, "device_info");

        assertTrue(sent.await(2, TimeUnit.SECONDS));
        Thread.sleep(100);
        assertEquals(1, received.size());
        assertEquals("stats", received.get(0).getString("tag"));
        assertEquals("device_info", received.get(0).getString("label"));
    }
}
