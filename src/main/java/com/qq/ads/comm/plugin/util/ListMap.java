package com.qq.ads.comm.plugin.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A map from a key to a list of values; putting again appends. Safe for concurrent use. */
public class ListMap<K, V> {
    private final Map<K, List<V>> map = new HashMap<K, List<V>>();

    public synchronized void put(K key, V value) {
        List<V> list = map.get(key);
        if (list == null) {
            list = new ArrayList<V>();
            map.put(key, list);
        }
        list.add(value);
    }

    /** A copy of the key's values, empty when it has none. */
    public synchronized List<V> get(K key) {
        List<V> list = map.get(key);
        return list == null ? Collections.<V>emptyList() : new ArrayList<V>(list);
    }

    public synchronized boolean remove(K key, V value) {
        List<V> list = map.get(key);
        if (list == null || !list.remove(value)) {
            return false;
        }
        if (list.isEmpty()) {
            map.remove(key);
        }
        return true;
    }
}
