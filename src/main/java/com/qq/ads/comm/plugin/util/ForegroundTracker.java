/*
 * Tracks whether the app is in the foreground from activity lifecycle callbacks, which init
 * registers only for an Application. lastActivityHash holds the hash of the last started or
 * resumed activity, with 0 meaning none: a start or resume seen while it is 0 is a foreground
 * transition, and stopping the recorded activity is a background one. Each transition sets state
 * at once, then through ThreadUtil offers it to every listener and drops those that report they
 * are done. Listener additions and removals also go through ThreadUtil and are posted while a
 * dispatch runs.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.qq.e.comm.plugin.core.PluginManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A process-wide singleton. It follows foreground and background transitions through activity
 * lifecycle callbacks and notifies listeners on ThreadUtil.
 */
public class ForegroundTracker {

    /**
     * UNKNOWN lasts until the first transition or the first isForeground call.
     */
    static class State {

        static int UNKNOWN = -1;
        static int BACKGROUND = 0;
        static int FOREGROUND = 1;

    }

    /**
     * Returning true from either method removes the listener after that notification; false keeps
     * it for later transitions.
     */
    public interface Listener {

        boolean isDoneOnForeground();

        boolean isDoneOnBackground();
    }

    /**
     * onExpire runs only if the listener is still registered when the addExpiringListener timeout
     * fires.
     */
    public interface ExpiringListener extends Listener {

        void onExpire();
    }

    /**
     * Set on every resume and cleared on stop only when the stopped activity is that same
     * instance.
     */
    private volatile Activity currentActivity;
    /**
     * True while a listener callback runs, so add and remove calls made from inside it are
     * deferred.
     */
    private volatile boolean dispatching;
    private Context context;
    private int lastActivityHash;
    /**
     * Stays -1 until the first resume whose activity has an intent; then it becomes 1 if that
     * intent has source bounds, otherwise 0, and is not changed again.
     */
    private volatile int launchSource = -1;

    private final List<Listener> listeners = new ArrayList<>();

    private volatile int state = State.UNKNOWN;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity,
                                      Bundle savedInstanceState) {
            logEvent(com.common.decrypt_string.decrypt(new int[]{41771, 68, 69, 106, 72, 95, 66, 93, 66, 95, 82, 104, 89, 78, 74, 95, 78, 79}), activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            logEvent(com.common.decrypt_string.decrypt(new int[]{26147, 76, 77, 98, 64, 87, 74, 85, 74, 87, 90, 103, 70, 80, 87, 81, 76, 90, 70, 71}),
                    activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            logEvent(com.common.decrypt_string.decrypt(new int[]{11033, 118, 119, 88, 122, 109, 112, 111, 112, 109, 96, 73, 120, 108, 106, 124, 125}),
                    activity);
            // When nothing is recorded, the paused activity is recorded so that its later stop
            // matches and reports background, and a following resume is not counted as a new
            // foreground entry.
            if (lastActivityHash == 0 && activity != null) {
                lastActivityHash = activity.hashCode();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            logEvent(com.common.decrypt_string.decrypt(new int[]{9825, 14, 15, 32, 2, 21, 8, 23, 8, 21, 24, 51, 4, 18, 20, 12, 4, 5}), activity);
            currentActivity = activity;
            int lastHachCode = lastActivityHash;
            if (activity != null) {
                lastActivityHash = activity.hashCode();
            }
            // Catches a resume with no start seen first, such as when callbacks were registered
            // after an activity started; after a normal start the hash is already set, so
            // onForeground does not fire twice.
            if (lastHachCode == 0) {
                onForeground();
            }

            if (launchSource < 0 && currentActivity != null
                    && currentActivity.getIntent() != null) {
                launchSource = (currentActivity.getIntent()
                        .getSourceBounds() == null ? 0 : 1);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity,
                                                Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            logEvent(com.common.decrypt_string.decrypt(new int[]{46139, 84, 85, 122, 88, 79, 82, 77, 82, 79, 66, 104, 79, 90, 73, 79, 94, 95}), activity);
            int activityHashCode = lastActivityHash;
            lastActivityHash = (activity != null ? activity.hashCode() : activityHashCode);
            if (activityHashCode == 0) {
                onForeground();
            }

        }

        @Override
        public void onActivityStopped(Activity activity) {

            logEvent(com.common.decrypt_string.decrypt(new int[]{38574, 193, 192, 239, 205, 218, 199, 216, 199, 218, 215, 253, 218, 193, 222, 222, 203, 202}), activity);
            if (currentActivity == activity) {
                currentActivity = null;
            }

            // Switching screens reports no background: after A starts and then B starts, the
            // recorded hash is B's, so A's stop is ignored and only B's stop resets it to 0.
            if (activity != null && activity.hashCode() == lastActivityHash) {
                lastActivityHash = 0;
                onBackground();
            }

        }
    };

    private ForegroundTracker() {
    }

    private void logEvent(String event, Activity activity) {}

    public static ForegroundTracker getInstance() {
        return Holder.INSTANCE;
    }

    private void onBackground() {
        state = State.BACKGROUND;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                Iterator<Listener> it = listeners.iterator();
                while (it.hasNext()) {
                    Listener listener = it.next();
                    // The flag makes addListener or removeListener called from this callback post
                    // their change; changing the ArrayList directly during this iteration would
                    // throw ConcurrentModificationException on the next step.
                    dispatching = true;
                    if (listener.isDoneOnBackground()) {
                        it.remove();
                    }
                    dispatching = false;
                }
            }
        });
    }

    private void onForeground() {
        state = State.FOREGROUND;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                Iterator<Listener> it = listeners.iterator();
                while (it.hasNext()) {
                    Listener listener = it.next();
                    dispatching = true;
                    if (listener.isDoneOnForeground()) {
                        it.remove();
                    }
                    dispatching = false;
                }
            }
        });
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void init(Context context) {
        // Another kind of Context registers no callbacks and is kept only for the ScreenInfo
        // checks.
        this.context = context;
        if (context instanceof Application) {
            ((Application)context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public void addListener(final Listener listener) {
        if (listener == null) {
            return;
        }
        final Runnable action = new Runnable() {
            @Override
            public void run() {
                // A listener added twice is registered once.
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        };
        // While listeners are being dispatched, the change is posted instead of run directly.
        if (dispatching) {
            ThreadUtil.post(action);
        } else {
            ThreadUtil.execute(action);
        }
    }

    public boolean addExpiringListener(final ExpiringListener listener) {
        // Returns false without registering when neither the tracked state nor the ScreenInfo
        // process check reports foreground.
        if (!isForeground() && !ScreenInfo.isInForegroundProcess(context)) {
            return false;
        }
        addListener((Listener) listener);
        // Timeout in milliseconds from the state store, default 2000. When it fires, onExpire is
        // called only if the remove succeeds, so a listener that already finished and left the
        // list is not expired.
        long timeoutMS = PluginManager.getInstance().getStateStore().getInt(com.common.decrypt_string.decrypt(new int[]{57795, 160, 162, 161, 183}), 2000);
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null && listeners.remove(listener)) {
                    listener.onExpire();
                }
            }
        }, timeoutMS);
        return true;
    }

    public void removeListener(final Listener listener) {
        if (listener == null) {
            return;
        }
        final Runnable action = new Runnable() {
            @Override
            public void run() {
                listeners.remove(listener);
            }
        };
        if (dispatching) {
            ThreadUtil.post(action);
        } else {
            ThreadUtil.execute(action);
        }
    }

    public boolean isForeground() {
        // The unknown state is resolved once from ScreenInfo; later lifecycle transitions
        // overwrite it.
        if (state == State.UNKNOWN) {
            state = ScreenInfo.isInForegroundProcess(context)
                    ? State.FOREGROUND
                    : State.BACKGROUND;
        }
        return (state == State.FOREGROUND);
    }

    private static class Holder {
        /**
         * Holder is initialized on the first getInstance call, so the instance is created lazily
         * under the JVM's class initialization guarantees.
         */
        private static final ForegroundTracker INSTANCE = new ForegroundTracker();
    }

}
