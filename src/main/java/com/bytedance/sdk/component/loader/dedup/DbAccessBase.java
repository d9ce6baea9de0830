package com.bytedance.sdk.component.loader.dedup;

import com.bytedance.sdk.component.stats.api.CacheEntry;

import java.util.List;

/** What the loader asks of each event holder (a table store or a memory queue). */
public abstract class DbAccessBase {

    public abstract List<CacheEntry> pollItems(int type, CacheEntry entry, List<String> excludeKeys, String requestId);

    public abstract boolean isFull(int type, String requestId, CacheEntry entry);

    public abstract boolean hasItems(String requestId);
}
