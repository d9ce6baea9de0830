/*
 * Lazily opens one private SharedPreferences file and returns that same instance to all later
 * callers, with double-checked locking on the class.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;

/** Provides SharedPreferences instance to rest of module. */
class PrefsProvider {
    private static volatile SharedPreferences preferences;

    /**
     * The context is used only on the first call; once the instance is set, later contexts are
     * ignored.
     */
    static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            synchronized (PrefsProvider.class) {
                if (preferences == null) {
                    preferences = context.getSharedPreferences(decrypt_string.decrypt(new int[]{38247, 20, 2, 4, 18, 21, 2, 56, 6, 23, 23, 20, 19, 8, 21, 2, 56, 4, 6, 4, 15, 2}), android.content.Context.MODE_PRIVATE);
                }
            }
        }
        return preferences;
    }
}
