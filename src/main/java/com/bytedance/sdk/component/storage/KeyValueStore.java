package com.bytedance.sdk.component.storage;

import java.util.Map;
import java.util.Set;

/** A named group of stored values, as SharedPreferences offers them. */
public interface KeyValueStore {
    void putInt(String key, int value);

    void putLong(String key, long value);

    void putFloat(String key, float value);

    void putBoolean(String key, boolean value);

    void putString(String key, String value);

    void putStringSet(String key, Set<String> value);

    int getInt(String key, int defValue);

    long getLong(String key, long defValue);

    float getFloat(String key, float defValue);

    boolean getBoolean(String key, boolean defValue);

    String getString(String key, String defValue);

    Set<String> getStringSet(String key, Set<String> defValue);

    Map<String, ?> getAll();

    void remove(String key);

    void clear();
}
