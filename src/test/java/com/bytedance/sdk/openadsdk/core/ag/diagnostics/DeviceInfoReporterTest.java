package com.bytedance.sdk.openadsdk.core.ag.diagnostics;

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

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoReporterTest {
    /** The key of the device check's data block in its extra information. */
    private static final String DATA_KEY = decrypt_string.decrypt(new int[]{35080, 111, 109, 102, 109, 122, 105, 100,
            87, 120, 105, 122, 105, 101, 123});

    /** The report's once-per-process instance is taken off too, as a fresh process has it, so a later start reports again. */
    @After
    public void tearDown() throws ReflectiveOperationException {
        AdEventReporter.setSink(null);
        java.lang.reflect.Field instance = DeviceInfoReporter.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The device check's report runs once per process, in the background, and its information goes to the stat log. */
    @Test
    public void reportGoesToTheStatLogOnce() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        final List<JSONObject> events = new CopyOnWriteArrayList<>();
        final CountDownLatch sent = new CountDownLatch(1);
        AdEventReporter.setSink(new AdEventReporter.Sink() {
            @Override
            public void onAdEvent(JSONObject event) {
                // other tests' background reports may still arrive: only the device check's own count
                if (String.valueOf(event.opt("extra")).contains(DATA_KEY)) {
                    events.add(event);
                    sent.countDown();
                }
            }
        });
        DeviceInfoReporter.start();
        DeviceInfoReporter.start();
        assertTrue(sent.await(3, TimeUnit.SECONDS));
        Thread.sleep(200);
        assertEquals(1, events.size());
        assertEquals("stats", events.get(0).getString("tag"));
        assertTrue(events.get(0).has("extra"));
        // The run just made falls within the window that other reports flag.
        assertTrue(DeviceInfoReporter.isWithinWindow());
    }
}
