/*
 * A process-wide singleton that caches download state per package, keyed by what
 * ApkPackageHelper.passThrough returns. Changes fan out to listeners inherited from
 * ListenerRegistry. setStatus, updateStatus and setProgress change entries, notify local
 * listeners, and in multi-process mode broadcast through ApkBroadcastReceiver. markStarted only
 * notifies and broadcasts. queryState fills missing entries lazily by checking for a downloaded
 * file, and getStatus can return early when the package is installed.
 */
package com.qq.e.comm.plugin.apkmanager.status;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.plugin.apkmanager.ApkBroadcastReceiver;
import com.qq.e.comm.plugin.apkmanager.install.ApkPackageHelper;
import com.qq.ads.comm.plugin.util.FileUtil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApkStateCache extends ListenerRegistry {
    /**
     * Entries are mutable StateEntry objects whose fields are changed in place after lookup.
     */
    private final Map<String, StateEntry> states = new ConcurrentHashMap<>();
    /**
     * Holds the first timestamp seen per key; later calls never overwrite it.
     */
    private final Map<String, Long> timestamps = new ConcurrentHashMap<>();

    private int isInstalled(Context context, String packageName) {
        return ApkPackageHelper.isPackageInstalled(context, packageName) ? 1 : 0;
    }

    public static ApkStateCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A no-op unless the process runs in multi-process mode.
     */
    private void reportState(String appId, StateEntry state, long timestamp) {
        if (!MultiProcessFlag.isMultiProcess()) {
            return;
        }
        ApkBroadcastReceiver.sendProgress(appId, state.status, state.progress, timestamp);
    }

    /**
     * An empty name gives 0. With checkInstalled, the installed result (1 or 0) goes through
     * DialogModeChecker and may return 1; otherwise the status comes from queryState.
     */
    public int getStatus(Context context, String packageName, boolean checkInstalled) {
        if (TextUtils.isEmpty(packageName)) {
            return 0;
        }
        if (checkInstalled && DialogModeChecker.isInstalled(isInstalled(context, packageName))) {
            return 1;
        }
        return queryState(context, packageName).status;
    }

    /**
     * Notifies and broadcasts status 1 at progress 100 but stores nothing in states, so later
     * queries do not see it.
     */
    public void markStarted(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        notifyProgress(packageName, 1, 100, 0);
        StateEntry state = new StateEntry();
        state.status = 1;
        state.progress = 100;
        reportState(packageName, state, 0L);
    }

    public void setStatus(String packageName, int state) {
        updateStatus(packageName, state, 0);
    }

    /**
     * An existing entry gets both status and extra. A new entry gets only the status, leaving
     * extra and progress at 0.
     */
    public void updateStatus(String packageName, int status, int value) {
        String appId = ApkPackageHelper.passThrough(packageName);
        StateEntry entry = this.states.get(appId);
        if (entry != null) {
            entry.status = status;
            entry.extra = value;
        } else {
            entry = new StateEntry();
            entry.status = status;
            this.states.put(appId, entry);
        }
        // DialogModeChecker decides which statuses reset progress to 0.
        if (DialogModeChecker.clearsProgress(status)) {
            entry.progress = 0;
        }
        // Listeners receive the first timestamp recorded by setProgress or resetProgress, or 0 if
        // there is none.
        Long timestamp = this.timestamps.get(appId);
        long time;
        if (timestamp == null) {
            time = 0L;
        } else {
            time = timestamp;
        }
        notifyProgress(packageName, entry.status, entry.progress, time);
        reportState(packageName, entry, time);
    }

    /**
     * Only the first timestamp per key is stored, yet listeners receive this call's timestamp.
     */
    public void setProgress(String packageName, int progress, long timestamp) {
        String appId = ApkPackageHelper.passThrough(packageName);
        StateEntry state = this.states.get(appId);
        if (this.timestamps.get(appId) == null) {
            this.timestamps.put(appId, timestamp);
        }
        boolean updated = false;
        if (state != null) {
            if (state.progress != progress) {
                state.progress = progress;
                updated = true;
            }
        } else {
            state = new StateEntry();
            state.progress = progress;
            this.states.put(appId, state);
            updated = true;
        }
        // Repeating the same progress value neither notifies nor broadcasts.
        if (updated) {
            notifyProgress(packageName, state.status, state.progress, timestamp);
            // Cross-process reports are throttled to every fifth percent
            if (state.progress % 5 == 0) {
                // For example, a change to 37 notifies only locally, while a change to 40 also
                // broadcasts.
                reportState(packageName, state, timestamp);
            }
        }
    }

    /**
     * Sets progress to 0 without notifying anyone; an existing entry keeps its status.
     */
    public void resetProgress(String packageName) {
        String appId = ApkPackageHelper.passThrough(packageName);
        StateEntry state = this.states.get(appId);
        if (this.timestamps.get(appId) == null) {
            this.timestamps.put(appId, 0L);
        }
        if (state != null) {
            state.progress = 0;
            return;
        }
        StateEntry newState = new StateEntry();
        newState.progress = 0;
        this.states.put(appId, newState);
    }

    /**
     * An entry is rebuilt when none is cached or its status is 8. A cached 8 whose file (appId
     * plus a fixed suffix) still exists keeps status 8 with progress 100. Otherwise isApkValid
     * decides: valid gives status 8 and progress 100, invalid gives status 0 and progress 0.
     */
    public StateEntry queryState(Context context, String packageName) {
        String appId = ApkPackageHelper.passThrough(packageName);
        StateEntry state = this.states.get(appId);
        if (state == null || state.status == 8) {
            String suffix = decrypt_string.decrypt(new int[]{1577, 7, 72, 89, 66});
            File apk = FileUtil.getFileIfExists(appId + suffix);
            if (state == null) {
                state = new StateEntry();
            }
            int progress = 100;
            if (state.status != 8 || apk == null || !apk.exists()) {
                if (ApkPackageHelper.isApkValid(apk, packageName, context)) {
                    state.status = 8;
                } else {
                    state.status = 0;
                    progress = 0;
                }
            }
            state.progress = progress;
            this.states.put(appId, state);
        }
        return state;
    }

    /**
     * Returns the progress only for status 4; any other status reports 0.
     */
    public int getProgress(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return 0;
        }
        StateEntry state = queryState(context, packageName);
        if (state.status == 4) {
            return state.progress;
        }
        return 0;
    }

    public int checkInstalled(Context context, String packageName) {
        return getStatus(context, packageName, true);
    }

    /**
     * The holder class is initialized on first use of getInstance, which gives lazy, thread-safe
     * creation through Java class loading.
     */
    private static final class InstanceHolder {
        static ApkStateCache instance = new ApkStateCache();
    }

    /**
     * extra is written only by updateStatus when the entry already exists.
     */
    public static final class StateEntry {
        public int extra;
        public int progress;
        public int status;
    }
}
