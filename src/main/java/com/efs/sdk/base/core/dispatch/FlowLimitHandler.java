/*
 * Enforces byte quotas on uploads over three time windows, keeping running totals in shared
 * preferences. isAllowed compares each counter key's stored total plus the new size with a limit
 * from the remote config or a per-window default. Totals change only in handleMessage: a message
 * with what 0 adds a sent size to every key, and a message with what 1 zeroes a window once its
 * duration has passed. checkLimit sends that second message when it sees an expired window. Both
 * paths share the lazily opened preferences and editor, and exceeded limits are reported through
 * ReportManager with a per-key cap.
 */
package com.efs.sdk.base.core.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.config.GlobalInfoManager;
import com.efs.sdk.base.core.config.remote.RemoteConfigManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.stat.report.ReportManager;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.ThreadPoolHelper;
import com.efs.sdk.base.newsharedpreferences.SharedPreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The handler is bound to the shared handler thread's looper, so handleMessage calls run one at a
 * time on that thread.
 */
public class FlowLimitHandler extends Handler {
    /**
     * Maps each window key to its length in milliseconds, and its keys drive every loop over
     * windows. The same keys must exist in sizeLimits, because getLimitFor unboxes that lookup.
     */
    private static final Map<String, Long> timeWindows;
    private static final Map<String, Long> sizeLimits;

    /**
     * These fields are volatile so the double-checked set-up in initStorage is visible across
     * threads. Both stay null if opening the preferences fails.
     */
    private volatile SharedPreferences prefs;
    private volatile SharedPreferences.Editor prefsEditor;

    /**
     * Counts over-limit reports per counter key since the last window reset.
     */
    private Map<String, AtomicInteger> callCounts = new ConcurrentHashMap<>(5);
    private Context appContext;
    private String appId;

    static final class SingletonHolder {
        private static final FlowLimitHandler INSTANCE = new FlowLimitHandler();
    }

    /**
     * Context and app id are read before safeInit because the preference file name is built from
     * the app id.
     */
    private FlowLimitHandler() {
        super(ThreadPoolHelper.handlerThread.getLooper());
        appContext = ControllerCenter.getGlobalEnvStruct().mAppContext;
        appId = ControllerCenter.getGlobalEnvStruct().getAppid();
        safeInit();
        File file = FileUtil.getAppStorageFile(ControllerCenter.getGlobalEnvStruct().mAppContext, ControllerCenter.getGlobalEnvStruct().getAppid());
        // The holder class creates the singleton once per process, and any existing app storage
        // file for this app id is deleted at that point.
        if (file.exists()) {
            FileUtil.delete(file);
        }
    }

    public static FlowLimitHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    static {
        // Length of each counting window in milliseconds
        timeWindows = new HashMap<String, Long>(3) {
            {
                // 300000 ms is 5 minutes. The next two entries are one hour (3600000 ms) and one
                // day (86400000 ms).
                put(decrypt_string.decrypt(new int[]{36827, 189, 183, 180, 172, 132, 238, 182, 178, 181}), 300000L);
                put(decrypt_string.decrypt(new int[]{43708, 218, 208, 211, 203, 227, 212, 211, 201, 206}), 3600000L);
                put(decrypt_string.decrypt(new int[]{26397, 123, 113, 114, 106, 66, 121, 124, 100}), 86400000L);
            }
        };

        // Default byte limit per window, used when the remote config gives none
        sizeLimits = new HashMap<String, Long>(3) {
            {
                // 1048576 bytes is 1 MiB for each of the first two windows, and 2097152 bytes is 2
                // MiB for the third.
                put(decrypt_string.decrypt(new int[]{46978, 228, 238, 237, 245, 221, 183, 239, 235, 236}), 1048576L);
                put(decrypt_string.decrypt(new int[]{1422, 232, 226, 225, 249, 209, 230, 225, 251, 252}), 1048576L);
                put(decrypt_string.decrypt(new int[]{2605, 75, 65, 66, 90, 114, 73, 76, 84}), 2097152L);
            }
        };
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // msg.obj carries the call source and arg1 the byte count. Because arg1 is an int, one
        // message adds at most Integer.MAX_VALUE bytes.
        if (msg.what == 0) {
            // Add the sent size to every counter key of every window
            safeInit();
            if (prefs == null) {
                Log.w(decrypt_string.decrypt(new int[]{34938, 31, 28, 9, 84, 28, 22, 21, 13}),
                        decrypt_string.decrypt(new int[]{21613, 30, 5, 12, 31, 8, 9, 29, 31, 8, 11, 8, 31, 8, 3, 14, 8, 30,
                                77, 4, 30, 77, 3, 24, 1, 1, 65, 77, 14, 12, 3, 3, 74, 25, 77, 10, 8, 25, 77, 1, 12, 30, 25, 77,
                                11, 1, 2, 26, 77, 30, 25, 12, 25}));
                return;
            }
            if (prefsEditor == null) {
                Log.w(decrypt_string.decrypt(new int[]{34938, 31, 28, 9, 84, 28, 22, 21, 13}),
                        decrypt_string.decrypt(new int[]{4662, 69, 94, 87, 68, 83, 82, 70, 68, 83, 80, 83, 68, 83, 88, 85,
                                83, 69, 22, 83, 82, 95, 66, 89, 68, 22, 95, 69, 22, 88, 67, 90, 90, 26, 22, 85, 87, 88, 88,
                                17, 66, 22, 68, 83, 80, 68, 83, 69, 94, 22, 80, 90, 89, 65, 22, 69, 66, 87, 66}));
                return;
            }

            // A null obj becomes the string "null", which is not empty, so it still produces the
            // per-source keys.
            String callSource = String.valueOf(msg.obj);
            int dataSize = msg.arg1;

            String networkType = GlobalInfoManager.getInstance().getNetStatus();
            for (String timeWindow : timeWindows.keySet()) {
                String accumulationTimeKey = decrypt_string.decrypt(new int[]{39971, 64, 86, 81, 81, 124, 87, 74, 78, 70, 124}) + timeWindow;
                // The window start is stamped only on the first add, so the reset check measures
                // from the first counted upload.
                if (!prefs.contains(accumulationTimeKey)) {
                    prefsEditor.putLong(accumulationTimeKey, System.currentTimeMillis());
                }

                List<String> keys = FlowLimitHandler.buildKeys(timeWindow, callSource, networkType);
                for (String key : keys) {
                    // The size is added to up to four keys per window. For example, 500 bytes with
                    // both source and network set raises four counters by 500 each.
                    long count = prefs.getLong(key, 0);
                    prefsEditor.putLong(key, count + (long) dataSize);
                }
            }
            // A single apply after all windows batches every write into one asynchronous commit.
            prefsEditor.apply();
        } else if (msg.what == 1) {
            // Reset the counters of a window once its duration has passed
            String timeWindow = String.valueOf(msg.obj);
            // The duration arrives as an int. The longest window, 86400000 ms, fits well below
            // Integer.MAX_VALUE.
            long duration = msg.arg1;

            safeInit();
            if (prefs == null) {
                Log.w(decrypt_string.decrypt(new int[]{34938, 31, 28, 9, 84, 28, 22, 21, 13}),
                        decrypt_string.decrypt(new int[]{30641, 194, 217, 208, 195, 212, 213, 193, 195, 212, 215, 212,
                                195, 212, 223, 210, 212, 194, 145, 216, 194, 145, 223, 196, 221, 221, 157, 145, 210, 208, 223,
                                223, 150, 197, 145, 214, 212, 197, 145, 221, 208, 194, 197, 145, 195, 212, 215, 195, 212, 194,
                                217, 145, 197, 216, 220, 212, 194, 197, 208, 220, 193}));
                return;
            }
            if (prefsEditor == null) {
                Log.w(decrypt_string.decrypt(new int[]{34938, 31, 28, 9, 84, 28, 22, 21, 13}),
                        decrypt_string.decrypt(new int[]{4244, 231, 252, 245, 230, 241, 240, 228, 230, 241, 242, 241,
                                230, 241, 250, 247, 241, 231, 180, 241, 240, 253, 224, 251, 230, 180, 253, 231, 180, 250, 225,
                                248, 248, 184, 180, 247, 245, 250, 250, 179, 224, 180, 230, 241, 242, 230, 241, 231, 252, 180,
                                224, 253, 249, 241, 231, 224, 245, 249, 228}));
                return;
            }

            String accumulationTimeKey = decrypt_string.decrypt(new int[]{39971, 64, 86, 81, 81, 124, 87, 74, 78, 70, 124}) + timeWindow;
            // A missing start time defaults to now, which gives an elapsed time of zero and no
            // reset.
            long accumulationTime = prefs.getLong(accumulationTimeKey, System.currentTimeMillis());

            // Math.abs also treats a clock moved backwards by at least the duration as expired.
            // The elapsed time is checked again here, so after the first reset restamps the start,
            // any duplicate requests queued by checkLimit do nothing.
            if (Math.abs(System.currentTimeMillis() - accumulationTime) >= duration) {
                Map<String, ?> keysValueMap = prefs.getAll();
                for (String key : keysValueMap.keySet()) {
                    // Zeroes every preference key that begins with the window key, including the
                    // plain counter and each source and network variant from buildKeys.
                    if (key.startsWith(timeWindow)) {
                        prefsEditor.putLong(key, 0);
                    }
                }

                prefsEditor.putLong(accumulationTimeKey, System.currentTimeMillis());
                prefsEditor.apply();

                // Clearing the report counts lets recordOverLimit report again after any window
                // reset.
                callCounts.clear();
            }
        } else {
            // Unknown message codes are only logged.
            Log.w(decrypt_string.decrypt(new int[]{34938, 31, 28, 9, 84, 28, 22, 21, 13}),
                    new StringBuilder(decrypt_string.decrypt(new int[]{6698, 76, 70, 69, 93, 10, 89, 94, 75, 94, 10, 70, 67, 89, 94, 79, 68, 79, 88, 10, 68, 69, 94, 10, 89, 95, 90, 90, 69, 88, 94, 10, 75, 73, 94, 67, 69, 68, 10, 13}))
                            .append(msg.what).append(decrypt_string.decrypt(new int[]{59816, 143})).toString());
        }
    }

    /**
     * Any exception or error from initStorage is logged and swallowed, leaving prefs or
     * prefsEditor null. Callers check those fields afterwards.
     */
    private void safeInit() {
        try {
            initStorage();
        } catch (Throwable th) {
            Log.e(decrypt_string.decrypt(new int[]{12289, 100, 103, 114, 47, 103, 109, 110, 118}), decrypt_string.decrypt(new int[]{23649, 8, 15, 8, 21, 65, 18, 9, 0, 19, 4, 5, 17, 19, 4, 7, 4, 19, 4, 15, 2, 4, 18, 65, 4, 19, 19, 14, 19}), th);
        }
    }

    private void initStorage() {
        if (prefs == null) {
            synchronized (FlowLimitHandler.class) {
                if (prefs == null) {
                    // A null app id throws here, and safeInit catches it.
                    String spUseName = appId.toLowerCase() + decrypt_string.decrypt(new int[]{60968, 119, 78, 68, 71, 95});
                    prefs = SharedPreferencesUtils.getSharedPreferences(appContext, spUseName);
                }
            }
        }
        // The editor is created separately, so a later call can still obtain it if an earlier
        // attempt failed after prefs was set.
        if (prefsEditor == null) {
            synchronized (FlowLimitHandler.class) {
                if (prefsEditor == null) {
                    prefsEditor = prefs.edit();
                }
            }
        }
    }

    /**
     * Only reads the counters. The totals grow only through a what 0 message after an upload.
     */
    public final boolean isAllowed(String callSource, long dataSize) {
        boolean allowed = true;

        String networkType = GlobalInfoManager.getInstance().getNetStatus();
        // Windows are checked in HashMap order, and the loop stops at the first refusal, so later
        // windows are neither checked nor reset-requested on that call.
        for (Map.Entry<String, Long> entry : timeWindows.entrySet()) {
            allowed = checkLimit(entry.getKey(), entry.getValue(), callSource, networkType, dataSize);
            if (!allowed) break;
        }

        return allowed;
    }

    private boolean checkLimit(String timeWindow, long duration, String callSource, String networkType, long dataSize) {
        // Reads prefs on the calling thread. A missing store makes the check refuse the upload.
        safeInit();
        if (prefs == null) {
            Log.w(decrypt_string.decrypt(new int[]{58409, 76, 79, 90, 7, 79, 69, 70, 94}),
                    decrypt_string.decrypt(new int[]{27566, 221, 198, 207, 220, 203, 202, 222, 220, 203, 200, 203, 220,
                            203, 192, 205, 203, 221, 142, 199, 221, 142, 192, 219, 194, 194, 130, 142, 205, 207, 192, 192,
                            137, 218, 142, 201, 203, 218, 142, 194, 207, 221, 218, 142, 200, 194, 193, 217, 142, 221, 218,
                            207, 218}));
            return false;
        }

        List<String> keys = buildKeys(timeWindow, callSource, networkType);
        Map<String, String> config = RemoteConfigManager.getInstance().getFlowLimitConfig();

        for (String key : keys) {
            // The start time depends only on timeWindow, so every key of the window reads the same
            // value.
            long savedTime = prefs.getLong(decrypt_string.decrypt(new int[]{46, 77, 91, 92, 92, 113, 90, 71, 67, 75, 113}) + timeWindow, System.currentTimeMillis());
            // The window has expired: ask the handler thread to reset its counters
            if (Math.abs(System.currentTimeMillis() - savedTime) > duration) {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = timeWindow;
                // intValue is exact for the defined durations, the largest being 86400000.
                message.arg1 = Long.valueOf(duration).intValue();
                this.sendMessage(message);
            }

            long limit = getLimitFor(config, timeWindow, key);
            long currentValue = prefs.getLong(key, 0);
            // For example, with the 1048576-byte default, a stored 1000000 plus a 60000-byte
            // request gives 1060000, which exceeds the limit and refuses the upload.
            if (currentValue + dataSize > limit) {
                Log.i(decrypt_string.decrypt(new int[]{58409, 76, 79, 90, 7, 79, 69, 70, 94}), new StringBuilder(decrypt_string.decrypt(new int[]{30919, 161, 171, 168, 176, 231, 171, 174, 170, 174, 179, 235, 231, 172, 162, 190, 253, 231})).append(key).append(decrypt_string.decrypt(new int[]{16190, 18, 30, 83, 95, 70, 4, 30})).append(limit).append(decrypt_string.decrypt(new int[]{39884, 224, 236, 162, 163, 187, 246, 236})).append(currentValue).append(decrypt_string.decrypt(new int[]{36759, 187, 183, 228, 254, 237, 242, 173, 183})).append((long) dataSize).toString());
                recordOverLimit(key);
                return false;
            }
        }

        return true;
    }

    // Reports an exceeded limit, at most a few times per key until the counters are reset
    private void recordOverLimit(String key) {
        AtomicInteger current = callCounts.get(key);
        // The first report creates the counter at 1, and counts 1 through 10 still report. A key
        // is therefore reported up to 11 times between resets.
        if (current != null && current.get() > 10) {
            return;
        }

        ReportManager.getInstance().reportOverLimitKey(RemoteConfigManager.getInstance().remoteConfig.mConfigVersion, key);

        // One particular key also triggers the general over-limit report.
        if (key.equals(decrypt_string.decrypt(new int[]{25087, 153, 147, 144, 136, 160, 155, 158, 134}))) {
            ReportManager.getInstance().reportOverLimit(RemoteConfigManager.getInstance().remoteConfig.mConfigVersion);
        }

        AtomicInteger counter = callCounts.get(key);
        // The second lookup inside the lock keeps a single counter per key, so concurrent callers
        // do not replace each other's counter and lose increments.
        if (counter == null) {
            synchronized (callCounts) {
                counter = callCounts.get(key);
                if (counter == null) {
                    counter = new AtomicInteger();
                    callCounts.put(key, counter);
                }
            }
        }
        counter.incrementAndGet();
    }

    private static long getLimitFor(Map<String, String> config, String timeWindow, String key) {
        // Starts from the per-window default. The remote value is looked up by the full counter
        // key, so each source or network variant can carry its own limit.
        long limit = sizeLimits.get(timeWindow);
        if (config != null && config.containsKey(key) && !TextUtils.isEmpty(config.get(key))) {
            try {
                // An unparsable value such as "abc" is logged and the default is kept.
                limit = Long.parseLong(config.get(key));
            } catch (Throwable th) {
                Log.w(decrypt_string.decrypt(new int[]{21535, 122, 121, 108, 49, 121, 115, 112, 104}), decrypt_string.decrypt(new int[]{17192, 79, 77, 92, 8, 69, 73, 80, 8, 78, 68, 71, 95, 8, 77, 90, 90, 71, 90}), th);
            }
        }
        return limit;
    }

    // Counter keys: the window alone, with the call source, with the network type, and with both
    private static List<String> buildKeys(String timeWindow, String callSource, String networkType) {
        List<String> keys = new ArrayList<>();

        // The plain window key is always present, even when source and network are both empty.
        keys.add(timeWindow);

        if (!(TextUtils.isEmpty(callSource))) {
            keys.add(timeWindow + decrypt_string.decrypt(new int[]{23720, 247}) + callSource);
        }

        // One network value, compared ignoring case, is left out of the network-only key. The
        // combined key below checks only for emptiness.
        if (!TextUtils.isEmpty(networkType) && !decrypt_string.decrypt(new int[]{46319, 154, 129, 132, 129, 128, 152, 129}).equalsIgnoreCase(networkType)) {
            keys.add(timeWindow + decrypt_string.decrypt(new int[]{23720, 247}) + networkType);
        }

        if (!TextUtils.isEmpty(callSource) && !TextUtils.isEmpty(networkType)) {
            // With a source and a network value that is neither empty nor the excluded one, four
            // keys result: the window alone, with the source, with the network, and with both.
            keys.add(timeWindow + decrypt_string.decrypt(new int[]{23720, 247}) + callSource + decrypt_string.decrypt(new int[]{23720, 247}) + networkType);
        }

        return keys;
    }
}
