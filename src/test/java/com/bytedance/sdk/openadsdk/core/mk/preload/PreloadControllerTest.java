package com.bytedance.sdk.openadsdk.core.mk.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.warmup.PreloadStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreloadControllerTest {

    /** The warm-up runs only once its last preload is older than the interval; a due one warms the component within its wait and records its preload time (refresh time 0). */
    @Test
    public void warmUpRunsWhenDueAndRecordsItsOutcome() {
        SdkContext.init(RuntimeEnvironment.getApplication());
        PreloadStore store = PreloadStore.getInstance();
        long future = System.currentTimeMillis() + 60_000L;
        store.setTimes(future, 0L);
        new PreloadController().preload(null, 0);
        assertEquals(future, store.getPreloadTime());
        assertEquals(0L, store.getRefreshTime());

        store.setTimes(0L, 0L);
        long before = System.currentTimeMillis();
        new PreloadController().preload(null, 0);
        assertTrue(store.getPreloadTime() >= before);
        assertEquals(0L, store.getRefreshTime());
    }
}
