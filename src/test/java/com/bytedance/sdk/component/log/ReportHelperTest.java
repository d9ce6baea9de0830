package com.bytedance.sdk.component.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.cache.impl.model.record.TaskRecord;
import com.bytedance.sdk.component.stats.api.CacheEntry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The dispatcher drops a batch read twice: the duplicate rule compares kind and key. */
@RunWith(RobolectricTestRunner.class)
public class ReportHelperTest {

    private static CacheEntry event(String key, int type, int priority) {
        TaskRecord record = new TaskRecord(key, new JSONObject());
        record.setType((byte) type);
        record.setPriority(priority);
        return record;
    }

    @Test
    public void batchReadAgainCountsAsDuplicateOnlyWithSameKindsAndKeys() {
        assertTrue(ReportHelper.areEventListsEqual(
                Arrays.asList(event("a", 0, 1), event("b", 0, 1)),
                Arrays.asList(event("b", 0, 1), event("a", 0, 1)), null));
        assertFalse(ReportHelper.areEventListsEqual(
                Arrays.asList(event("a", 0, 1), event("b", 0, 1)),
                Collections.singletonList(event("a", 0, 1)), null));
        assertFalse(ReportHelper.areEventListsEqual(
                Collections.singletonList(event("a", 0, 1)),
                Collections.singletonList(event("a", 0, 2)), null));
        assertFalse(ReportHelper.areEventListsEqual(
                Collections.singletonList(event("a", 0, 1)),
                Collections.singletonList(event("b", 0, 1)), null));
        assertFalse(ReportHelper.areEventListsEqual(
                Collections.singletonList(event(null, 0, 1)),
                Collections.singletonList(event(null, 0, 1)), null));
    }
}
