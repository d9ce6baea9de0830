package com.bytedance.sdk.component.loader;

import com.bytedance.sdk.component.stats.api.CacheEntry;

import java.util.List;

/** An uploader the app may give in place of the log's own (none: the log posts the batch itself). */
public interface CacheStore {
    void upload(List<CacheEntry> entries, BatchSender sender);
}
