/*
 * BaseQueue variant whose accepts delegates to ReportHelper.isTypeTwoThree, with a fixed encoded
 * string passed as logTag.
 */
package com.bytedance.sdk.component.net.queue;

import com.bytedance.sdk.component.log.ReportHelper;
import com.bytedance.sdk.component.x.util.bounds.IntBounds;
import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.common.decrypt_string;

import java.util.Queue;

public class ConfigQueue extends BaseQueue<CacheEntry> {

    public ConfigQueue(IntBounds requestConfig, Queue<String> conditions, CacheConfig callback) {
        super(requestConfig, conditions, decrypt_string.decrypt(new int[]{48622, 161, 154, 134, 139, 156}), callback);
    }

    @Override
    public boolean accepts(CacheEntry object) {
        // Both enqueue and handleResult rely on this, so entries it rejects never enter this
        // queue, and result lists starting with one are not claimed here.
        return ReportHelper.isTypeTwoThree(object);
    }
}
