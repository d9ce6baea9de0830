/*
 * Presents the SpKeyValueStore interface as one shared object per store name, kept in a static
 * ConcurrentHashMap so repeated getInstance calls with the same name return the same instance.
 * Every read, write, removal and clear forwards to a static ContentStore method along with the
 * bound name, so instances hold no values of their own.
 */
package com.bytedance.sdk.component.provider;

import android.text.TextUtils;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.component.storage.sp.SpKeyValueStore;
import com.common.decrypt_string;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SharedPrefs implements SpKeyValueStore {
    /**
     * Keyed by store name after an empty name has been replaced by the default, so null and the
     * empty string share one instance.
     */
    private static final Map<String, KeyValueStore> INSTANCES;

    /**
     * The group name passed with every ContentStore call; set once in the private constructor.
     */
    private String name;

    static {
        INSTANCES = new ConcurrentHashMap<String, KeyValueStore>();
    }

    private SharedPrefs(String s) {
        this.name = s;
    }

    /**
     * The empty-name substitution happens first, so it applies both to the lookup and to the key
     * under which a new instance is stored; on a miss a new instance is created and stored.
     */
    public static KeyValueStore getInstance(String key) {
        if (TextUtils.isEmpty(key)) {
            key = decrypt_string.decrypt(new int[]{26194, 38, 38, 13, 51, 54, 13, 33, 54, 57, 13, 63, 39, 62, 38, 59, 13, 33, 34});
        }
        final Map<String, KeyValueStore> instances = SharedPrefs.INSTANCES;
        KeyValueStore instance;
        if ((instance = instances.get(key)) == null) {
            instances.put(key, instance = new SharedPrefs(key));
        }
        return instance;
    }

    @Override
    public void putInt(final String s, final int i) {
        ContentStore.putInt(this.name, s, i);
    }

    @Override
    public void putLong(final String s, final long l) {
        ContentStore.putLong(this.name, s, l);
    }

    @Override
    public void putFloat(final String s, final float f) {
        ContentStore.putFloat(this.name, s, f);
    }

    @Override
    public void putBoolean(final String s, final boolean b) {
        ContentStore.putBoolean(this.name, s, b);
    }

    @Override
    public void putString(final String s, final String s1) {
        ContentStore.putString(this.name, s, s1);
    }

    @Override
    public void putStringSet(final String s, final Set<String> set) {
        ContentStore.putStringSet(this.name, s, set);
    }

    @Override
    public int getInt(final String s, final int n) {
        return ContentStore.getInt(this.name, s, n);
    }

    @Override
    public long getLong(final String s, final long n) {
        return ContentStore.getLong(this.name, s, n);
    }

    @Override
    public float getFloat(final String s, final float n) {
        return ContentStore.getFloat(this.name, s, n);
    }

    @Override
    public boolean getBoolean(final String s, final boolean b) {
        return ContentStore.getBoolean(this.name, s, b);
    }

    @Override
    public String getString(final String s, final String s2) {
        return ContentStore.getString(this.name, s, s2);
    }

    @Override
    public Set<String> getStringSet(final String s, final Set<String> set) {
        return ContentStore.getStringSet(this.name, s, set);
    }

    @Override
    public Map<String, ?> getAll() {
        return ContentStore.getAll(this.name);
    }

    @Override
    public void remove(final String s) {
        ContentStore.remove(this.name, s);
    }

    @Override
    public void clear() {
        // Clears the whole named group, not a single key.
        ContentStore.clearGroup(this.name);
    }
}
