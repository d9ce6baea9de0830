package com.efs.sdk.base.core.stat.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.common.decrypt_string;
import com.efs.sdk.base.core.cache.CacheManager;
import com.efs.sdk.base.core.util.concurrent.ThreadPoolHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WaStatAggregatorTest {
    /** Statistics events are cached as logs of the type that the special sender sends. */
    private static final String STAT_LOG = decrypt_string.decrypt(new int[]{55079, 80, 70}) + "_";

    @Test
    public void flushSendsOneEventPerCounterWithItsCount() throws Exception {
        // the sending round that the app's start queued has run before the event is cached
        CountDownLatch idle = new CountDownLatch(1);
        new Handler(ThreadPoolHelper.handlerThread.getLooper()).post(idle::countDown);
        assertTrue(idle.await(5, TimeUnit.SECONDS));

        WaStatAggregator aggregator = new WaStatAggregator();
        aggregator.countEvent("net", "request", "wifi ");
        aggregator.countEvent("net", "request", "wifi");
        aggregator.flush();

        File[] logs = CacheManager.getLogDir().listFiles((dir, name) -> name.startsWith(STAT_LOG));
        try {
            assertEquals(1, logs.length);
            String event = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
            assertTrue(event, event.contains("request") && event.contains(":2"));
        } finally {
            for (File log : logs) {
                log.delete();
            }
        }
        // a second flush has nothing left to send
        aggregator.flush();
        File[] after = CacheManager.getLogDir().listFiles((dir, name) -> name.startsWith(STAT_LOG));
        assertEquals(0, after.length);
    }
}
