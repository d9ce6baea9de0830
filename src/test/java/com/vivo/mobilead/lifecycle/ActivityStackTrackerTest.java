package com.vivo.mobilead.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Job: the activity tracking keeps the names of the live activities in the order they were
 * opened. Driven through the tracker's own lifecycle callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityStackTrackerTest {

    @Test
    public void twoInstancesOfOneActivityKeepAnEntryUntilBothAreDestroyed() throws Exception {
        ActivityStackTracker tracker = ActivityStackTracker.getInstance();
        Field field = ActivityStackTracker.class.getDeclaredField("lifecycleCallbacks");
        field.setAccessible(true);
        Application.ActivityLifecycleCallbacks callbacks = (Application.ActivityLifecycleCallbacks) field.get(tracker);
        Activity first = Robolectric.buildActivity(Activity.class).get();
        Activity second = Robolectric.buildActivity(Activity.class).get();
        int before = tracker.getActivityStack().size();

        callbacks.onActivityCreated(first, null);
        callbacks.onActivityCreated(second, null);
        callbacks.onActivityDestroyed(first);
        assertEquals(before + 1, tracker.getActivityStack().size());
        callbacks.onActivityDestroyed(second);
        assertEquals(before, tracker.getActivityStack().size());
    }
}
