package com.qq.e.comm.plugin.util.pagecache;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache2.EventSource;
import com.qq.e.comm.plugin.cache2.ServiceLocator;
import com.qq.e.comm.plugin.callback.biz.LifecycleCallback;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicLong;

/** An ad page's time in view: the page cache's timer counts while the page is resumed, not while it is paused. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleCacheTimerTest {

    @Test
    public void timeInViewCountsOnlyWhileThePageIsResumed() {
        SdkInit.init(RuntimeEnvironment.getApplication(), new JSONObject());
        AdData ad = new AdData("posPage", null, null, null, AdType.DEFAULT, new JSONObject(), AdLoadMode.DEFAULT);
        final AtomicLong inView = new AtomicLong(-1);
        PageCache cache = new PageCache(ad);
        cache.setListenerAndTimer(new PageCacheListener() {
            @Override
            public void updateExposureTime(long totalMillis) {
                inView.set(totalMillis);
            }

            @Override
            public long getExposureStandardTime() {
                return Long.MAX_VALUE;
            }

            @Override
            public void onFullExposure(long totalMillis) {
            }
        }, true);
        EventSource<LifecycleCallback.LifecycleEvent> lifecycle =
                ServiceLocator.get(ad.getAdSource(), LifecycleCallback.class).onLifecycleChanged();
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        try {
            lifecycle.dispatch(LifecycleCallback.LifecycleEvent.RESUME);
            looper.idleFor(Duration.ofMillis(1000));
            lifecycle.dispatch(LifecycleCallback.LifecycleEvent.PAUSE);
            looper.idleFor(Duration.ofMillis(3000));
            lifecycle.dispatch(LifecycleCallback.LifecycleEvent.RESUME);
            looper.idleFor(Duration.ofMillis(500));
            assertEquals(1500, inView.get());
        } finally {
            cache.release();
        }
    }
}
