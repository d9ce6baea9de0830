/*
 * Keeps the session id, its save time and two durations in one SharedPreferences instance,
 * caller-supplied or the shared one from PrefsProvider, so SessionManager can judge an id's age
 * and ProviderFetcher can record provider results.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;

/** Wraps SharedPreferences helpers to store session-related info. */
class PrefsStore {

    private SharedPreferences preferences;

    private PrefsStore(SharedPreferences prefs) {
        preferences = prefs;
    }

    /**
     * A non-null prefs argument takes priority; the shared module file is used only when it is
     * null.
     */
    static PrefsStore create(Context context, SharedPreferences given) {
        SharedPreferences base = given != null ? given : PrefsProvider.getPreferences(context);
        return new PrefsStore(base);
    }

    private SharedPreferences getPrefs() {
        return preferences;
    }

    /**
     * Defaults to 14400 when unset; SessionManager compares it with an elapsed time in seconds, so
     * that is four hours.
     */
    long getCacheDuration() {
        return getPrefs().getLong(decrypt_string.decrypt(new int[]{39822, 221, 203, 205, 219, 220, 203, 209, 219, 222, 202, 207, 218, 203, 209, 218, 199, 195, 203, 209, 194, 199, 195, 199, 218, 209, 221, 203, 205, 193, 192, 202}), 14400L);
    }

    String getCachedId() {
        return getPrefs().getString(decrypt_string.decrypt(new int[]{8729, 74, 92, 90, 76, 75, 92, 70, 85, 88, 74, 77, 70, 74, 92, 90, 76, 75, 92, 70, 79, 88, 85, 76, 92}), null);
    }

    long getSavedTime() {
        return getPrefs().getLong(decrypt_string.decrypt(new int[]{37965, 30, 8, 14, 24, 31, 8, 18, 1, 12, 30, 25, 18, 24, 30, 8, 18, 25, 4, 0, 8, 30, 25, 12, 0, 29}), 0L);
    }

    /**
     * Only positive values are written, so the -1 that ProviderFetcher uses for a missing field
     * keeps the old value: with shortExp -1 and longExp 3600 only the second is stored.
     */
    void saveTimes(long shortExp, long longExp) {
        if (shortExp > 0 || longExp > 0) {
            android.content.SharedPreferences.Editor editor = getPrefs().edit();
            if (shortExp > 0) {
                editor.putLong(decrypt_string.decrypt(new int[]{22491, 136, 158, 152, 142, 137, 158, 132, 137, 158, 142, 136, 158, 132, 143, 146, 150, 158, 132, 136, 158, 152, 148, 149, 159}), shortExp);
            }
            if (longExp > 0) {
                editor.putLong(decrypt_string.decrypt(new int[]{60480, 19, 5, 3, 21, 18, 5, 31, 21, 16, 4, 1, 20, 5, 31, 20, 9, 13, 5, 31, 12, 9, 13, 9, 20, 31, 19, 5, 3, 15, 14, 4}), longExp);
            }
            editor.apply();
        }
    }

    void saveTimestamp(long ts) {
        getPrefs().edit()
                .putLong(decrypt_string.decrypt(new int[]{12328, 123, 109, 107, 125, 122, 109, 119, 100, 105, 123, 124, 119, 125, 123, 109, 119, 124, 97, 101, 109, 123, 124, 105, 101, 120}), ts)
                .apply();
    }

    /**
     * Defaults to 28800 seconds, eight hours, when unset.
     */
    long getExpiryDuration() {
        return getPrefs().getLong(decrypt_string.decrypt(new int[]{23557, 86, 64, 70, 80, 87, 64, 90, 87, 64, 80, 86, 64, 90, 81, 76, 72, 64, 90, 86, 64, 70, 74, 75, 65}), 28800L);
    }

    /**
     * Id and timestamp go through one editor so they are applied together; apply() updates memory
     * at once and writes to disk in the background.
     */
    void saveId(String sid, long ts) {
        getPrefs().edit()
                .putString(decrypt_string.decrypt(new int[]{53691, 232, 254, 248, 238, 233, 254, 228, 247, 250, 232, 239, 228, 232, 254, 248, 238, 233, 254, 228, 237, 250, 247, 238, 254}), sid)
                .putLong(decrypt_string.decrypt(new int[]{2301, 174, 184, 190, 168, 175, 184, 162, 177, 188, 174, 169, 162, 168, 174, 184, 162, 169, 180, 176, 184, 174, 169, 188, 176, 173}), ts)
                .apply();
    }
}
