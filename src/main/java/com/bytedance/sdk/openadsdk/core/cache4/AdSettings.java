/*
 * Keeps a handful of integer and string settings in a process-wide singleton. Each getter loads
 * its value once, on first read, from either a ContentStore group (when useLocal is true) or
 * app-private SharedPreferences, then caches it in an atomic field where Integer.MAX_VALUE means
 * not loaded yet. Setters and loadFromJson write to whichever backend useLocal selects at that
 * moment and update the cache. The backend choice therefore depends on isEnabled or setUseLocal
 * having run before the first read or write. scheduleFetch starts a one-time background task that
 * may initialise other SDK parts and sends a request whose URL is built from the session key.
 */
package com.bytedance.sdk.openadsdk.core.cache4;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.network.FileHttpResponse;
import com.bytedance.sdk.component.network.NetworkResponse;
import com.bytedance.sdk.component.network.callback.NetCallback;
import com.bytedance.sdk.openadsdk.core.cache4.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.device.DeviceReporter;
import com.bytedance.sdk.openadsdk.core.device.FlagCache;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.device.DeviceStatus;
import com.bytedance.sdk.openadsdk.core.net2.AdServices;
import com.bytedance.sdk.openadsdk.core.stats.DeviceStats;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashSdkContext;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class AdSettings {

    /**
     * Volatile so the double-checked locking in getInstance never exposes a partly built instance
     * to another thread.
     */
    private static volatile AdSettings instance;

    /**
     * Selects the storage backend for every read and write. It stays false until isEnabled loads
     * it or setUseLocal sets it.
     */
    private AtomicBoolean useLocal = new AtomicBoolean(false);
    /**
     * Set by the first scheduled fetch task, so later scheduleFetch calls in the same process
     * return without doing anything.
     */
    private AtomicBoolean fetchStarted = new AtomicBoolean(false);

    // Integer.MAX_VALUE marks a value that has not been loaded yet.
    private AtomicInteger switchFlag = new AtomicInteger(Integer.MAX_VALUE);
    private AtomicInteger retryInterval = new AtomicInteger(Integer.MAX_VALUE);
    /**
     * Null or empty means not loaded yet, so getSessionKey reads storage again.
     */
    private volatile String sessionKey = null;
    private AtomicInteger reportLevel = new AtomicInteger(Integer.MAX_VALUE);
    private AtomicInteger limitCount = new AtomicInteger(Integer.MAX_VALUE);
    /**
     * Starts at the sentinel, so the first setLastCheckValue call with 0 or 1 always gets written.
     */
    private AtomicInteger lastCheckValue = new AtomicInteger(Integer.MAX_VALUE);

    /**
     * Lazily created by whichever getter or saver first needs SharedPreferences, then reused.
     */
    private SharedPreferences prefs;
    /**
     * Once true, isEnabled returns the cached flag without reading the ContentStore again.
     */
    private volatile boolean initialized;

    private AdSettings() {
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two racing threads from each creating one.
     */
    public static AdSettings getInstance() {
        if (instance == null) {
            synchronized (AdSettings.class) {
                if (instance == null) {
                    instance = new AdSettings();
                }
            }
        }
        return instance;
    }

    /**
     * Only enabling is persisted. Because useLocal is already true when saveInt runs, the value 1
     * goes to the ContentStore group rather than SharedPreferences.
     */
    public void setUseLocal(boolean enabled) {
        useLocal.set(enabled);
        if (enabled) {
            saveInt(decrypt_string.decrypt(new int[]{63245, 102, 104, 116, 82, 126, 120, 125, 125, 98, 127, 121, 82, 96, 120, 97, 121, 100, 125, 127, 98, 110, 104, 126, 126}), 1);
        }
    }

    /**
     * Reads the stored int with default 2, so a missing value gives false. Only the value 1
     * enables the local store.
     */
    public boolean isEnabled() {
        if (!initialized) {
            boolean enabled = com.bytedance.sdk.component.provider.ContentStore.getInt(
                    decrypt_string.decrypt(new int[]{36066, 145, 146, 189, 128, 139, 134, 134, 139, 140, 133, 189, 141, 146, 150, 189, 142, 139, 128, 144, 131}),
                    decrypt_string.decrypt(new int[]{10422, 221, 211, 207, 233, 197, 195, 198, 198, 217, 196, 194, 233, 219, 195, 218, 194, 223, 198, 196, 217, 213, 211, 197, 197}),
                    2) == 1;
            useLocal.set(enabled);
            initialized = true;
        }
        return useLocal.get();
    }

    private SharedPreferences getPrefs() {
        return SdkContext.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{23226, 201, 202, 229, 216, 211, 222, 222, 211, 212, 221, 229, 213, 202, 206, 229, 214, 211, 216, 200, 219}), Context.MODE_PRIVATE);
    }

    /**
     * Reads 1 when nothing is stored, so the switch is on by default. Any failure while loading
     * returns false. Once loaded, the value is not re-read even if useLocal changes.
     */
    public boolean isSwitchOn() {
        try {
            if (switchFlag.get() == Integer.MAX_VALUE) {
                final String name = decrypt_string.decrypt(new int[]{37915, 112, 126, 98, 68, 105, 126, 106, 68, 121, 116, 127, 98, 68, 116, 107, 111});
                if (useLocal.get()) {
                    final String group = decrypt_string.decrypt(new int[]{29854, 237, 238, 193, 252, 247, 250, 250, 247, 240, 249, 193, 241, 238, 234, 193, 242, 247, 252, 236, 255});
                    switchFlag.set(com.bytedance.sdk.component.provider.ContentStore.getInt(group, name, 1));
                } else {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    switchFlag.set(prefs.getInt(name, 1));
                }
            }
            return switchFlag.get() == 1;
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Reloads whenever the cached key is null or empty. On a missing or empty stored value, or on
     * any failure, it falls back to defaultValue, and the result is kept in the cache.
     */
    public String getSessionKey() {
        final String defaultValue = decrypt_string.decrypt(new int[]{36614, 103, 118, 111, 43, 103, 101, 101, 99, 117, 117, 40, 118, 103, 104, 97, 105, 106, 111, 104, 43, 117, 98, 109, 43, 114, 105, 115, 114, 111, 103, 105, 40, 101, 105, 107});
        try {
            if (TextUtils.isEmpty(sessionKey)) {
                final String name = decrypt_string.decrypt(new int[]{8429, 134, 136, 148, 178, 152, 159, 129, 178, 140, 137, 158});
                if (useLocal.get()) {
                    final String group = decrypt_string.decrypt(new int[]{4403, 64, 67, 108, 81, 90, 87, 87, 90, 93, 84, 108, 92, 67, 71, 108, 95, 90, 81, 65, 82});
                    sessionKey = com.bytedance.sdk.component.provider.ContentStore.getString(group, name, defaultValue);
                } else {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    sessionKey = prefs.getString(name, defaultValue);
                }
            }
        } catch (Throwable ignored) {
        }
        // Covers the path where the catch ran before sessionKey was assigned, so the method still
        // returns the default.
        sessionKey = !TextUtils.isEmpty(sessionKey) ? sessionKey : defaultValue;
        return sessionKey;
    }

    /**
     * Defaults to 7 both when nothing is stored and when loading throws.
     */
    public int getRetryInterval() {
        try {
            if (retryInterval.get() == Integer.MAX_VALUE) {
                final String key = decrypt_string.decrypt(new int[]{22492, 183, 185, 165, 131, 178, 185, 168, 131, 173, 169, 185, 169, 185, 131, 176, 181, 177, 181, 168});
                if (useLocal.get()) {
                    final String table = decrypt_string.decrypt(new int[]{24833, 114, 113, 94, 99, 104, 101, 101, 104, 111, 102, 94, 110, 113, 117, 94, 109, 104, 99, 115, 96});
                    retryInterval.set(com.bytedance.sdk.component.provider.ContentStore.getInt(table, key, 7));
                } else {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    retryInterval.set(prefs.getInt(key, 7));
                }
            }
            return retryInterval.get();
        } catch (Throwable ignored) {
        }
        return 7;
    }

    /**
     * Defaults to 1 both when nothing is stored and when loading throws.
     */
    public int getReportLevel() {
        try {
            if (reportLevel.get() == Integer.MAX_VALUE) {
                final String key = decrypt_string.decrypt(new int[]{9898, 193, 207, 211, 245, 196, 207, 222, 221, 197, 216, 193, 245, 199, 197, 206, 223, 198, 207});
                if (useLocal.get()) {
                    final String table = decrypt_string.decrypt(new int[]{64346, 41, 42, 5, 56, 51, 62, 62, 51, 52, 61, 5, 53, 42, 46, 5, 54, 51, 56, 40, 59});
                    reportLevel.set(com.bytedance.sdk.component.provider.ContentStore.getInt(table, key, 1));
                } else {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    reportLevel.set(prefs.getInt(key, 1));
                }
            }
            return reportLevel.get();
        } catch (Throwable ignored) {
        }
        return 1;
    }

    /**
     * A missing stored value gives 1, but a failure gives 0, so an error makes isWithinLimit
     * return false. Only Exception is caught here, not every Throwable.
     */
    public int getLimitCount() {
        try {
            if (limitCount.get() == Integer.MAX_VALUE) {
                final String key = decrypt_string.decrypt(new int[]{44234, 161, 175, 179, 149, 184, 175, 187, 149, 168, 191, 163, 166, 174, 149, 165, 186, 190});
                if (useLocal.get()) {
                    final String table = decrypt_string.decrypt(new int[]{43498, 153, 154, 181, 136, 131, 142, 142, 131, 132, 141, 181, 133, 154, 158, 181, 134, 131, 136, 152, 139});
                    limitCount.set(com.bytedance.sdk.component.provider.ContentStore.getInt(table, key, 1));
                } else {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    limitCount.set(prefs.getInt(key, 1));
                }
            }
            return limitCount.get();
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Persists the value first, then updates the cache, so isSwitchOn sees it at once without
     * reloading.
     */
    public void setSwitchFlag(int value) {
        saveInt(decrypt_string.decrypt(new int[]{29014, 61, 51, 47, 9, 36, 51, 39, 9, 52, 57, 50, 47, 9, 57, 38, 34}), value);
        switchFlag.set(value);
    }

    public void setRetryInterval(int value) {
        saveInt(decrypt_string.decrypt(new int[]{36960, 11, 5, 25, 63, 14, 5, 20, 63, 17, 21, 5, 21, 5, 63, 12, 9, 13, 9, 20}), value);
        retryInterval.set(value);
    }

    public void setSessionKey(String value) {
        saveString(decrypt_string.decrypt(new int[]{37585, 186, 180, 168, 142, 164, 163, 189, 142, 176, 181, 162}), value);
        sessionKey = value;
    }

    public void setReportLevel(int value) {
        saveInt(decrypt_string.decrypt(new int[]{47070, 181, 187, 167, 129, 176, 187, 170, 169, 177, 172, 181, 129, 179, 177, 186, 171, 178, 187}), value);
    }

    public void setLimitCount(int value) {
        saveInt(decrypt_string.decrypt(new int[]{25421, 38, 40, 52, 18, 63, 40, 60, 18, 47, 56, 36, 33, 41, 18, 34, 61, 57}), value);
        limitCount.set(value);
    }

    /**
     * Skips storage when the value equals the cached one. Repeated loadFromJson calls with the
     * same check flag therefore cause no writes.
     */
    public void setLastCheckValue(int value) {
        if (lastCheckValue.get() == value) {
            return;
        }
        saveInt(decrypt_string.decrypt(new int[]{14886, 121, 83, 85, 67, 121, 86, 74, 121}), value);
        lastCheckValue.set(value);
    }

    /**
     * Picks the backend from the current useLocal value. SharedPreferences.apply writes
     * asynchronously, and any failure is swallowed, so the caller's cache may hold a value that
     * never reached storage.
     */
    private void saveInt(String key, int value) {
        try {
            if (useLocal.get()) {
                final String table = decrypt_string.decrypt(new int[]{39309, 254, 253, 210, 239, 228, 233, 233, 228, 227, 234, 210, 226, 253, 249, 210, 225, 228, 239, 255, 236});
                com.bytedance.sdk.component.provider.ContentStore.putInt(table, key, value);
            } else {
                if (prefs == null) {
                    prefs = getPrefs();
                }
                prefs.edit()
                        .putInt(key, value)
                        .apply();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same backend choice and swallowed failures as saveInt, but for strings.
     */
    private void saveString(String key, String value) {
        try {
            if (useLocal.get()) {
                final String table = decrypt_string.decrypt(new int[]{21210, 169, 170, 133, 184, 179, 190, 190, 179, 180, 189, 133, 181, 170, 174, 133, 182, 179, 184, 168, 187});
                com.bytedance.sdk.component.provider.ContentStore.putString(table, key, value);
            } else {
                if (prefs == null) {
                    prefs = getPrefs();
                }
                prefs.edit()
                        .putString(key, value)
                        .apply();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Wipes both backends whatever useLocal is, using a freshly fetched SharedPreferences rather
     * than the cached field. Afterwards isSwitchOn returns false and isWithinLimit returns false
     * until new values arrive. sessionKey, reportLevel and lastCheckValue keep their cached
     * values.
     */
    public void clear() {
        try {
            final String table = decrypt_string.decrypt(new int[]{52562, 33, 34, 13, 48, 59, 54, 54, 59, 60, 53, 13, 61, 34, 38, 13, 62, 59, 48, 32, 51});
            com.bytedance.sdk.component.provider.ContentStore.clearGroup(table);
            final SharedPreferences prefs = this.getPrefs();
            prefs.edit().clear().apply();
            switchFlag.set(0);
            retryInterval.set(7);
            limitCount.set(0);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns null when the session key is empty. Otherwise it formats the session key and the
     * endpoint, in that order, into a fixed pattern.
     */
    public static String buildUrl(String endpoint) {
        final String sessionKey = getInstance().getSessionKey();
        if (TextUtils.isEmpty(sessionKey)) {
            return null;
        }
        final Object[] args = new Object[]{sessionKey, endpoint};
        return String.format(decrypt_string.decrypt(new int[]{26027, 195, 223, 223, 219, 216, 145, 132, 132, 142, 216, 142, 216}), args);
    }

    /**
     * Applies five values in a fixed order, and a missing key writes its default rather than
     * keeping the stored value. Example: JSON holding only the switch key set to 0 stores report
     * level 1, switch 0, retry interval 7, limit 0 and check value 0.
     */
    public void loadFromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        // The first failure stops the remaining values from being applied.
        try {
            final String reportLevelKey = decrypt_string.decrypt(new int[]{62024, 38, 45, 60, 63, 39, 58, 35, 23, 37, 39, 44, 61, 36, 45});
            setReportLevel(json.optInt(reportLevelKey, 1));
            final String switchKey = decrypt_string.decrypt(new int[]{4843, 130, 141, 180, 153, 142, 154, 180, 137, 132, 143, 146, 180, 132, 155, 159});
            setSwitchFlag(json.optInt(switchKey, 1));
            final String retryKey = decrypt_string.decrypt(new int[]{9177, 183, 188, 173, 134, 168, 172, 188, 172, 188, 134, 181, 176, 180, 176, 173});
            setRetryInterval(json.optInt(retryKey, 7));
            final String limitKey = decrypt_string.decrypt(new int[]{16961, 51, 36, 48, 30, 35, 52, 40, 45, 37, 30, 46, 49, 53});
            // The JSON default here is 0, unlike the getter's storage default of 1. A response
            // without this key therefore makes isWithinLimit return false.
            setLimitCount(json.optInt(limitKey, 0));
            final String checkKey = decrypt_string.decrypt(new int[]{21116, 35, 9, 15, 25, 35, 12, 16, 35});
            final boolean checkValue = json.optBoolean(checkKey, false);
            setLastCheckValue(checkValue ? 1 : 0);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Schedules the task on TaskExecutor with a delay argument of 10. Only the first task that
     * runs goes on to initSdkServices.
     */
    public void scheduleFetch() {
        TaskExecutor.schedule(new NamedRunnable(decrypt_string.decrypt(new int[]{16227, 2, 7, 21, 2, 13, 0, 6, 60, 10, 13, 10, 23, 60, 17, 1}
        )) {
            @Override
            public void run() {
                try {
                    // The check and the set are two separate steps, so the flag is raised before
                    // any initialisation work begins.
                    if (fetchStarted.get()) {
                        return;
                    }
                    fetchStarted.set(true);
                    initSdkServices();
                } catch (Throwable ignored) {
                }
            }
        }, 10);
    }

    /**
     * Reads the switch once and uses that same value for both the opening and closing blocks. The
     * network request in between is sent whatever the switch says.
     */
    private void initSdkServices() {
        final boolean switchOn = isSwitchOn();
        if (switchOn) {
            SplashSdkContext.init();
            com.bytedance.sdk.openadsdk.core.cache4.SettingsCache.getInstance();
            com.bytedance.sdk.openadsdk.core.cache4.PrefsCache.getInstance();
        }
        // This block has its own catch, so a failure while building or sending the request does
        // not stop the closing initialisation steps.
        try {
            // The request is skipped when FetchGuard says so or when buildUrl returns null or
            // empty.
            if (!FetchGuard.shouldSkip()) {
                final String urlPath = decrypt_string.decrypt(new int[]{35836, 211, 157, 140, 149, 211, 157, 152, 211, 137, 146, 149, 147, 146, 211, 140, 149, 146, 155});
                final String url = buildUrl(urlPath);
                if (!TextUtils.isEmpty(url)) {
                    final com.bytedance.sdk.component.download.file.QueryRequest request = AdServices.getInstance().getNetworkClient().newQueryRequest();
                    request.setUrl(url);
                    // Both callbacks are empty, so the response and any failure are discarded.
                    // Only the act of sending has an effect.
                    request.enqueue(new NetCallback() {
                        @Override
                        public void onResponse(com.bytedance.sdk.component.download.file.BaseRequest baseRequest, NetworkResponse httpResponse) {
                        }

                        @Override
                        public void onFailure(com.bytedance.sdk.component.download.file.BaseRequest baseRequest, IOException e) {
                        }
                    });
                }
            }
        } catch (Throwable ignored) {
        }
        // Failures in these calls are not caught here. They propagate to the catch in the
        // scheduled task's run, which silently stops the remaining steps.
        if (switchOn) {
            DeviceStatus.buildDeviceInfo(3);
            DeviceInfo.getDeviceInfo(SdkContext.getContext(), 3);
            DeviceReporter.getLibVersion();
            final int eventCount = AdEventReporter.webEventCount;
            final LogAdapter logger = LogAdapter.INSTANCE;
            initStatistics();
            FlagCache.loadFlags(259200000L);
        }
    }

    /**
     * Creates a new DeviceStats on every call and passes it through each AppInfo step in a fixed
     * order, ending with clearInfo.
     */
    private void initStatistics() {
        final DeviceStats stats = new DeviceStats();
        AppInfo.setDeviceStats(stats);
        AppInfo.loadInfo();
        AppInfo.bindStats(stats);
        AppInfo.attachStats(stats);
        AppInfo.applyStats(stats);
        AppInfo.refreshStats(stats);
        AppInfo.clearInfo();
    }

    /**
     * Non-positive counts are always rejected, before the limit is read from storage.
     */
    public boolean isWithinLimit(int count) {
        if (count <= 0) {
            return false;
        }
        return shouldShow(count, getLimitCount());
    }

    /**
     * Only limits 0, 1 and 3 have their own rules, and every other value returns false. For
     * example, with limit 3, count 5 gives false and count 4 gives true. With limit 2, every count
     * gives false.
     */
    private boolean shouldShow(int count, int limit) {
        if (limit == 0) {
            return false;
        } else if (limit == 1) {
            return true;
        } else if (limit == 3) {
            return count != 5;
        }
        return false;
    }
}
