/*
 * Keeps one process-wide integer state and passes its changes to registered ActivityListener
 * objects. init gives the context and any already-known activities to an ActivityStackTracker,
 * which watches lifecycle callbacks and answers getCurrentActivity. A newly added listener first
 * gets a replayed sequence of states on the UI thread. After that it gets live changes from
 * setState, which calls listeners synchronously on the caller's thread. The tracker is itself a
 * listener here and is the main caller of setState.
 */
package com.vivo.unionsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.vivo.unionsdk.activity.cache.ActivityStackTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityMonitor {
    /**
     * Starts at 1, and setState is the only writer. The tracker treats 1 as the state in which
     * lifecycle changes are recorded but not published.
     */
    private int state = 1;
    private List<ActivityListener> listeners = new ArrayList<ActivityListener>();
    private ActivityStackTracker activityCache = new ActivityStackTracker();

    private static class Holder {
        private static final ActivityMonitor instance = new ActivityMonitor();
    }

    public static ActivityMonitor getInstance() {
        return Holder.instance;
    }

    public int getState() {
        return state;
    }

    public void removeListener(ActivityListener listener) {
        listeners.remove(listener);
    }

    private ActivityMonitor() {
    }

    // Replays to the listener the states that lead up to the current one
    private void dispatchState(final ActivityListener listener) {
        // Captured now so the replay reflects the state when the listener was added, even if
        // setState changes it before the UI task runs. For example, state 5 replays 1, 2, 3, and
        // state 7 matches no branch and replays only 1.
        final int currentState = state;
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                listener.onStateChanged(1);
                if (currentState == 2
                    || currentState == 6) {
                    listener.onStateChanged(2);
                }
                if (currentState == 3 ||
                    currentState == 5) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                }
                if (currentState == 4) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                    listener.onStateChanged(4);
                }
            }
        });
    }

    public void init(Context context, SparseArray<ActivityInfo> activities) {
        // Registration comes before seeding, so lifecycle events from here on are tracked.
        // addActivities also subscribes the tracker to this monitor.
        activityCache.register(context);
        activityCache.addActivities(activities);
    }

    public Activity getCurrentActivity() {
        return activityCache.findActivity();
    }

    public void addListener(ActivityListener listener) {
        // A listener is never stored twice, but the replay still runs for one that was already
        // present.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        dispatchState(listener);
    }

    public void setState(int state) {
        String tag = decrypt_string.decrypt(new int[]{25822,153,191,179,187,146,183,184,187,189,167,189,178,187,147,191,176,191,185,187,172});
        // Setting the current state again is logged and dropped, so setState never delivers the
        // same value twice in a row.
        if (this.state == state) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{4945,52,60,56,37,113,61,56,55,52,50,40,50,61,52,113,34,48,60,52,113,52,39,52,63,37,113,108,113}) + state);
            return;
        }
        this.state = state;
        LOG.d(tag, decrypt_string.decrypt(new int[]{55626,47,39,35,62,106,38,35,44,47,41,51,41,38,47,106,47,60,47,36,62,106,119,106}) + this.state);
        // Iterating over a copy lets a listener remove itself during its callback without a
        // ConcurrentModificationException. The tracker does exactly that on state 2.
        List<ActivityListener> listenerCopy = new ArrayList<ActivityListener>(listeners);
        for (ActivityListener listener : listenerCopy) {
            listener.onStateChanged(state);
        }
    }
}
