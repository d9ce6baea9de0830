package com.bytedance.sdk.component.adexpress.dynamic.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.bytedance.sdk.component.adexpress.AdConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayout;
import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateData;
import com.bytedance.sdk.component.adexpress.render.AdContext;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** A dynamic template's node JSON is parsed, measured and laid out into a tree of frames. */
@RunWith(RobolectricTestRunner.class)
public class ElementLayouterTest {

    // The keys the template code reads (same hidden arrays as the code).
    private static String key(int... data) {
        return decrypt_string.decrypt(data);
    }

    private static JSONObject node(String name, float width, float height) throws Exception {
        JSONObject values = new JSONObject()
                .put(key(38193, 70, 88, 85, 69, 89), width)
                .put(key(24382, 86, 91, 87, 89, 86, 74), height);
        return new JSONObject()
                .put(key(26446, 58, 55, 62, 43), "box")
                .put(key(29094, 210, 223, 214, 195), "box")
                .put(key(25140, 93, 80), name)
                .put(key(51593, 255, 232, 229, 252, 236, 250), values);
    }

    @Test
    public void laysOutOneRowLeftToRight() throws Exception {
        AdConfig.setContext(RuntimeEnvironment.getApplication());
        JSONObject root = node("root", 300, 200)
                .put(key(40612, 199, 204, 205, 200, 192, 214, 193, 202),
                        new JSONArray().put(new JSONArray().put(node("a", 100, 50)).put(node("b", 80, 40))));
        NodeTreeBuilder builder = new NodeTreeBuilder(root, new JSONObject(), new JSONObject(), null);
        DynamicLayout tree = builder.parseNode(root, null);

        ElementLayouter layouter = new ElementLayouter(300, 200, 1, "", new AdContext());
        layouter.layoutElement(tree, 10, 20);

        List<DynamicLayout> row = tree.getRows().get(0);
        DynamicLayout a = row.get(0);
        DynamicLayout b = row.get(1);
        // The layout writes each frame back as x (top slot), y (right slot), width (bottom slot)
        // and height (width slot).
        assertEquals(10f, a.getTop(), 0.01f);
        assertEquals(20f, a.getRight(), 0.01f);
        assertEquals(100f, a.getBottom(), 0.01f);
        assertEquals(50f, a.getWidth(), 0.01f);
        assertEquals(110f, b.getTop(), 0.01f);
        assertEquals(20f, b.getRight(), 0.01f);
        assertEquals(80f, b.getBottom(), 0.01f);
        assertSame(tree, layouter.rootNode.element);
        assertEquals(10f, tree.getTop(), 0.01f);
        assertEquals(20f, tree.getRight(), 0.01f);
    }

    @Test
    public void aMergeLeavesTheStoredTemplateForTheNextOne() throws Exception {
        // the template's element and settings keys (same hidden arrays as TemplateMerger)
        String eleKey = key(62802, 49, 39, 33, 38, 61, 63, 17, 61, 63, 34, 61, 60, 55, 60, 38, 22, 55, 52, 51, 39, 62, 38, 4, 51, 62, 39, 55, 33);
        String settingsKey = key(5484, 26, 13, 0, 25, 9, 31);
        TemplateData.Item item = new TemplateData.Item();
        item.typeId = 3;
        item.json = new JSONObject()
                .put(eleKey, new JSONObject().put("color", "red"))
                .put(settingsKey, new JSONObject().put("size", 12));
        List<TemplateData.Item> items = Collections.singletonList(item);
        TemplateMerger merger = new TemplateMerger();

        merger.findTemplate(items, 3, new JSONObject().put(settingsKey, new JSONObject().put("text", "first")));
        JSONObject second = merger.findTemplate(items, 3, new JSONObject().put(settingsKey, new JSONObject()));

        assertFalse(second.getJSONObject(settingsKey).has("text"));
        assertEquals(12, second.getJSONObject(settingsKey).getInt("size"));
        assertEquals("red", second.getJSONObject(settingsKey).getString("color"));
        assertFalse(item.json.getJSONObject(eleKey).has("size"));
    }
}
