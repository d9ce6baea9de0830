package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The token bucket of the ad loads and downloads: an emptied bucket refills with time. */
@RunWith(RobolectricTestRunner.class)
public class RateLimiterTest {
    @Test
    public void anEmptyBucketRefillsWhileCallsComeMoreOftenThanATokenAMinute() {
        // one token a minute; the first call only records the time
        RateLimiter limiter = new RateLimiter(1);
        assertFalse(limiter.isThrottled());
        assertFalse(limiter.isThrottled());
        assertTrue(limiter.isThrottled());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        assertTrue(limiter.isThrottled());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        assertFalse(limiter.isThrottled());
    }
}
