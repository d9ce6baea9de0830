/*
 * Collects JSON event strings into a bounded in-memory queue, filtered by three key lists read
 * from AppPrefs, and sends the queue through ReportSender at most five times per 24-hour window.
 * The load and init methods fill the default, watched and live lists and create the queue. onEvent
 * then offers each event whose key matches a list. The clear methods empty key lists and,
 * depending on their arguments and the shared enabled switch, report the queue with flag 0, 1 or 2
 * before emptying it. All state is static and shared across callers.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.AppPrefs;
import com.vivo.unionsdk.request.ReportSender;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class RemoteConfigCache {

    /**
     * The lists are copy-on-write so onEvent can read them while a load method clears and refills
     * them on another thread. A reader may briefly see an empty list between clear and addAll.
     */
    private static final List<String> watchedKeys = new CopyOnWriteArrayList<>();
    private static final List<String> liveKeys = new CopyOnWriteArrayList<>();
    private static final List<String> defaultKeys = new CopyOnWriteArrayList<>();
    /**
     * Stays null until initEventQueue runs. Until then every offer, report and queue clear is
     * skipped.
     */
    private static BoundedQueue<String> eventQueue = null;
    private static final AtomicBoolean enabled = new AtomicBoolean(true);
    /**
     * Loaded lazily from AppPrefs on the first report and kept in memory afterward. It is written
     * back after each sent report.
     */
    private static ThrottleState throttleState;

    /**
     * Any failure, including a stored value that is not an integer, yields 0xc8 (200). A parsed
     * value of zero or below is returned unchanged.
     */
    private static int getQueueCapacity(Context ctx) {
        try {
            AppPrefs prefs = AppPrefs.getInstance(ctx);
            String kName = decrypt_string.decrypt(new int[]{42475, 135, 132, 140, 167, 130, 134, 130, 159, 165, 158, 134, 137, 142, 153});
            String kVal = decrypt_string.decrypt(new int[]{15368, 58, 56, 56});
            String cap = prefs.getString(kName, kVal);
            return Integer.parseInt(cap);
        } catch (Throwable t) {
            return 0xc8;
        }
    }

    /**
     * Boolean.parseBoolean returns true only for "true" in any letter case, so any other stored
     * value disables the feature. The Helpers device check can also veto it, and any Throwable
     * gives false.
     */
    private static boolean isFeatureEnabled(Context ctx) {
        try {
            AppPrefs prefs = AppPrefs.getInstance(ctx);
            String kName = decrypt_string.decrypt(new int[]{55029, 153, 154, 146, 160, 133, 153, 154, 148, 145, 166, 130, 156, 129, 150, 157});
            String kVal = decrypt_string.decrypt(new int[]{45082, 110, 104, 111, 127});
            return Boolean.parseBoolean(prefs.getString(kName, kVal)) && !Helpers.isVivoMobile();
        } catch (Throwable t) {
            return false;
        }
    }

    public static void refreshEnabled(Context ctx) {
        enabled.set(isFeatureEnabled(ctx));
    }

    /**
     * Clears first so a reload replaces the list instead of appending to it. String.split takes a
     * regular expression, and an empty stored value yields a list holding one empty string.
     */
    private static void loadDefaultKeys(Context ctx) {
        defaultKeys.clear();
        String key = decrypt_string.decrypt(new int[]{34615, 84, 88, 90, 90, 88, 89, 123, 88, 80, 99, 86, 80, 68});
        String def = decrypt_string.decrypt(new int[]{
                45125, 16, 43, 44, 42, 43, 4, 38, 49, 44, 51, 44, 49, 60, 105, 22, 33,
                46, 12, 43, 44, 49, 8, 36, 43, 36, 34, 32, 55, 105, 6, 41, 44, 32, 43,
                49, 9, 42, 36, 33, 32, 55, 105, 6, 42, 42, 46, 44, 32, 22, 45, 36, 55,
                32, 8, 36, 43, 36, 34, 32, 55, 105, 18, 32, 39, 8, 36, 43, 36, 34, 32,
                55, 105, 16, 43, 44, 42, 43, 8, 36, 43, 36, 34, 32, 55, 105, 22, 33, 46,
                17, 42, 4, 53, 46, 12, 43, 51, 42, 46, 32, 55
        });
        String val = AppPrefs.getInstance(ctx).getString(key, def);
        String split = decrypt_string.decrypt(new int[]{32274, 62});
        defaultKeys.addAll(Arrays.asList(val.split(split)));
    }

    public static void loadWatchedKeys(Context ctx) {
        try {
            refreshEnabled(ctx);
            // Returning here leaves the previous watched list in place, but onEvent ignores it
            // while the switch is off.
            if (!enabled.get()) return;
            watchedKeys.clear();
            AppPrefs prefs = AppPrefs.getInstance(ctx);
            String key = decrypt_string.decrypt(new int[]{11059, 95, 92, 84, 90, 93, 127, 92, 84, 103, 82, 84, 64});
            String defaults = decrypt_string.decrypt(new int[]{
                    42408, 255, 205, 202, 229, 201, 198, 201, 207, 205, 218, 132, 255, 205, 202, 233, 203, 220,
                    193, 222, 193, 220, 209, 132, 254, 193, 222, 199, 233, 203, 203, 199, 221, 198, 220, 235,
                    201, 196, 196, 202, 201, 203, 195, 255, 218, 201, 216
            });
            String value = prefs.getString(key, defaults);
            String split = decrypt_string.decrypt(new int[]{15248, 188});
            watchedKeys.addAll(Arrays.asList(value.split(split)));
            // Defaults are loaded only when the list is empty, so this call never refreshes an
            // already loaded default list.
            if (defaultKeys.size() == 0) loadDefaultKeys(ctx);
        } catch (Throwable ignored) {
        }
    }

    public static void refreshDefaultKeys(Context ctx) {
        try {
            refreshEnabled(ctx);
            if (enabled.get() && ctx != null && defaultKeys.size() == 0) loadDefaultKeys(ctx);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Follows the same steps as loadWatchedKeys for the live list, and also returns early for a
     * null context.
     */
    public static void loadLiveKeys(Context ctx) {
        try {
            refreshEnabled(ctx);
            if (!enabled.get() || ctx == null) return;
            liveKeys.clear();
            AppPrefs prefs = AppPrefs.getInstance(ctx);
            String key = decrypt_string.decrypt(new int[]{42944, 176, 161, 185, 140, 175, 167, 148, 161, 167, 179});
            String defaults = decrypt_string.decrypt(new int[]{
                    6314, 253, 207, 200, 231, 203, 196, 203, 205, 207, 216, 134, 253, 207, 200, 235, 201, 222,
                    195, 220, 195, 222, 211, 134, 250, 203, 211, 231, 203, 196, 203, 205, 207, 216, 134, 252,
                    195, 220, 197, 250, 203, 211, 233, 203, 198, 198, 200, 203, 201, 193, 253, 216, 203, 218,
                    218, 207, 216
            });
            String value = prefs.getString(key, defaults);
            String split = decrypt_string.decrypt(new int[]{47224, 84});
            liveKeys.addAll(Arrays.asList(value.split(split)));
            if (defaultKeys.size() == 0) loadDefaultKeys(ctx);
        } catch (Throwable ignored) {
        }
    }

    public static void initEventQueue(Context ctx) {
        try {
            refreshEnabled(ctx);
            // Each call replaces the queue and drops any buffered events. This runs even when the
            // feature is disabled, so the queue already exists if the feature is enabled later.
            eventQueue = new BoundedQueue<>(getQueueCapacity(ctx));
            if (defaultKeys.size() == 0) loadDefaultKeys(ctx);
        } catch (Exception ignored) {
        }
    }

    public static void clearLiveState(boolean report, Context ctx) {
        try {
            // Unlike the other clear methods, this ignores the enabled switch. The queue is
            // reported with flag 2 before it is emptied, so the report still carries the buffered
            // events.
            liveKeys.clear();
            defaultKeys.clear();
            if (report) reportStatsDirect(ctx, 2);
            if (eventQueue != null) eventQueue.clear();
        } catch (Exception ignored) {
        }
    }

    public static void clearDefaultState(boolean report, Context ctx) {
        try {
            defaultKeys.clear();
            // Default keys are cleared even when the feature is disabled. The queue is reported
            // with flag 0 and emptied only when report is true.
            if (!enabled.get()) return;
            if (report) {
                reportStatsDirect(ctx, 0);
                if (eventQueue != null) eventQueue.clear();
            }
        } catch (Throwable ignored) {
        }
    }

    public static void clearWatchedState(boolean report, Context ctx) {
        try {
            watchedKeys.clear();
            defaultKeys.clear();
            // When enabled, the queue is emptied whether or not a flag-1 report was requested.
            if (!enabled.get()) return;
            if (report) reportStatsDirect(ctx, 1);
            if (eventQueue != null) eventQueue.clear();
        } catch (Exception ignored) {
        }
    }

    private static void offerIfWatched(String key, String json) {
        if (watchedKeys.size() == 0) return;
        if (watchedKeys.contains(key) && eventQueue != null) {
            eventQueue.offer(json);
        }
    }

    private static void offerIfLive(String key, String json) {
        if (liveKeys.size() == 0) return;
        if (liveKeys.contains(key) && eventQueue != null) {
            eventQueue.offer(json);
        }
    }

    public static void onEvent(String key, String json) {
        try {
            if (!enabled.get()) return;
            // A key in the default list is queued once and the other lists are skipped. Otherwise,
            // a key present in both the watched and live lists is queued twice.
            if (defaultKeys.contains(key)) {
                if (eventQueue != null) eventQueue.offer(json);
                return;
            }
            offerIfWatched(key, json);
            offerIfLive(key, json);
        } catch (Throwable t) {
            // Any failure switches the whole mechanism off until a later refreshEnabled call turns
            // it back on.
            enabled.set(false);
        }
    }

    public static void reportStatsDirect(Context ctx, int flag) {
        reportStats(ctx, flag);
    }

    private static void reportStats(Context ctx, int flag) {
        try {
            if (eventQueue == null) return;
            if (throttleState == null) {
                throttleState = ThrottleState.fromJson(AppPrefs.getInstance(ctx).getThrottleJson());
            }
            // the report counter is reset once a day; at most five reports are sent per day
            if (throttleState == null || System.currentTimeMillis() - throttleState.timestamp > 86400000L) {
                throttleState = new ThrottleState();
                throttleState.timestamp = System.currentTimeMillis();
                throttleState.reportCount = 0;
            }
            // Example: the first report at time T leaves the count at 1. Reports two to five raise
            // it to 5. A sixth call before T+86400000 ms returns here, and the first call after
            // that starts a new window with the count at 0.
            if (throttleState != null && throttleState.reportCount >= 5) return;
            HashMap<String, String> params = new HashMap<>();
            params.put(decrypt_string.decrypt(new int[]{53828, 47, 33, 61}), decrypt_string.decrypt(new int[]{39641, 237, 234, 224}));
            // The queue is sent in its toString form, e.g. "[{...}, {...}]". It is not emptied
            // here; the calling clear methods do that.
            params.put(decrypt_string.decrypt(new int[]{18762, 38, 37, 45, 57, 21, 63, 58, 38, 37, 43, 46}), eventQueue.toString());
            params.put(decrypt_string.decrypt(new int[]{407, 251, 248, 240, 200, 228, 244, 242, 249, 242}), String.valueOf(flag));
            ReportSender.reportWithDefaults(params, ctx);
            if (throttleState != null) {
                // The count rises and is saved only after reportWithDefaults returns without
                // throwing. A thrown exception clears the queue instead and does not count toward
                // the limit.
                throttleState.reportCount = throttleState.reportCount + 1;
                AppPrefs.getInstance(ctx).setThrottleJson(ThrottleState.toJson(throttleState));
            }
        } catch (Throwable t) {
            eventQueue.clear();
        }
    }

    private static class ThrottleState {
        public long timestamp;
        public int reportCount;

        /**
         * Returns null for empty text or for JSON missing either field, which makes reportStats
         * start a new window.
         */
        public static ThrottleState fromJson(String val) {
            if (TextUtils.isEmpty(val)) return null;
            try {
                ThrottleState state = new ThrottleState();
                JSONObject json = new JSONObject(val);
                state.timestamp = json.getLong(decrypt_string.decrypt(new int[]{43761, 149, 144, 136}));
                state.reportCount = json.getInt(decrypt_string.decrypt(new int[]{8885, 214, 218, 192, 219, 193}));
                return state;
            } catch (Exception e) {
                return null;
            }
        }

        public static String toJson(ThrottleState state) {
            if (state == null) return null;
            try {
                JSONObject json = new JSONObject();
                json.put(decrypt_string.decrypt(new int[]{21698, 166, 163, 187}), state.timestamp);
                json.put(decrypt_string.decrypt(new int[]{18578, 241, 253, 231, 252, 230}), state.reportCount);
                return json.toString();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
