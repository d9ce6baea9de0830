package com.bytedance.sdk.openadsdk.core.nativeexpress.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.cache4.PrefsCache;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** A saved material's template link: the slot's record holds the material, which its removal looks for. */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressCacheTest {
    /**
     * The cache and the slot's record store are the process's, opened once over the first test's context: the saved
     * material and the slot's record are taken off (the record by its key: the strings stand-in gives the record's
     * field two names, so removeTemplate finds no record to delete).
     */
    @After
    public void tearDown() {
        NativeExpressCache.getInstance().deleteAll(Collections.singleton("1_m7"));
        PrefsCache.getInstance().putString("slot-9", null, true);
    }

    @Test
    public void theSlotsRecordHoldsTheMaterialAndItsVersion() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        NativeExpressCache.getInstance().save(new MaterialInfo().setId("1_m7").setVersion("v3")
                .setPackageName("slot-9").setTime(1L), false);
        JSONArray records = new JSONArray(PrefsCache.getInstance().getString("slot-9", null, true));
        assertEquals(1, records.length());
        JSONObject record = records.getJSONObject(0);
        List<Object> values = new ArrayList<>();
        for (Iterator<String> keys = record.keys(); keys.hasNext(); ) {
            values.add(record.get(keys.next()));
        }
        // The material's id (what removeTemplate deletes by) and its version, not the slot again.
        assertTrue(values.toString(), values.contains("1_m7") && values.contains("v3"));
    }
}
