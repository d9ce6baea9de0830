package com.bytedance.sdk.openadsdk.core.expressview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The express ad's pending keys: a key that was added is reported once when completed; an unknown or repeated completion reports nothing. */
@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    /** The stat report the completed key goes out under. */
    private static final String COMPLETED = decrypt_string.decrypt(new int[]{21112, 20, 17, 11, 12, 29, 22, 29, 10, 39, 8, 10, 23, 27, 29, 11, 11, 39, 26, 13, 12, 39, 22, 23, 12, 39, 10, 29, 31, 17, 11, 12, 29, 10});

    @After
    public void tearDown() {
        AdEventReporter.setSink(null);
    }

    @Test
    public void addedKeyIsReportedOnceWhenCompleted() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        final List<JSONObject> reports = new CopyOnWriteArrayList<>();
        final CountDownLatch first = new CountDownLatch(1);
        AdEventReporter.setSink(new AdEventReporter.Sink() {
            @Override
            public void onAdEvent(JSONObject event) {
                // the completed report that names its key
                if (COMPLETED.equals(event.optString("label")) && event.optJSONObject("extra").toString().contains("render-1")) {
                    reports.add(event);
                    first.countDown();
                }
            }
        });

        EventReporter.completePendingKey("never-added");
        EventReporter.addPendingKey("render-1");
        EventReporter.completePendingKey("render-1");
        EventReporter.completePendingKey("render-1");

        assertTrue(first.await(5, TimeUnit.SECONDS));
        Thread.sleep(300);
        assertEquals(1, reports.size());
        assertEquals("stats", reports.get(0).getString("tag"));
    }
}
