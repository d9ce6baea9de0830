package com.bytedance.sdk.openadsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.core.SdkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeUtilsTest {
    @Test
    public void eventsAndQueriesGoThroughTheHostBridge() {
        final List<String> calls = new ArrayList<>();
        SdkManager.getInstance().setBridge(4, new Bridge() {
            @Override
            public <T> T call(int type, ValueSet values, Class<T> returnType) {
                calls.add(type + ":" + values.objectValue(0, String.class));
                return type == 101 ? returnType.cast(42) : null;
            }

            @Override
            public ValueSet values() {
                return null;
            }
        });
        try {
            BridgeCaller.dispatch("shown");
            assertEquals(42, BridgeCaller.getKeyCode("other"));
            // Without an answer the query gives 0.
            assertEquals(0, BridgeCaller.getTimeoutValue("other"));
            assertEquals("100:shown", calls.get(0));
            assertEquals("101:other", calls.get(1));
            assertEquals("102:other", calls.get(2));
        } finally {
            SdkManager.getInstance().setBridge(4, null);
        }
        assertEquals(0, BridgeCaller.getKeyCode("other"));
    }

    @Test
    public void poolRunsTasksOffTheCallingThread() throws Exception {
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        final Thread caller = Thread.currentThread();
        final AtomicBoolean other = new AtomicBoolean();
        com.bytedance.sdk.openadsdk.executor.ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                other.set(Thread.currentThread() != caller);
                done.countDown();
            }
        });
        assertTrue(done.await(2, java.util.concurrent.TimeUnit.SECONDS));
        assertTrue(other.get());
    }

    @Test
    public void workFromAnotherThreadRunsOnTheMainThread() throws Exception {
        final AtomicBoolean onMain = new AtomicBoolean();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        onMain.set(Looper.myLooper() == Looper.getMainLooper());
                    }
                });
            }
        });
        worker.start();
        worker.join();
        assertFalse(onMain.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(onMain.get());
    }
}
