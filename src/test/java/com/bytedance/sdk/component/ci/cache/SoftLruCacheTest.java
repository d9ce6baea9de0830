package com.bytedance.sdk.component.ci.cache;

import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The soft-reference memory cache that the image loader keeps its bitmaps and bytes in. */
public class SoftLruCacheTest {

    @Test
    public void evictAllEmptiesTheCache() {
        SoftLruCache<String, String> cache = new SoftLruCache<>(4);
        cache.put("a", "1");
        cache.put("b", "2");

        cache.evictAll();

        assertNull(cache.get("a"));
        assertNull(cache.get("b"));
    }
}
