package com.syraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.syraria.sdk.UYMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Frequency control and thread pool of the signal collector.
 */
@RunWith(RobolectricTestRunner.class)
public class SyrariaTest {

    @Test
    public void frequencyStoreKeepsValuesOnceCollectorIsEnabled() {
        Application app = RuntimeEnvironment.getApplication();
        UYMManager.enableYm3(app, false);
        FrequencyController controller = new FrequencyController(app);

        controller.store.putLong("report", 42L);

        assertEquals(42L, controller.store.getLong("report", 0));
        assertEquals(7L, controller.store.getLong("missing", 7));
    }

    @Test
    public void threadPoolRunsSubmittedAndScheduledTasks() throws Exception {
        CountDownLatch ran = new CountDownLatch(2);

        ThreadPool.submit(ran::countDown);
        ThreadPool.schedule(ran::countDown, 50, TimeUnit.MILLISECONDS);

        assertTrue(ran.await(2, TimeUnit.SECONDS));
    }
}
