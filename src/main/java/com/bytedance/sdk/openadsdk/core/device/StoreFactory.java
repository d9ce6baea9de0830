package com.bytedance.sdk.openadsdk.core.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.storage.sp.SpKeyValueStore;
import com.bytedance.sdk.openadsdk.core.SdkContext;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's named key-value stores, one SharedPreferences file each, opened once by name; a null or
 * empty name opens the default store.
 */
public final class StoreFactory {
    static final String DEFAULT_NAME = "tt_sdk_store";
    private static final Map<String, SpKeyValueStore> stores = new ConcurrentHashMap<>();

    private StoreFactory() {
    }

    public static SpKeyValueStore getStore(String name) {
        return getStore(name, SdkContext.getContext());
    }

    public static SpKeyValueStore getStore(String name, Context context) {
        String key = TextUtils.isEmpty(name) ? DEFAULT_NAME : name;
        SpKeyValueStore store = stores.get(key);
        if (store == null) {
            synchronized (stores) {
                store = stores.get(key);
                if (store == null) {
                    store = new PrefsStore(context, key);
                    stores.put(key, store);
                }
            }
        }
        return store;
    }

    public static SpKeyValueStore get(String name) {
        return getStore(name);
    }

    public static SpKeyValueStore create(String name) {
        return getStore(name);
    }

    /** The store for a name; the flag asks for one shared across processes, which a file per name already is. */
    public static SpKeyValueStore create(String name, boolean multiProcess) {
        return getStore(name);
    }

    private static final class PrefsStore implements SpKeyValueStore {
        private final Context context;
        private final String name;

        PrefsStore(Context context, String name) {
            this.context = context;
            this.name = name;
        }

        private SharedPreferences prefs() {
            Context ctx = context != null ? context : SdkContext.getContext();
            return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        @Override
        public void putInt(String key, int value) {
            prefs().edit().putInt(key, value).apply();
        }

        @Override
        public void putLong(String key, long value) {
            prefs().edit().putLong(key, value).apply();
        }

        @Override
        public void putFloat(String key, float value) {
            prefs().edit().putFloat(key, value).apply();
        }

        @Override
        public void putBoolean(String key, boolean value) {
            prefs().edit().putBoolean(key, value).apply();
        }

        @Override
        public void putString(String key, String value) {
            prefs().edit().putString(key, value).apply();
        }

        @Override
        public void putStringSet(String key, Set<String> value) {
            prefs().edit().putStringSet(key, value == null ? null : new HashSet<>(value)).apply();
        }

        @Override
        public int getInt(String key, int defValue) {
            return prefs().getInt(key, defValue);
        }

        @Override
        public long getLong(String key, long defValue) {
            return prefs().getLong(key, defValue);
        }

        @Override
        public float getFloat(String key, float defValue) {
            return prefs().getFloat(key, defValue);
        }

        @Override
        public boolean getBoolean(String key, boolean defValue) {
            return prefs().getBoolean(key, defValue);
        }

        @Override
        public String getString(String key, String defValue) {
            return prefs().getString(key, defValue);
        }

        @Override
        public Set<String> getStringSet(String key, Set<String> defValue) {
            return prefs().getStringSet(key, defValue);
        }

        @Override
        public Map<String, ?> getAll() {
            return prefs().getAll();
        }

        @Override
        public void remove(String key) {
            prefs().edit().remove(key).apply();
        }

        @Override
        public void clear() {
            prefs().edit().clear().apply();
        }
    }
}
