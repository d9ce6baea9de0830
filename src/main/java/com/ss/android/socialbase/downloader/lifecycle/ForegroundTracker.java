/*
 * Tracks whether the app's activities are in the foreground by registering activity lifecycle
 * callbacks on the Application given to init, and passes each foreground/background transition to
 * the registered listeners and then to one optional state listener. currentActivityHash holds the
 * hash of the last started or resumed activity. A start or resume while it is 0 signals
 * foreground, and stopping that same activity resets it to 0 and signals background.
 * foregroundState caches the last transition, and isForeground fills it from a process-name check
 * before any transition. Nothing is tracked until init receives an Application context.
 */
package com.ss.android.socialbase.downloader.lifecycle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.message.DownloadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ForegroundTracker {

    /**
     * Guarded by synchronizing on the list itself; addListener keeps it free of duplicates.
     */
    private final List<ForegroundListener> listeners = new ArrayList<>();
    /**
     * -1 means unknown, 1 foreground and 0 background; volatile because callbacks write it and any
     * thread may read it.
     */
    private volatile int foregroundState = -1;
    /**
     * True from a pause until the next start, resume or stop.
     */
    private volatile boolean inBackground = false;

    private Application application;
    private ActivityCallback stateListener;
    /**
     * 0 means no activity is tracked; otherwise the hash of the most recently started or resumed
     * activity.
     */
    private int currentActivityHash;
    /**
     * Held weakly, so the tracker does not keep the activity reachable.
     */
    private WeakReference<Activity> currentActivity;

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    currentActivity = new WeakReference<>(activity);
                    // The previous hash is read before it is overwritten, so the check below sees
                    // whether any activity was tracked.
                    int i = currentActivityHash;
                    if (null != activity) {
                        currentActivityHash = activity.hashCode();
                    }
                    inBackground = false;
                    // Foreground starts when no activity was tracked before
                    if (0 == i) {
                        notifyForeground();
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    int i = currentActivityHash;
                    inBackground = false;
                    if (null != activity) {
                        currentActivityHash = activity.hashCode();
                    }
                    if (0 == i) {
                        notifyForeground();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    inBackground = true;
                    // Adopting a paused activity when none is tracked lets its later stop still
                    // signal background.
                    if (0 == currentActivityHash && null != activity) {
                        currentActivityHash = activity.hashCode();
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Only the tracked activity's stop counts. Moving from A to B inside the app
                    // runs A paused, B started and resumed, then A stopped; by then the hash is
                    // B's, so no background event fires. Stopping B with nothing after it resets
                    // the hash to 0 and notifies background.
                    if (null != activity && activity.hashCode() == currentActivityHash) {
                        currentActivityHash = 0;
                        notifyBackground();
                    }
                    inBackground = false;
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };

    private ForegroundTracker() {
    }

    public static ForegroundTracker getInstance() {
        return Holder.instance;
    }

    public void init(Context context) {
        // Double-checked locking registers the callbacks once, even under concurrent calls;
        // contexts that are not an Application are ignored.
        if (application == null && context instanceof Application) {
            synchronized (this) {
                if (application == null) {
                    application = (Application) context;
                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                }
            }
        }
    }

    public void setStateListener(ActivityCallback listener) {
        // A single extra listener that is notified after the list; each call replaces the previous
        // one.
        this.stateListener = listener;
    }


    public boolean isForeground() {
        int state = foregroundState;
        // Until the first transition, the answer comes from the process check and is cached; a
        // later transition overwrites it.
        if (state == -1) {
            state = isMainProcess() ? 1 : 0;
            foregroundState = state;
        }
        return state == 1;
    }

    // True while in the foreground and no activity is currently paused
    public boolean isInBackground() {
        return isForeground() && !inBackground;
    }

    public void addListener(ForegroundListener listener) {
        // Null is ignored; listeners already present (by equals) are not added again.
        if (listener == null) return;
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(ForegroundListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Returns a copy so listeners run outside the lock and may add or remove themselves while
     * being notified; returns null when empty.
     */
    private Object[] snapshotListeners() {
        synchronized (listeners) {
            return listeners.size() > 0 ? listeners.toArray() : null;
        }
    }

    private void notifyForeground() {
        // The state is set before any listener runs, so a listener calling isForeground already
        // sees the new value.
        foregroundState = 1;
        Object[] arr = snapshotListeners();
        if (arr != null) {
            for (Object o : arr) {
                ((ForegroundListener) o).onForeground();
            }
        }
        // Read into a local, so a concurrent setStateListener(null) cannot null it between the
        // check and the call.
        ActivityCallback callback = stateListener;
        if (callback != null) {
            callback.onForeground();
        }
    }

    private void notifyBackground() {
        foregroundState = 0;
        Object[] arr = snapshotListeners();
        if (arr != null) {
            for (Object o : arr) {
                ((ForegroundListener) o).onBackground();
            }
        }
        ActivityCallback callback = stateListener;
        if (callback != null) {
            callback.onBackground();
        }
    }

    /**
     * False if init has not run or anything throws; otherwise true when the process name from
     * DownloadUtils equals the package name.
     */
    private boolean isMainProcess() {
        try {
            Context context = application;
            if (context == null) {
                return false;
            }
            ActivityManager am = (ActivityManager) context
                    .getSystemService(decrypt_string.decrypt(new int[]{39963, 122, 120, 111, 114, 109, 114, 111, 98}));
            return TextUtils.equals(context.getPackageName(),
                    DownloadUtils.getProcessName(context));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    /**
     * No-op defaults let an implementer override only the transition it cares about.
     */
    public interface ActivityCallback extends ForegroundListener {
        @Override
        default void onForeground() {
        }

        @Override
        default void onBackground() {
        }
    }

    /**
     * Lazy holder: the instance is created on the first getInstance call, and class initialization
     * makes that creation thread-safe.
     */
    private static class Holder {
        private static final ForegroundTracker instance = new ForegroundTracker();
    }

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }
}
