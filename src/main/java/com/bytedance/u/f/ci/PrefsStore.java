/*
 * Keeps a cached id in a private preferences file. getCachedId prefers the device id from
 * ConfigManager and uses the stored value only when that id is empty or equals the decoded
 * placeholder. The placeholder is also returned when nothing is stored.
 */
package com.bytedance.u.f.ci;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.u.f.ConfigManager;
import com.common.decrypt_string;

public final class PrefsStore {
    private SharedPreferences prefs;

    public PrefsStore(Context context) {
        String prefsName = decrypt_string.decrypt(
            new int[] { 64521, 103, 121, 125, 97 });
        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public void saveCachedId(String id) {
        String key = decrypt_string.decrypt(
            new int[] { 21331, 55, 54, 37, 58, 48, 54, 12, 58, 55 });
        // apply writes to disk in the background, while the in-memory value changes at once.
        prefs.edit().putString(key, id).apply();
    }

    public String getCachedId() {
        String configId = ConfigManager.getDeviceInfo().getDeviceId();
        String notFound = decrypt_string.decrypt(
            new int[] { 33460, 132 });

        // The ConfigManager id is used when it is non-empty and differs from the placeholder.
        if (!TextUtils.isEmpty(configId) && !notFound.equals(configId)) {
            return configId;
        }

        String key = decrypt_string.decrypt(
            new int[] { 36322, 134, 135, 148, 139, 129, 135, 189, 139, 134 });
        return prefs.getString(key, notFound);
    }
}
