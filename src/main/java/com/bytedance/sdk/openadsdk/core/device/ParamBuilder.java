package com.bytedance.sdk.openadsdk.core.device;

import java.util.LinkedHashMap;
import java.util.Map;

/** The named values of one call to the host's bridge, built in a chain; the host reads them with toMap. */
public class ParamBuilder<K, V> {
    private final Map<K, V> values = new LinkedHashMap<>();

    public ParamBuilder<K, V> add(K key, V value) {
        values.put(key, value);
        return this;
    }

    public ParamBuilder<K, V> put(K key, V value) {
        return add(key, value);
    }

    public ParamBuilder<K, V> addAll(Map<? extends K, ? extends V> map) {
        if (map != null) {
            values.putAll(map);
        }
        return this;
    }

    public ParamBuilder<K, V> remove(K key) {
        values.remove(key);
        return this;
    }

    public Map<K, V> toMap() {
        return values;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
