/*
 * Stores and reads primitive and string values in Android SharedPreferences files, behind a static
 * in-memory cache keyed first by file name and then by key. Writes go through put2. It skips the
 * disk when the cached value is equal; otherwise it applies the change asynchronously and records
 * it in the cache. getValue checks the cache first and falls back to readValue, which picks a
 * typed getter from a type name. A null or empty file name maps to one encoded default name via
 * getFileName, so the cache and the file agree on where a value lives, and the softly held cache
 * is rebuilt lazily on the next write after being collected.
 */
package com.bytedance.sdk.component.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class PrefsHelper {
    // In-memory copy of values per preference file, released under memory pressure
    private static SoftReference<ConcurrentHashMap<String, Map<String, Object>>> cache = null;

    /**
     * Returns null when no Context is given; put2, remove, contains and the typed getters check
     * for this and fall back to their default or do nothing. Mode 0 is Context.MODE_PRIVATE.
     */
    private static SharedPreferences getPrefs(final Context context, String fileName) {
        if (context == null) {
            return null;
        }
        fileName = getFileName(fileName);
        return context.getSharedPreferences(fileName, 0);
    }

    /**
     * Non-empty names pass through unchanged, so resolving a name twice, as readValue and its
     * helpers do, gives the same file.
     */
    private static String getFileName(final String s) {
        return TextUtils.isEmpty(s) ? decrypt_string.decrypt(
                new int[]{
                        59367, 148, 151, 143, 130, 139, 151, 130, 149, 184, 147, 147, 136, 151, 130, 137,
                        134, 131, 148, 131, 140
                }
        ) : s;
    }

    /**
     * Returns null for a missing entry, for a stored null, and when the soft reference has been
     * cleared; callers treat every null as a cache miss. Not synchronized, it reads whatever maps
     * putCached last installed.
     */
    private static Object getCached(final String s, final String s2) {
        final SoftReference<ConcurrentHashMap<String, Map<String, Object>>> reference = PrefsHelper.cache;
        if (reference != null) {
            final ConcurrentHashMap<String, Map<String, Object>> files = reference.get();
            if (files != null) {
                final Map<String, Object> map = files.get(getFileName(s));
                if (map != null) {
                    return map.get(s2);
                }
            }
        }
        return null;
    }

    /**
     * Synchronized so two writers cannot each create a fresh outer map and lose the other's entry;
     * the outer map and the per-file HashMap are created on first use. getValue also calls this
     * with null values.
     */
    private static synchronized void putCached(final String s, final String s2, final Object o) {
        ConcurrentHashMap<String, Map<String, Object>> concurrentHashMap = PrefsHelper.cache == null ? null : PrefsHelper.cache.get();
        if (concurrentHashMap == null) {
            concurrentHashMap = new ConcurrentHashMap<String, Map<String, Object>>();
            PrefsHelper.cache = new SoftReference<ConcurrentHashMap<String, Map<String, Object>>>(concurrentHashMap);
        }
        final String fileName = getFileName(s);
        if (concurrentHashMap.get(fileName) == null) {
            concurrentHashMap.put(fileName, new HashMap<String, Object>());
        }
        concurrentHashMap.get(fileName).put(s2, o);
    }

    /**
     * Empties the per-file map but leaves it in place; does nothing if the cache was never built
     * or has been collected.
     */
    private static synchronized void clearCached(final String s) {
        final ConcurrentHashMap<String, Map<String, Object>> files = PrefsHelper.cache == null ? null : PrefsHelper.cache.get();
        if (files != null) {
            final Map<String, Object> map = files.get(getFileName(s));
            if (map != null) {
                map.clear();
            }
        }
    }

    /**
     * Only Boolean, String, Integer, Long and Float reach the editor, each through its own
     * instanceof test. Example: after put2(ctx, f, k, 5), a second call with Integer 5 finds an
     * equal cached value and returns before opening an editor, while Long 5L does not equal
     * Integer 5 and is written.
     */
    synchronized static <T> void put2(final Context context, final String s, final String s2, final T t) {
        final SharedPreferences prefs = getPrefs(context, s);
        if (prefs == null) {
            return;
        }
        // The early return relies on the cache matching the file, which put2, remove and clear
        // maintain by updating the cache after each change.
        if (t.equals(getCached(s, s2))) {
            return;
        }
        final SharedPreferences.Editor edit = prefs.edit();
        if (t instanceof Boolean) {
            edit.putBoolean(s2, (Boolean) t);
        }
        if (t instanceof String) {
            edit.putString(s2, (String) t);
        }
        if (t instanceof Integer) {
            edit.putInt(s2, (Integer) t);
        }
        if (t instanceof Long) {
            edit.putLong(s2, (Long) t);
        }
        if (t instanceof Float) {
            edit.putFloat(s2, (Float) t);
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the cache update below is not ordered against the disk write.
        edit.apply();
        putCached(s, s2, t);
    }

    /**
     * The result is the value concatenated with an encoded suffix, so a null value becomes the
     * text null followed by that suffix.
     */
    static String getValue(final Context context, final String s, final String s2, final String s3) {
        final Object cached = getCached(s, s2);
        if (cached != null) {
            return cached + decrypt_string.decrypt(new int[]{16361});
        }
        // On a miss the value is read and cached even when null; since getCached cannot tell a
        // stored null from a miss, an absent key is re-read on every call.
        final Object value = readValue(context, s, s2, s3);
        putCached(s, s2, value);
        return value + decrypt_string.decrypt(new int[]{16361});
    }

    /**
     * s3 names the wanted type and is compared case-insensitively with six encoded names in order;
     * the first and sixth both read a String, and an unmatched name gives null. An absent key, or
     * a null Context, returns null before any typed getter runs.
     */
    private static Object readValue(final Context context, final String s, final String s2, final String s3) {
        final String fileName = getFileName(s);
        if (!contains(context, fileName, s2)) {
            return null;
        }
        if (s3.equalsIgnoreCase(decrypt_string.decrypt(new int[]{40544, 19, 20, 18, 9, 14, 7}))) {
            return getStringPref(context, fileName, s2, null);
        }
        if (s3.equalsIgnoreCase(decrypt_string.decrypt(new int[]{50603, 201, 196, 196, 199, 206, 202, 197}))) {
            return getBooleanPref(context, fileName, s2, false);
        }
        if (s3.equalsIgnoreCase(decrypt_string.decrypt(new int[]{55076, 77, 74, 80}))) {
            return getIntPref(context, fileName, s2, 0);
        }
        if (s3.equalsIgnoreCase(decrypt_string.decrypt(new int[]{39401, 133, 134, 135, 142}))) {
            return getLongPref(context, fileName, s2, 0l);
        }
        if (s3.equalsIgnoreCase(decrypt_string.decrypt(new int[]{24787, 181, 191, 188, 178, 167}))) {
            return getFloatPref(context, fileName, s2, 0.0f);
        }
        if (s3.equalsIgnoreCase(decrypt_string.decrypt(new int[]{31953, 162, 165, 163, 184, 191, 182, 142, 162, 180, 165}))) {
            return getStringPref(context, fileName, s2, null);
        }
        return null;
    }

    /**
     * The typed getters share one pattern: resolve the file, return the caller's default when
     * there is no Context, otherwise read with that default.
     */
    private static String getStringPref(final Context context, final String s, final String s2, final String s3) {
        final SharedPreferences prefs = getPrefs(context, s);
        if (prefs == null) {
            return s3;
        }
        return prefs.getString(s2, s3);
    }

    private static int getIntPref(final Context context, final String s, final String s2, final int n) {
        final SharedPreferences prefs = getPrefs(context, s);
        if (prefs == null) {
            return n;
        }
        return prefs.getInt(s2, n);
    }

    private static float getFloatPref(final Context context, final String s, final String s2, final float n) {
        final SharedPreferences prefs = getPrefs(context, s);
        if (prefs == null) {
            return n;
        }
        return prefs.getFloat(s2, n);
    }

    private static boolean getBooleanPref(final Context context, final String s, final String s2, final boolean b) {
        final SharedPreferences prefs = getPrefs(context, s);
        if (prefs == null) {
            return b;
        }
        return prefs.getBoolean(s2, b);
    }

    private static long getLongPref(final Context context, final String s, final String s2, final long n) {
        final SharedPreferences prefs = getPrefs(context, s);
        if (prefs == null) {
            return n;
        }
        return prefs.getLong(s2, n);
    }

    /**
     * False for a null Context; the cache is not consulted.
     */
    static boolean contains(final Context context, final String s, final String s2) {
        final SharedPreferences prefs = getPrefs(context, s);
        return prefs != null && prefs.contains(s2);
    }

    /**
     * Removes the key from the file, then from the cached per-file map; any Throwable from either
     * step is caught and dropped, so this method never throws.
     */
    static synchronized void remove(final Context context, final String s, final String s2) {
        try {
            final SharedPreferences prefs = getPrefs(context, s);
            if (prefs == null) {
                return;
            }
            final SharedPreferences.Editor edit = prefs.edit();
            edit.remove(s2);
            edit.apply();
            if (PrefsHelper.cache != null && PrefsHelper.cache.get() != null) {
                final String fileName = getFileName(s);
                if (TextUtils.isEmpty(fileName)) {
                    return;
                }
                final Map<String, Object> map = PrefsHelper.cache.get().get(fileName);
                // An empty or missing per-file map is left untouched.
                if (map != null && map.size() != 0) {
                    map.remove(s2);
                    if (PrefsHelper.cache != null && PrefsHelper.cache.get() != null) {
                        PrefsHelper.cache.get().put(fileName, map);
                    }
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Wipes the whole file and then empties its cached map, so later put2 calls are not
     * short-circuited by stale cache entries.
     */
    static void clear(final Context context, final String s) {
        final SharedPreferences.Editor edit = getPrefs(context, s).edit();
        edit.clear();
        edit.apply();
        clearCached(s);
    }

    /**
     * Reads straight from SharedPreferences, bypassing the cache.
     */
    static Map<String, ?> getAll2(final Context context, final String s) {
        return getPrefs(context, s).getAll();
    }
}
