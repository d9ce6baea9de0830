package com.bytedance.sdk.openadsdk.core.lb.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.panglearmor.cache.RemoteConfig;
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

    @Test
    public void keptConfigIsApplied() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        // the kept config's monitor block and its timeout, under the names the code reads
        JSONObject monitor = new JSONObject().put(decrypt_string.decrypt(new int[]{2264, 177, 182, 172, 189, 170, 174, 185, 180}), 4321L);
        JSONObject config = new JSONObject().put(decrypt_string.decrypt(new int[]{9214, 155, 136, 155, 144, 138, 161, 138, 155, 147, 142, 146, 159, 138, 155}), monitor);
        RuntimeEnvironment.getApplication().getSharedPreferences(PREFS, 0).edit()
                .putString("applied-config", TextCodec.encode(config.toString())).commit();

        ConfigLoader.loadConfig("applied-config", "http://127.0.0.1:9/config");

        assertEquals(4321L, RemoteConfig.getInstance().getTimeoutMs());
    }
}
