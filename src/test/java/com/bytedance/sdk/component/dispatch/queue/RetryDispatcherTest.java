package com.bytedance.sdk.component.dispatch.queue;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A failed upload is tried again later, each retry kind waiting 1 to 4 times its base delay. */
@RunWith(RobolectricTestRunner.class)
public class RetryDispatcherTest {

    @Test
    public void retriesBackOffInFourStepsPerKind() {
        List<Long> delays = new ArrayList<>();
        List<Integer> kinds = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                kinds.add(msg.what);
                delays.add(uptimeMillis - SystemClock.uptimeMillis());
                return true;
            }
        };
        RetryDispatcher retry = new RetryDispatcher(null, null);

        for (int i = 0; i < 5; i++) {
            retry.scheduleMessage(2, 30000L, handler);
        }
        assertEquals(Arrays.asList(30000L, 60000L, 90000L, 120000L, 30000L), delays);

        delays.clear();
        retry.scheduleMessage(3, 15000L, handler);
        retry.scheduleMessage(3, 15000L, handler);
        assertEquals(Arrays.asList(15000L, 30000L), delays);

        delays.clear();
        retry.scheduleMessage(7, 15000L, handler);
        assertEquals(0, delays.size());
        assertEquals(Arrays.asList(2, 2, 2, 2, 2, 3, 3), kinds);
    }
}
