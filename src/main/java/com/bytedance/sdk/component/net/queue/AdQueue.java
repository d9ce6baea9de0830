/*
 * BaseQueue variant whose accepts delegates to ReportHelper.isBasicEvent, with a fixed encoded
 * string passed as logTag.
 */
package com.bytedance.sdk.component.net.queue;

import com.bytedance.sdk.component.log.ReportHelper;
import com.bytedance.sdk.component.x.util.bounds.IntBounds;
import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.common.decrypt_string;

import java.util.Queue;

public class AdQueue extends BaseQueue<CacheEntry> {

    public AdQueue(IntBounds requestConfig, Queue<String> conditions, CacheConfig callback) {
        super(requestConfig, conditions, decrypt_string.decrypt(new int[]{15135, 94, 123, 90, 105, 122, 113, 107}), callback);
    }

    @Override
    public boolean accepts(CacheEntry object) {
        // This check gates both enqueue and handleResult. Rejected entries are never stored here,
        // and result lists whose first entry fails it are reported as not handled.
        return ReportHelper.isBasicEvent(object);
    }
}
