package com.bytedance.sdk.component.net.queue;

import com.bytedance.sdk.component.log.ReportHelper;
import com.bytedance.sdk.component.x.util.bounds.IntBounds;
import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.common.decrypt_string;

import java.util.Queue;

/**
 * BaseQueue variant whose accepts delegates to ReportHelper.isWarningEvent, with a fixed encoded
 * string passed as logTag.
 */
public class VideoQueue extends BaseQueue<CacheEntry> {

    public VideoQueue(IntBounds requestConfig, Queue<String> conditions, CacheConfig callback) {
        super(requestConfig, conditions, decrypt_string.decrypt(new int[]{8133, 132, 161, 147, 246}), callback);
    }

    @Override
    public boolean accepts(CacheEntry object) {
        // Both enqueue and handleResult go through this check, so entries it rejects are never
        // buffered here and their result lists are left unclaimed.
        return ReportHelper.isWarningEvent(object);
    }
}
