/*
 * Extends the lifecycle cache to pick a current activity and to drive ActivityMonitor's state from
 * lifecycle events. Resumed activities accepted by ActivityFilter.isFiltered become the target and
 * others the fallback, and findActivity prefers the target. After the superclass updates the
 * array, updateActivityState maps a first activity, target stop, target pause, filtered resume and
 * empty array to monitor states 3, 7, 5, 4 and 6. It does this only once the monitor has left
 * state 1. addActivities seeds the array and subscribes to the monitor, and this class handles the
 * monitor's state 2 signal once.
 */
package com.vivo.unionsdk.activity.cache;

import android.app.Activity;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.activity.ActivityListener;
import com.vivo.unionsdk.activity.ActivityMonitor;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ActivityStackTracker extends com.vivo.unionsdk.activity.cache.ActivityCache implements ActivityListener {
    /**
     * Both hashes stay 0 until a resume is seen. Looking up a key that is not in the array yields
     * null, so findActivity then moves on to the next choice.
     */
    private int targetHash;
    private int fallbackHash;

    public void addActivities(SparseArray<ActivityInfo> activities) {
        for (int i = 0; i < activities.size(); i++) {
            int hashCode = activities.keyAt(i);
            String log = decrypt_string.decrypt(
                    new int[]{41164,190,169,175,163,190,168,236,188,190,169,186,236,173,175,184,165,186,165,184,181,236})
                    + hashCode;
            LOG.d(decrypt_string.decrypt(
                    new int[]{866,35,1,22,11,20,11,22,27,49,22,3,22,7,48,7,1,13,16,6,7,16}), log);
            if (this.activities.get(hashCode) == null) {
                this.activities.put(hashCode, activities.valueAt(i));
                // Only seeds in state 3 set the target, and if several do, the last one in
                // iteration order wins. Seeds whose hash is already tracked are skipped entirely.
                if (activities.valueAt(i).mState == 3) {
                    this.targetHash = hashCode;
                }
            }
        }
        ActivityMonitor.getInstance().addListener(this);
    }

    public Activity findActivity() {
        ActivityInfo info = this.activities.get(this.targetHash);

        String log = decrypt_string.decrypt(new int[]{57890,73,71,91,31}) + this.targetHash + decrypt_string.decrypt(new int[]{53954,238,226,163,161,182,171,180,171,182,187,255}) + info;
        LOG.d(decrypt_string.decrypt(new int[]{156,221,255,232,245,234,245,232,229,207,232,253,232,249,206,249,255,243,238,248,249,238}), log);

        if (info != null) {
            return info.mActivity;
        }

        // Reached when no target was resumed, or when the target was destroyed and removed.
        // Returns null when neither hash is tracked.
        info = this.activities.get(this.fallbackHash);
        if (info != null) {
            return info.mActivity;
        }

        return null;
    }

    @Override
    protected void updateActivityState(Activity activity, int mState) {
        int hashCode = activity.hashCode();
        // Computed before the superclass call, so it is true only when this event arrives while
        // the array is empty.
        boolean interrupt_started = this.activities.size() == 0;
        boolean interrupt_stop = false, interrupt_pause = false;

        String tag = decrypt_string.decrypt(
                new int[]{43479,150,180,163,190,161,190,163,174,132,163,182,163,178,133,178,180,184,165,179,178,165});

        if (mState == 3) { // visible
            if (ActivityFilter.isFiltered(activity.getClass().getCanonicalName())) {
                LOG.d(tag, decrypt_string.decrypt(new int[]{62627,198,205,208,214,209,198,131,209,198,208,214,206,198,199}));
                this.targetHash = hashCode;
            } else {
                LOG.d(tag, decrypt_string.decrypt(new int[]{43698,215,220,193,199,192,215,146,194,211,199,193,215,214}));
                this.fallbackHash = hashCode;
            }
        } else if (this.targetHash == hashCode && mState == 5) { // targetHash stopped
            interrupt_stop = true;
            LOG.d(tag, decrypt_string.decrypt(new int[]{9125,213,215,192,193,204,198,209,133,214,209,202,213}));
        } else if (this.targetHash == hashCode && mState == 4) { // targetHash paused
            interrupt_pause = true;
            LOG.d(tag, decrypt_string.decrypt(new int[]{59945,89,91,76,77,64,74,93,9,89,72,92,90,76}));
        }

        String log = decrypt_string.decrypt(new int[]{14418,32,55,49,61,32,54,126,114,57,55,43,114,111,114}) + hashCode +
                decrypt_string.decrypt(new int[]{65437,177,189,241,244,251,248,189,160,189}) + mState;
        LOG.i(tag, log);

        // The array must be updated before the checks below, because the final empty check reads
        // its size after a destroy has removed the entry.
        super.updateActivityState(activity, mState);

        // In state 1, events are still recorded but nothing is published. onStateChanged catches
        // up when state 2 arrives.
        if (ActivityMonitor.getInstance().getState() == 1) {
            return;
        }

        if (interrupt_started) {
            ActivityMonitor.getInstance().setState(3);
        }

        if (interrupt_stop) {
            ActivityMonitor.getInstance().setState(7);
        }

        // A target pause takes precedence over everything else. Otherwise, resuming a filtered
        // activity reports 4. Example: with the monitor at 3, resuming a filtered activity sets 4,
        // and pausing it then sets 5.
        if (interrupt_pause) {
            ActivityMonitor.getInstance().setState(5);
        } else if (mState == 3 && ActivityFilter.isFiltered(activity.getClass().getCanonicalName())) {
            ActivityMonitor.getInstance().setState(4);
        }

        // Destroying the last tracked activity empties the array and reports 6, after any earlier
        // setState call in this method.
        if (this.activities.size() == 0) {
            ActivityMonitor.getInstance().setState(6);
        }
    }

    @Override
    public void onStateChanged(int mState) {
        // Acts only on 2 and unsubscribes first, so later replays and changes are ignored; this
        // removal is safe inside setState's loop because the monitor iterates a copy. It then sets
        // 3 if anything is tracked and 4 if the target is still tracked, bringing the monitor up
        // to what was held back in state 1.
        if (mState == 2) {
            ActivityMonitor.getInstance().removeListener(this);
            if (this.activities.size() > 0) {
                ActivityMonitor.getInstance().setState(3);
            }
            if (this.activities.get(this.targetHash) != null) {
                ActivityMonitor.getInstance().setState(4);
            }
        }
    }
}
