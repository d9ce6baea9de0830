package com.bytedance.sdk.component.adexpress.dynamic.model;

import static org.junit.Assert.assertEquals;

import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A template's item list is read from its JSON. */
@RunWith(RobolectricTestRunner.class)
public class TemplateDataTest {

    @Test
    public void anItemWithoutItsJsonLeavesTheLaterItems() throws Exception {
        // the keys parse() reads (same hidden arrays as the code)
        String idKey = decrypt_string.decrypt(new int[]{46009, 208, 221});
        String jsonKey = decrypt_string.decrypt(
                new int[]{37473, 2, 14, 12, 17, 14, 15, 4, 15, 21, 45, 0, 24, 14, 20, 21});
        JSONArray items = new JSONArray()
                .put(new JSONObject().put(idKey, 1))
                .put(new JSONObject().put(idKey, 2).put(jsonKey, "{\"a\":1}"));
        String itemsKey = decrypt_string.decrypt(
                new int[]{9740, 111, 121, 127, 120, 99, 97, 83, 111, 99, 97, 124, 99, 98, 105, 98, 120, 127});
        JSONObject template = new JSONObject().put(itemsKey, items.toString());

        TemplateData data = TemplateData.parse(template);

        assertEquals(1, data.items.size());
        assertEquals(2, data.items.get(0).typeId);
        assertEquals(1, data.items.get(0).json.getInt("a"));
    }
}
