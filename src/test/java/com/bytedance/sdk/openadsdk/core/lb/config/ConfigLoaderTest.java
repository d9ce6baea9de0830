package com.bytedance.sdk.openadsdk.core.lb.config;

import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.utils.TextCodec;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The remote config load: a config kept from an earlier load answers without a request, and the load is reported with its key and address. */
@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {
    // ConfigLoader's preferences, as the code names them.
    private static final String PREFS = decrypt_string.decrypt(new int[]{21266, 103, 113, 122, 115, 123, 124, 77, 118, 115, 102, 115});

    @After
    public void tearDown() {
        AdEventReporter.setSink(null);
    }

    @Test
    public void keptConfigAnswersAndTheLoadIsReported() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().getSharedPreferences(PREFS, 0).edit()
                .putString("remote-config", TextCodec.encode(new JSONObject().put("k", 1).toString())).commit();
        final CountDownLatch reported = new CountDownLatch(1);
        AdEventReporter.setSink(event -> {
            String text = event.toString();
            if (text.contains("127.0.0.1:9") && text.contains("remote-config")) {
                reported.countDown();
            }
        });

        // nothing listens on port 9: only the kept config can answer
        ConfigLoader.loadConfig("remote-config", "http://127.0.0.1:9/config");

        assertTrue(reported.await(5, TimeUnit.SECONDS));
    }
}
