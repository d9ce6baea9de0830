package com.bytedance.sdk.component.net.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.cache.impl.model.record.TaskRecord;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.bytedance.sdk.component.x.util.bounds.IntBounds;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/** The memory queue's rules: which events it holds, when it is full, what an upload result drops. */
@RunWith(RobolectricTestRunner.class)
public class BaseQueueTest {

    private static CacheEntry event(String key, int type, int priority) {
        TaskRecord record = new TaskRecord(key, new JSONObject());
        record.setType((byte) type);
        record.setPriority(priority);
        return record;
    }

    private static List<CacheEntry> one(CacheEntry entry) {
        return Collections.singletonList(entry);
    }

    @Test
    public void holdsOnlyItsKindAndBatchesBetweenMinAndMax() {
        EventQueue queue = new EventQueue(IntBounds.of(2, 3), new ConcurrentLinkedQueue<>(), null);
        queue.enqueue(event("ad", 0, 2));
        assertFalse(queue.hasItems("t"));

        queue.enqueue(event("a", 0, 1));
        assertFalse(queue.isFull(4, "t", null));
        queue.enqueue(event("b", 0, 1));
        assertTrue(queue.isFull(4, "t", null));
        queue.enqueue(event("c", 0, 1));
        queue.enqueue(event("d", 0, 1));

        assertEquals(3, queue.pollItems(4, null, null, "t").size());
        assertEquals(1, queue.pollItems(4, null, null, "t").size());
    }

    @Test
    public void uploadResultDropsDeliveredEventsByKeyOnlyForFinalCodes() {
        for (int code : new int[]{200, -1, 509, -3}) {
            EventQueue queue = new EventQueue(IntBounds.of(1, 10), new ConcurrentLinkedQueue<>(), null);
            queue.enqueue(event("a", 0, 1));
            queue.enqueue(event("b", 0, 1));
            assertTrue(queue.handleResult(code, one(event("a", 0, 1))).isSuccess());
            List<CacheEntry> left = queue.pollItems(4, null, null, "t");
            assertEquals(1, left.size());
            assertEquals("b", left.get(0).getKey());
        }
        for (int code : new int[]{-2, 0, 500}) {
            EventQueue queue = new EventQueue(IntBounds.of(1, 10), new ConcurrentLinkedQueue<>(), null);
            queue.enqueue(event("a", 0, 1));
            assertTrue(queue.handleResult(code, one(event("a", 0, 1))).isSuccess());
            assertEquals(1, queue.pollItems(4, null, null, "t").size());
        }

        // A batch of another kind is left to the queue that holds it.
        EventQueue queue = new EventQueue(IntBounds.of(1, 10), new ConcurrentLinkedQueue<>(), null);
        queue.enqueue(event("a", 0, 1));
        assertFalse(queue.handleResult(200, one(event("a", 0, 2))).isSuccess());
        assertTrue(queue.hasItems("t"));
    }
}
