package com.ss.android.socialbase.downloader.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A size-bounded map: once it holds more than maxSize entries the eldest one (least recently used
 * when access-ordered, the default) is dropped.
 */
public class LruCache<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public LruCache() {
        this(4, 4);
    }

    public LruCache(int initialCapacity, int maxSize) {
        this(initialCapacity, maxSize, true);
    }

    public LruCache(int initialCapacity, int maxSize, boolean accessOrder) {
        super(initialCapacity, 0.75f, accessOrder);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
