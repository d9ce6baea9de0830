/*
 * Decides under a class-wide lock whether to return the stored session id, return it and refresh
 * its timestamp, or create a new one via ProviderFetcher, by comparing the seconds since the saved
 * time with the two stored durations.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.decrypt_string;

/** Public facade for getting or creating session ids. */
public class SessionManager {
    public static String getSessionId(Context context, SharedPreferences prefs) {
        // The lock keeps two threads from both seeing an expired id and starting two fetches with
        // different ids.
        synchronized (SessionManager.class) {
            PrefsStore store = PrefsStore.create(context, prefs);
            long now = System.currentTimeMillis();
            String existing = store.getCachedId();
            long last = store.getSavedTime();
            // Math.abs makes a clock set backwards count as elapsed time too, so a saved time in
            // the future can still expire the id.
            long diffSec = Math.abs(now - last) / 1000L;

            String result;
            // A missing id, or one older than the expiry duration, triggers a new id; with the
            // defaults, 30000 seconds since the save (over 28800) gives a new id.
            if (TextUtils.isEmpty(existing) || diffSec > store.getExpiryDuration()) {
                String newId = ProviderFetcher.startFetch(context, store, now);
                result = newId;
                if (AdLog.enabled) {
                    AdLog.logInfo(decrypt_string.decrypt(new int[]{38473, 1, 32, 45, 44, 26, 44, 42, 60, 59, 44, 31, 40, 37, 60, 44, 4, 40, 39, 40, 46, 44, 59}), decrypt_string.decrypt(new int[]{49804, 224, 237, 254, 235, 233, 172, 248, 228, 233, 226, 172, 194, 160, 172, 235, 233, 226, 233, 254, 237, 248, 233, 205, 226, 232, 216, 254, 237, 226, 255, 234, 233, 254, 216, 227, 205, 252, 252, 223, 248, 227, 254, 233, 172, 250, 237, 224, 249, 233, 177}) + newId + decrypt_string.decrypt(new int[]{35646, 18, 82, 95, 77, 74, 107, 77, 91, 106, 87, 83, 91, 3}) + last + decrypt_string.decrypt(new int[]{14738, 190, 220, 175}) + store.getExpiryDuration());
                }
            } else if (diffSec > store.getCacheDuration()) {
                // Between the two durations the id is kept but its time is reset to now, which
                // restarts both windows; with the defaults, 18000 seconds (over 14400, under
                // 28800) lands here.
                result = existing;
                store.saveTimestamp(now);
                if (AdLog.enabled) {
                    AdLog.logInfo(decrypt_string.decrypt(new int[]{46866, 90, 123, 118, 119, 65, 119, 113, 103, 96, 119, 68, 115, 126, 103, 119, 95, 115, 124, 115, 117, 119, 96}), decrypt_string.decrypt(new int[]{21824, 44, 33, 50, 39, 37, 96, 52, 40, 33, 46, 96, 13, 108, 96, 53, 48, 36, 33, 52, 37, 12, 33, 51, 52, 21, 51, 37, 20, 41, 45, 37, 51, 52, 33, 45, 48, 96, 54, 33, 44, 53, 37, 125}) + existing + decrypt_string.decrypt(new int[]{16637, 209, 145, 156, 142, 137, 177, 156, 142, 137, 168, 142, 152, 169, 148, 144, 152, 192}) + last + decrypt_string.decrypt(new int[]{44442, 182, 215, 167}) + store.getCacheDuration());
                }
            } else {
                // Within the cache duration the id is returned and nothing is written.
                result = existing;
                if (AdLog.enabled) {
                    AdLog.logInfo(decrypt_string.decrypt(new int[]{21731, 171, 138, 135, 134, 176, 134, 128, 150, 145, 134, 181, 130, 143, 150, 134, 174, 130, 141, 130, 132, 134, 145}), decrypt_string.decrypt(new int[]{30296, 43, 53, 57, 52, 52, 61, 42, 120, 44, 48, 57, 54, 120, 21, 116, 120, 60, 55, 120, 54, 55, 44, 48, 49, 54, 63, 120, 46, 57, 52, 45, 61, 101}) + existing + decrypt_string.decrypt(new int[]{3667, 127, 63, 50, 32, 39, 6, 32, 54, 7, 58, 62, 54, 110}) + last + decrypt_string.decrypt(new int[]{11407, 163, 194, 178}) + store.getCacheDuration());
                }
            }
            return result;
        }
    }
}
