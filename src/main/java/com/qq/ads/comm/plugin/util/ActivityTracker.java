/*
 * Keeps, for each task id, an insertion-ordered map from an activity's hash code to the last
 * lifecycle state recorded for it, fed by the lifecycle callbacks below. Putting a known hash
 * again updates its state but keeps its place, so the last entry is the activity first recorded
 * most recently in that task. onActivityCreated inspects that last entry before adding the new
 * activity, and onActivityDestroyed either drops the activity's entry or marks it for replacement;
 * together they drive currentActivityHash.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.common.decrypt_string;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    // 状态类型
    private static final int ACTIVITY_CREATED = 1;
    private static final int ACTIVITY_STARTED = 2;
    private static final int ACTIVITY_RESUMED = 3;
    private static final int ACTIVITY_PAUSED = 4;
    private static final int ACTIVITY_STOPPED = 5;
    private static final int ACTIVITY_STATE_CHANGE = 6;

    private static volatile ActivityTracker instance = null;
    /**
     * Keyed by Activity.getTaskId(). A task's map is created on first use and is never removed,
     * even after it becomes empty.
     */
    SparseArray<LinkedHashMap<Integer, Integer>> taskStacks = new SparseArray<>();
    /**
     * Hash of the activity created while its task's last entry was STOPPED. 0 means none, and it
     * returns to 0 when that activity is destroyed.
     */
    private int currentActivityHash;

    private ActivityTracker() {
    }

    // 记录activity生命周期
    private void recordState(Activity activity, int state) {
        LinkedHashMap<Integer, Integer> stack = getTaskStack(activity);
        stack.put(activity.hashCode(), state);
    }

    private void recordState(Activity activity, String method) {
    }

    /**
     * Creates the map lazily, so even read-only lookups such as getTopEntry leave an empty map
     * behind.
     */
    private LinkedHashMap<Integer, Integer> getTaskStack(Activity activity) {
        LinkedHashMap<Integer, Integer> stack = taskStacks.get(activity.getTaskId());
        if (stack == null) {
            stack = new LinkedHashMap<>();
            taskStacks.put(activity.getTaskId(), stack);
        }
        return stack;
    }

    /**
     * Double-checked locking: the volatile field keeps another thread from seeing a half-built
     * instance.
     */
    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    /**
     * LinkedHashMap gives no direct access to its last entry, so this walks every entry and keeps
     * the final one. It returns null for an empty task.
     */
    private Map.Entry<Integer, Integer> getTopEntry(Activity activity) {
        LinkedHashMap<Integer, Integer> stack = getTaskStack(activity);
        Map.Entry<Integer, Integer> next = null;
        Iterator<Map.Entry<Integer, Integer>> iterator = stack.entrySet().iterator();
        while (iterator.hasNext()) {
            next = iterator.next();
        }
        return next;
    }

    public int getCurrentActivityHash() {
        return currentActivityHash;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Map.Entry<Integer, Integer> entry = getTopEntry(activity);
        if (entry != null) {//当前栈不是一个空栈
            int topState = entry.getValue();
            // STATE_CHANGE marks an activity destroyed during a configuration change. Removing it
            // lets the recreated instance take its place under its own hash. Only the last entry
            // is checked, so a marked entry that is not last stays in the map.
            if (topState == ACTIVITY_STATE_CHANGE) {
                getTaskStack(activity).remove(entry.getKey());
            } else if (topState == ACTIVITY_STOPPED) {
                currentActivityHash = activity.hashCode();
            }
        }
        recordState(activity, decrypt_string.decrypt(new int[]{16630, 153, 152, 183, 149, 130, 159, 128, 159, 130, 143, 181, 132, 147, 151, 130, 147, 146}));
        recordState(activity, ACTIVITY_CREATED);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        recordState(activity, decrypt_string.decrypt(new int[]{24477, 242, 243, 220, 254, 233, 244, 235, 244, 233, 228, 206, 233, 252, 239, 233, 248, 249}));
        recordState(activity, ACTIVITY_STARTED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        recordState(activity, decrypt_string.decrypt(new int[]{48396, 99, 98, 77, 111, 120, 101, 122, 101, 120, 117, 94, 105, 127, 121, 97, 105, 104}));
        recordState(activity, ACTIVITY_RESUMED);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        recordState(activity, decrypt_string.decrypt(new int[]{47527, 200, 201, 230, 196, 211, 206, 209, 206, 211, 222, 247, 198, 210, 212, 194, 195}));
        recordState(activity, ACTIVITY_PAUSED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        recordState(activity, decrypt_string.decrypt(new int[]{41872, 255, 254, 209, 243, 228, 249, 230, 249, 228, 233, 195, 228, 255, 224, 224, 245, 244}));
        recordState(activity, ACTIVITY_STOPPED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // During a configuration change the entry is kept but marked, so the next
        // onActivityCreated in the same task can clear it. Otherwise the entry is removed at once.
        if (activity.isChangingConfigurations()) {
            recordState(activity, ACTIVITY_STATE_CHANGE);
        } else {
            getTaskStack(activity).remove(activity.hashCode());
        }
        if (activity.hashCode() == currentActivityHash) {
            currentActivityHash = 0;
        }
        recordState(activity, decrypt_string.decrypt(new int[]{19148, 163, 162, 141, 175, 184, 165, 186, 165, 184, 181, 136, 169, 191, 184, 190, 163, 181, 169, 168}));
    }
}
