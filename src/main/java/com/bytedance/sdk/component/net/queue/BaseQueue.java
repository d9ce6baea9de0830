/*
 * In-memory FIFO buffer of cache entries backed by a ConcurrentLinkedQueue, filtered by each
 * subclass through accepts. enqueue stores only accepted entries and pollItems drains them in
 * batches up to the configured maximum. isFull compares the size against the configured minimum,
 * and hasItems against one. After a send, handleResult claims a result list by checking its first
 * entry and, for certain result codes, removes queued entries whose keys match the reported ones.
 * The queue, bounds, tag and config are public fields open to subclasses and callers.
 */
package com.bytedance.sdk.component.net.queue;

import com.bytedance.sdk.component.loader.dedup.ChainResult;
import com.bytedance.sdk.component.loader.dedup.DbAccessBase;
import com.bytedance.sdk.component.log.StatsLogger;
import com.bytedance.sdk.component.log.ReportHelper;
import com.bytedance.sdk.component.x.util.bounds.IntBounds;
import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BaseQueue<T extends CacheEntry> extends DbAccessBase {
    public Queue<T> queue = new ConcurrentLinkedQueue<>();
    public String logTag = null;

    public IntBounds requestConfig;

    private Queue<String> pendingKeys;
    public CacheConfig callback;

    public BaseQueue(IntBounds requestConfig, Queue<String> conditions, String logTag, CacheConfig callback) {
        this.requestConfig = requestConfig;

        this.pendingKeys = conditions;
        this.callback = callback;
        this.logTag = logTag;
    }

    /**
     * Decides membership for both enqueue and handleResult, so it must give the same answer for
     * the same entry each time it is called.
     */
    public abstract boolean accepts(CacheEntry object);

    /**
     * Null entries and entries rejected by accepts are dropped without notice. Accepted ones go to
     * the tail.
     */
    public void enqueue(T object) {
        if (queue == null || object == null) {
            return;
        }
        if (!accepts(object)) {
            return;
        }
        queue.offer(object);
    }

    @Override
    public List<CacheEntry> pollItems(int exec_code, CacheEntry obj, List<String> deleteKeys, String ua) {
        List<CacheEntry> items = new ArrayList<>();

        CacheEntry item;
        // Takes from the head until the queue is empty or the batch reaches getMax(). With max 3
        // and 5 queued, three come back and two stay. Because the size is checked only after an
        // add, a max of 0 or below never matches and the whole queue is drained.
        do {
            item = queue.poll();
            if (item == null) {
                return items;
            }
            items.add(item);
        } while (items.size() != requestConfig.getMax());
        return items;
    }

    /**
     * Removes each queued entry whose key matches an entry in delList. The size is logged before
     * removal.
     */
    private void removeDuplicates(int exec_code, List<T> delList) {
        // entries are only dropped from the queue for these result codes
        if (exec_code == -1 || exec_code == 200 || exec_code == 509 || exec_code == -3) {
            StatsLogger.logDebug(logTag + decrypt_string.decrypt(new int[]{62491, 59, 118, 126, 118, 116, 105, 98, 59, 104, 114, 97, 126, 68353}) + queue.size(), callback);

            if (delList == null || delList.size() == 0) {
                return;
            }
            if (queue == null || queue.size() == 0) {
                return;
            }
            // Keyed by getKey, so if two queued entries share a key, only the later one survives
            // in the map and only it is removed.
            Map<Object, T> needToDel = new HashMap<>();
            for (T q : queue) {
                if (q != null) {
                    needToDel.put(q.getKey(), q);
                }
            }
            for (T cacheEntry : delList) {
                if (cacheEntry == null) {
                    continue;
                }
                CacheEntry cache = needToDel.get(cacheEntry.getKey());
                if (cache != null) {
                    queue.remove(cache);
                }
            }
        }
    }

    /**
     * Only the first element is tested with accepts, so a mixed list is claimed or refused as a
     * whole. handled is set true even when the result code causes no removal.
     */
    public ChainResult handleResult(int exec_code, List<T> delList) {
        ChainResult result = new ChainResult();
        if (delList == null || delList.size() == 0) {
            result.setHandled(false);
            return result;
        }
        if (delList.get(0) == null) {
            result.setHandled(false);
            return result;
        }
        CacheEntry entity = delList.get(0);
        if (!accepts(entity)) {
            result.setHandled(false);
            return result;
        }
        removeDuplicates(exec_code, delList);
        result.setHandled(true);
        return result;
    }

    @Override
    public boolean isFull(int exec_code, String ua, CacheEntry obj) {
        int size = queue.size();
        int request_min = requestConfig.getMin();
        StatsLogger.logDebug(ua + decrypt_string.decrypt(new int[]{12551, 39, 100, 111, 98, 100, 108, 66, 113, 98, 105, 115, 68, 104, 106, 98, 74, 98, 98, 115, 39, 42, 42, 57, 39}) + logTag + decrypt_string.decrypt(new int[]{39153, 209, 146, 144, 146, 153, 148, 160, 132, 148, 132, 148, 162, 152, 139, 148, 203}) + size + decrypt_string.decrypt(new int[]{24923, 123, 22, 58, 35, 24, 58, 56, 51, 62, 24, 52, 46, 53, 47, 97}) + request_min + decrypt_string.decrypt(new int[]{33897, 73, 4, 12, 26, 26, 8, 14, 12, 83}) + ReportHelper.getEventTypeName(exec_code), callback);
        if (size < request_min) {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasItems(String ua) {
        int size = queue.size();
        StatsLogger.logDebug(ua + decrypt_string.decrypt(new int[]{36398, 14, 77, 70, 75, 77, 69, 104, 66, 91, 93, 70, 99, 75, 75, 90, 14, 3, 3, 16, 14}) + logTag + decrypt_string.decrypt(new int[]{31, 63, 124, 126, 124, 119, 122, 78, 106, 122, 106, 122, 76, 118, 101, 122, 37}) + size, callback);
        if (size < 1) {
            return false;
        }
        return true;
    }
}
