package com.bytedance.sdk.component.net.queue;

import com.bytedance.sdk.component.log.ReportHelper;
import com.bytedance.sdk.component.x.util.bounds.IntBounds;
import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.common.decrypt_string;

import java.util.Queue;

/**
 * BaseQueue variant whose accepts delegates to ReportHelper.isTypeOneThree, with a fixed encoded
 * string passed as logTag.
 */
public class SplashQueue extends BaseQueue<CacheEntry> {

    public SplashQueue(IntBounds requestConfig, Queue<String> conditions, CacheConfig callback) {
        super(requestConfig, conditions, decrypt_string.decrypt(new int[]{19451, 185, 154, 143, 152, 147, 168, 143, 154, 143, 136}), callback);
    }

    @Override
    public boolean accepts(CacheEntry object) {
        // Used by enqueue to drop entries and by handleResult to judge the first entry of a result
        // list. A false result means the list is reported as not handled.
        return ReportHelper.isTypeOneThree(object);
    }
}
