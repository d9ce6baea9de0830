/*
 * BaseQueue variant whose accepts delegates to ReportHelper.isTypeOneAndTwo, with a fixed encoded
 * string passed as logTag.
 */
package com.bytedance.sdk.component.net.queue;

import com.bytedance.sdk.component.log.ReportHelper;
import com.bytedance.sdk.component.x.util.bounds.IntBounds;
import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.common.decrypt_string;

import java.util.Queue;

public class LogQueue extends BaseQueue<CacheEntry> {

    public LogQueue(IntBounds requestConfig, Queue<String> conditions, CacheConfig callback) {
        super(requestConfig, conditions, decrypt_string.decrypt(new int[]{5372, 174, 153, 157, 144, 175, 136, 157, 136, 143}), callback);
    }

    @Override
    public boolean accepts(CacheEntry object) {
        // enqueue and handleResult both call this, so only entries it approves are stored here,
        // and only lists whose first entry it approves are claimed.
        return ReportHelper.isTypeOneAndTwo(object);
    }
}
