package com.bytedance.sdk.openadsdk.core.cache2;

/** A store of cached entries per name, as DiskCache uses it (AdCache keeps them in preferences). */
interface CacheRequest {
    void put(String name, DiskCache.CacheEntry entry, boolean used, long weight, DiskCache.CacheQuery query);

    DiskCache.CacheEntry get(String name, DiskCache.CacheQuery query);

    void removeAll(String name);

    void clearAll(DiskCache.CacheQuery query);

    void removeExpired(String name, DiskCache.CacheQuery query);

    void removeByTag(String name, String tag);

    void disableAll(String name);

    void setEnabledByTag(String name, String tag, boolean used);

    boolean hasAvailable(String name, DiskCache.CacheQuery query);
}
