package com.bytedance.sdk.openadsdk.core.device;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app's activities (registered on the application): whether the app is in the
 * background, its moves to and from the foreground for one listener, and the activities' lifecycle
 * for one listener (the ad's window waiting for the user to come back).
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public interface ForegroundListener {
        void onBackground();

        void onForeground();
    }

    public interface LifecycleListener {
        void onCreate();

        void onStart();

        void onResume();

        void onPause();

        void onStop();

        void onDestroy();
    }

    private int startedCount;
    private volatile java.lang.ref.WeakReference<Activity> resumed;
    private volatile ForegroundListener listener;
    private volatile LifecycleListener lifecycleListener;

    /** No activity started: the app shows nothing. */
    public boolean isInBackground() {
        return startedCount <= 0;
    }

    /** The activity resumed last, while it is still alive; null when none. */
    public Activity getCurrentActivity() {
        java.lang.ref.WeakReference<Activity> ref = resumed;
        Activity activity = ref != null ? ref.get() : null;
        return activity != null && !activity.isFinishing() ? activity : null;
    }

    /** Replaces the foreground listener; null clears it. */
    public void setListener(ForegroundListener listener) {
        this.listener = listener;
    }

    public void addAdWindowListener(LifecycleListener listener) {
        this.lifecycleListener = listener;
    }

    public void clearLifecycleListener() {
        this.lifecycleListener = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LifecycleListener l = lifecycleListener;
        if (l != null) {
            l.onCreate();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        ForegroundListener f = listener;
        if (startedCount == 1 && f != null) {
            f.onForeground();
        }
        LifecycleListener l = lifecycleListener;
        if (l != null) {
            l.onStart();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = new java.lang.ref.WeakReference<>(activity);
        LifecycleListener l = lifecycleListener;
        if (l != null) {
            l.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LifecycleListener l = lifecycleListener;
        if (l != null) {
            l.onPause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
        ForegroundListener f = listener;
        if (startedCount == 0 && f != null) {
            f.onBackground();
        }
        LifecycleListener l = lifecycleListener;
        if (l != null) {
            l.onStop();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LifecycleListener l = lifecycleListener;
        if (l != null) {
            l.onDestroy();
        }
    }
}
