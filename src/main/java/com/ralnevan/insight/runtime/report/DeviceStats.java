package com.ralnevan.insight.runtime.report;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.ralnevan.insight.InsightCore;

import java.util.LinkedList;

import org.json.JSONArray;

/**
 * The app's launch and Activity state, tracked through the Activity lifecycle: when the app was
 * launched, how many Activities it started, whether it is in the foreground and since when it is
 * in the background, and a trace of the last Activity events.
 */
public final class DeviceStats implements Application.ActivityLifecycleCallbacks {
    private static final int MAX_TRACE = 20;
    private static volatile DeviceStats instance;
    private static volatile long launchTime = -1;

    private final LinkedList<String> trace = new LinkedList<>();
    private volatile int createdCount;
    private volatile int startedCount;
    private volatile long backgroundSince = -1;

    private DeviceStats() {
    }

    /** The stats of this process; registers for the Activity lifecycle on first use. */
    public static DeviceStats create() {
        return getInstance();
    }

    public static DeviceStats getInstance() {
        if (instance == null) {
            synchronized (DeviceStats.class) {
                if (instance == null) {
                    DeviceStats stats = new DeviceStats();
                    Context context = InsightCore.getContext();
                    if (context != null && context.getApplicationContext() instanceof Application) {
                        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(stats);
                    }
                    launchTime = InsightCore.getInitTime();
                    instance = stats;
                }
            }
        }
        return instance;
    }

    /** When the app was launched (wall clock), or -1 before the monitor started. */
    public static long getLaunchTime() {
        return launchTime;
    }

    public static long getLongStat() {
        return getLaunchTime();
    }

    /** How many Activities the app has created since its launch. */
    public static int getIntStat() {
        return instance == null ? 0 : instance.createdCount;
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    /** How long the app has been in the background, 0 in the foreground. */
    public long getBackgroundTime() {
        return backgroundSince < 0 || isForeground() ? 0 : SystemClock.uptimeMillis() - backgroundSince;
    }

    public JSONArray getActivityTrace() {
        synchronized (trace) {
            return new JSONArray(trace);
        }
    }

    private void record(Activity activity, String event) {
        synchronized (trace) {
            trace.add(activity.getClass().getName() + " " + event + " " + System.currentTimeMillis());
            if (trace.size() > MAX_TRACE) {
                trace.removeFirst();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        createdCount++;
        record(activity, "onCreate");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        record(activity, "onStart");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        record(activity, "onResume");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        record(activity, "onPause");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount = Math.max(0, startedCount - 1);
        if (startedCount == 0) {
            backgroundSince = SystemClock.uptimeMillis();
        }
        record(activity, "onStop");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        record(activity, "onDestroy");
    }
}
