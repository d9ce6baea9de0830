package com.ralnevan.insight.runtime;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Lets each crash key be uploaded once: keys already uploaded (kept across starts) are refused.
 */
public final class CrashFilter {
    private static final String KEYS = "uploaded_keys";
    private final SharedPreferences preferences;
    private final Set<String> keys;

    public CrashFilter(Context context) {
        preferences = context.getSharedPreferences("insight_crash_filter", Context.MODE_PRIVATE);
        keys = new HashSet<>(preferences.getStringSet(KEYS, new HashSet<String>()));
    }

    public boolean accept(String key) {
        return keys.add(key);
    }

    public void save() {
        preferences.edit().putStringSet(KEYS, keys).apply();
    }
}
