package com.ss.android.downloadlib.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;
import com.ss.android.download.api.config.JsonConfigSource;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The delayed foreground checks of the download SDK. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCheckSchedulerTest {

    @Test
    public void theConfiguredDelayIsTakenInSeconds() throws Exception {
        // a one second delay (its key is a hidden string)
        final JSONObject config = new JSONObject().put(decrypt_string.decrypt(new int[]{7885, 174, 165, 168, 174, 166, 146,
                172, 163, 146, 191, 168, 190, 184, 161, 185, 146, 169, 168, 161, 172, 180}), 1);
        AdDownloadConfig.setJsonConfigSource(new JsonConfigSource() {
            @Override
            public JSONObject getConfig() {
                return config;
            }
        });
        final CountDownLatch done = new CountDownLatch(1);
        try {
            DownloadCheckScheduler.getInstance().checkWithConfiguredDelay(new CheckCallback() {
                @Override
                public void onCheckResult(boolean passed) {
                    done.countDown();
                }
            });
            assertFalse(done.await(500, TimeUnit.MILLISECONDS));
            assertTrue(done.await(5, TimeUnit.SECONDS));
        } finally {
            AdDownloadConfig.setJsonConfigSource(null);
        }
    }
}
