/*
 * Records the lifecycle state of every activity in the application, keyed by the activity's
 * hashCode, once register has attached the callbacks. Each callback maps to an integer code
 * (created 1, started 2, resumed 3, paused 4, stopped 5, destroyed 6). All of them go through
 * updateActivityState, which a subclass can override to act before or after the array changes.
 * Saving instance state is not tracked.
 */
package com.vivo.unionsdk.activity.cache;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ActivityCache {
    /**
     * Shared with subclasses. getActivities returns this same live array, not a copy.
     */
    protected SparseArray<ActivityInfo> activities = new SparseArray<ActivityInfo>();
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            updateActivityState(activity,
                    1);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            updateActivityState(activity,
                    6);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            updateActivityState(activity,
                    4);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            updateActivityState(activity,
                    3);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity,
                                                Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            updateActivityState(activity,
                    2);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            updateActivityState(activity,
                    5);
        }
    };

    /**
     * The cast assumes getApplicationContext returns an Application and throws ClassCastException
     * otherwise. unregister detaches the same callback object, so it needs a context from the same
     * application.
     */
    public void register(Context context) {
        ((Application) context.getApplicationContext())
                .registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregister(Context context) {
        ((Application) context.getApplicationContext())
                .unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    protected void updateActivityState(Activity activity, int mState) {
        int hashCode = activity.hashCode();
        String log = decrypt_string.decrypt(new int[]{32601,43,60,58,54,43,61,121,56,58,45,48,47,48,45,32,121});
        log = log + hashCode + decrypt_string.decrypt(new int[]{62801,125,113}) + mState;
        LOG.d(decrypt_string.decrypt(new int[]{26975,30,60,43,54,41,54,43,38,29,62,44,58,13,58,60,48,45,59,58,45}), log);
        // A destroyed activity is removed rather than stored with state 6, so the array only holds
        // activities that are still alive.
        if (mState == 6) {//removed
            activities.remove(hashCode);
        } else {
            // An activity first seen mid-lifecycle, such as one created before register ran, is
            // inserted with whatever state arrives first, for example 2 on start.
            if (activities.get(hashCode) != null) {
                activities.get(hashCode).mState = mState;
            } else {
                activities.put(hashCode, new ActivityInfo(activity, mState));
            }
        }
    }

    public SparseArray<ActivityInfo> getActivities() {
        return activities;
    }
}
