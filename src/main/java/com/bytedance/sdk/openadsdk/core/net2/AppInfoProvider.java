/*
 * Supplies a ConfigListener with this SDK's identifiers, version code, app info and a key-value
 * store for its settings. The store is opened once in the constructor under a fixed name, and
 * getStoredString and storeValues both use it. The other methods return constant or shared values
 * and keep no state.
 */
package com.bytedance.sdk.openadsdk.core.net2;

import android.content.Context;
import android.location.Address;

import com.bytedance.sdk.component.lb.settings.ConfigListener;
import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.device.StoreFactory;
import com.common.decrypt_string;

import java.util.Map;

public class AppInfoProvider implements ConfigListener {

    private Context context;
    KeyValueStore storage;
    /**
     * Field initializers run before the constructor body, so this name is already set when the
     * store is created from it.
     */
    String configKey = decrypt_string.decrypt(new int[]{56529, 162, 161, 142, 188, 164, 189, 165, 184, 142, 165, 165, 176, 181, 191, 180, 165, 142, 178, 190, 191, 183, 184, 182});

    public AppInfoProvider(Context context) {
        this.context = context;
        // Every read and write in this provider goes through this one store, whatever Context is
        // passed to those calls.
        storage = StoreFactory.create(configKey);
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public int getNumericId() {
        // The decoded text is parsed on every call; if it were not numeric, Integer.parseInt would
        // throw NumberFormatException.
        return Integer.parseInt(decrypt_string.decrypt(new int[]{19167, 238, 236, 232, 238}));
    }

    @Override
    public int getSdkCode() {
        return SdkConstants.VERSION_CODE;
    }

    @Override
    public String getInfoString() {
        return AppInfo.getInfoString();
    }

    @Override
    public String[] getConfigEntries() {
        // A fresh array of three fixed entries is built on each call.
        return new String[]{
                decrypt_string.decrypt(new int[]{17529, 13, 23, 26, 74, 84, 27, 19, 21, 30, 0, 87, 3, 16, 19, 16, 28, 24, 9, 16, 87, 26, 22, 20}),
                decrypt_string.decrypt(new int[]{33661, 9, 19, 30, 78, 80, 28, 17, 20, 14, 30, 76, 83, 7, 20, 23, 20, 24, 28, 13, 20, 83, 30, 18, 16}),
                decrypt_string.decrypt(new int[]{162, 214, 204, 193, 145, 143, 195, 206, 203, 199, 193, 144, 140, 216, 203, 200, 203, 199, 195, 210, 203, 140, 193, 205, 207})
        };
    }

    @Override
    public String getStoredString(Context context, String key, String defaultValue) {
        // The Context argument is ignored, and the default is returned when the key is absent.
        return storage.getString(key, defaultValue);
    }

    @Override
    public void storeValues(Context context, Map<String, ?> map) {
        // A null map stores nothing.
        if (map != null) {
            try {
                // Any Throwable ends the loop without notice, so entries written before the
                // failure stay stored and later entries are lost.
                for (Map.Entry<String, ?> entry : map.entrySet()) {
                    Object value = entry.getValue();

                    // Only Integer, Long, Float, Boolean and String values are stored; values of
                    // other types, such as Double, are skipped without notice.
                    if (value instanceof Integer) {
                        storage.putInt(entry.getKey(), (int) value);
                    } else if (value instanceof Long) {
                        storage.putLong(entry.getKey(), (long) value);
                    } else if (value instanceof Float) {
                        storage.putFloat(entry.getKey(), (float) value);
                    } else if (value instanceof Boolean) {
                        storage.putBoolean(entry.getKey(), (boolean) value);
                    } else if (value instanceof String) {
                        storage.putString(entry.getKey(), (String) value);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public String getPrimaryName() {
        // Both names are fixed strings returned on every call.
        return decrypt_string.decrypt(new int[]{19234, 77, 82, 71, 76, 67, 70, 81, 70, 73});
    }

    @Override
    public String getSecondaryName() {
        return decrypt_string.decrypt(new int[]{37781, 244, 251, 241, 231, 250, 252, 241});
    }

    @Override
    public Address getAddress(Context context) {
        // No address is ever supplied; this always returns null.
        return null;
    }
}
