package com.bytedance.sdk.openadsdk.core.dislike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.dislike.model.DislikeWord;
import com.bytedance.sdk.openadsdk.core.dislike.model.DislikeWordGroup;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dislike options of an ad, read from the server's JSON (keys as the strings runtime gives them). */
@RunWith(RobolectricTestRunner.class)
public class DislikeWordGroupTest {
    private static JSONObject word(String id, String name) throws Exception {
        JSONObject w = new JSONObject();
        w.put(decrypt_string.decrypt(new int[]{11064, 81, 92}), id);
        w.put(decrypt_string.decrypt(new int[]{37406, 112, 127, 115, 123}), name);
        return w;
    }

    @Test
    public void parsesValidWordsWithChildrenAndAppendsTheDefaultWord() throws Exception {
        JSONObject first = word("1", "boring");
        JSONArray children = new JSONArray().put(word("1:1", "seen it")).put(word("1:2", ""));
        first.put(decrypt_string.decrypt(new int[]{1018, 149, 138, 142, 147, 149, 148, 137}), children);
        JSONArray words = new JSONArray().put(first).put(word("", "no id"));
        JSONObject collection = new JSONObject();
        collection.put(decrypt_string.decrypt(new int[]{57760, 198, 201, 204, 212, 197, 210, 255, 215, 207, 210, 196, 211}), words);
        collection.put(decrypt_string.decrypt(new int[]{49247, 59, 54, 44, 51, 54, 52, 58, 0, 60, 48, 49, 43, 45, 48, 51}), 1);
        DislikeWord other = new DislikeWord("0", "other");

        DislikeWordGroup group = new DislikeWordGroup(collection, other);

        assertTrue(group.isValid());
        assertEquals(2, group.getWordList().size());
        DislikeWord parsed = (DislikeWord) group.getWordList().get(0);
        assertEquals("boring", parsed.getName());
        assertEquals(1, parsed.getChildren().size());
        assertEquals("1:1", parsed.getChildren().get(0).getId());
        assertSame(other, group.getWordList().get(1));
        assertEquals(2, group.wordsToJson().length());
    }
}
