package com.bytedance.sdk.component.loader.dedup;

import com.bytedance.sdk.component.stats.api.CacheEntry;

import java.util.List;

/** How the dispatcher saves events, reads the next batch and hands back the upload result. */
public interface LoadStrategy {
    void dispatch(CacheEntry entry, int op);

    ChainResult handle(int type, List<CacheEntry> results);

    List<CacheEntry> queryByTag(int type, CacheEntry currentRecord, String tag);

    boolean removeRecord(int type, boolean success, String errorMsg, CacheEntry currentRecord);

    List<CacheEntry> queryList(int type, CacheEntry currentRecord, List<String> dedupList);
}
