package com.bytedance.sdk.openadsdk.core.net;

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

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {
    @After
    public void tearDown() {
        AdEventReporter.setSink(null);
    }

    /** A stat code is built by the report singleton into its payload off the caller's thread and goes to the stat log under the code report's name. */
    @Test
    public void codeReportIsBuiltAndLogged() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        // the code report's name and the payload's position field, as the singleton writes them
        final String label = decrypt_string.decrypt(new int[]{19700, 156, 149, 135, 171, 132, 134, 145, 171, 134, 145, 133});
        final String position = decrypt_string.decrypt(new int[]{16671, 122, 109, 109, 112, 109, 64, 124, 112, 123, 122});
        final CountDownLatch sent = new CountDownLatch(1);
        AdEventReporter.setSink(new AdEventReporter.Sink() {
            @Override
            public void onAdEvent(JSONObject e) {
                // only this code's report: events held from earlier tests come first
                JSONObject extra = e.optJSONObject("extra");
                if ("stats".equals(e.optString("tag")) && label.equals(e.optString("label"))
                        && extra != null && extra.optInt(position) == 7) {
                    sent.countDown();
                }
            }
        });
        ReportManager.getInstance().reportCodeOnly(7);
        assertTrue(sent.await(5, TimeUnit.SECONDS));
    }
}
