package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The tracker follows the app's activities: the one on screen, and whether the app is in the foreground. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundTrackerTest {
    /** The tracker is the process's: later tests find the app back on screen, as a new tracker finds it. */
    @After
    public void comeBackOnScreen() {
        Robolectric.buildActivity(Activity.class).setup();
    }

    @Test
    public void followsTheActivityOnScreenAndTheForeground() {
        ForegroundTracker tracker = ForegroundTracker.getInstance();
        tracker.init(RuntimeEnvironment.getApplication());
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertSame(first.get(), tracker.getCurrentActivity());
        assertTrue(tracker.isForeground());

        // switching to a second activity keeps the app in the foreground
        first.pause();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.stop();
        assertSame(second.get(), tracker.getCurrentActivity());
        assertTrue(tracker.isForeground());

        // the app leaves the screen once its last activity stops
        second.pause().stop();
        assertNull(tracker.getCurrentActivity());
        assertFalse(tracker.isForeground());
    }
}
