/*
 * Keeps one stored SharedPreferences entry in line with an integer flag read from the plugin state
 * store. checkNetworkStatus is the only public entry point: a positive flag writes the current
 * device fingerprint through saveNetworkType, and any other value removes an entry through
 * clearCachedValue. Both helpers open preferences through the application context in private mode.
 * The class is a lazily created singleton, and exceptions thrown while reading the flag or editing
 * preferences are caught and logged rather than passed to the caller.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;

public class NetworkStateCache {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    private static volatile NetworkStateCache instance;

    private NetworkStateCache() {
    }

    /**
     * apply() changes the in-memory preferences at once and writes to disk in the background, so
     * no success or failure result comes back here.
     */
    private void clearCachedValue() {
        Context context = PluginManager.getInstance().getContext();
        SharedPreferences.Editor edit = context.getApplicationContext().getSharedPreferences(decrypt_string.decrypt(new int[]{29864,234,221,207,196,209,251,204,195,225,198,206,199,219}),
                0).edit();
        edit.remove(decrypt_string.decrypt(new int[]{53344,82,3,83,89,2,87,87,86,88,89}));
        edit.apply();

    }

    public static NetworkStateCache getInstance() {
        if (instance == null) {
            synchronized (NetworkStateCache.class) {
                // The second null check inside the lock stops two threads that both saw null
                // outside it from each creating an instance.
                if (instance == null) {
                    instance = new NetworkStateCache();
                }
            }
        }
        return instance;
    }

    private void saveNetworkType() {
        Context context = PluginManager.getInstance().getContext();
        SharedPreferences.Editor edit = context.getApplicationContext().getSharedPreferences(decrypt_string.decrypt(new int[]{31621,199,240,226,233,252,214,225,238,204,235,227,234,246}),
                0).edit();
        // The fingerprint is fetched again on every positive check, so the stored value is
        // refreshed each time rather than written once.
        String deviceFingerprint = DeviceIdUtil.getDeviceFingerprint();
        edit.putString(decrypt_string.decrypt(new int[]{37258,184,233,185,179,232,189,189,188,178,179}), deviceFingerprint);
        edit.apply();

    }

    public void checkNetworkStatus() {
        try {
            ConfigStore stateStore = PluginManager.getInstance().getStateStore();
            int intStat = stateStore.getInt(decrypt_string.decrypt(new int[]{64682,200,223,205,198,211,248,203,222,207}), 0);
            // A zero or negative flag, or a missing one (which reads as the default 0), takes the
            // clearing branch.
            if (intStat > 0) {
                saveNetworkType();
            } else {
                clearCachedValue();
            }
        } catch (Exception e) {
            // If the exception has no message, string concatenation appends the text "null".
            Logger.log(decrypt_string.decrypt(new int[]{59597,143,184,170,161,180,237,132,163,164,185,237,168,163,174,162,184,163,185,168,191,237,168,181,174,168,189,185,164,162,163,247,237}) + e.getMessage(), new Object[0]);
        }
    }

}
