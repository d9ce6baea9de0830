/*
 * Models one dislike option as an id, a display name, a selected flag and an optional list of
 * child options, and converts it to and from JSON. parseWord builds a word tree recursively from a
 * JSON object and keeps only the children that pass isValid. toJson walks the same tree back out
 * and writes a children array only when at least one child serializes. Both directions use keys
 * produced by decrypt_string.decrypt.
 */
package com.bytedance.sdk.openadsdk.core.dislike.model;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.common.dislike.entity.DislikeEntity;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DislikeWord extends DislikeEntity {

    private String wordId;
    private String wordName;
    private boolean selected;
    /**
     * Stays null until the first addChild call, so getChildren can return null; hasChildren covers
     * both the null and the empty case.
     */
    private List<DislikeEntity> children;

    public DislikeWord(String wordId, String wordName) {
        // The parent receives null; this class keeps all of its state in its own fields, which the
        // overridden getters return.
        super(null);
        this.wordId = wordId;
        this.wordName = wordName;
    }

    public DislikeWord() {
        super(null);
    }

    @Override
    public String getId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    @Override
    public String getName() {
        return wordName;
    }

    public void setWordName(String wordName) {
        this.wordName = wordName;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public List<DislikeEntity> getChildren() {
        return children;
    }

    @Override
    public void addChild(DislikeEntity entity) {
        // Null entries are dropped silently, so the list never holds null and is only created for
        // a real child.
        if (entity == null) {
            return;
        }
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(entity);
    }

    @Override
    public boolean isValid() {
        // Both id and name must be non-null and non-empty; a word parsed from JSON that lacks
        // either key fails here, because optString returns an empty string for a missing key.
        return !TextUtils.isEmpty(wordId) && !TextUtils.isEmpty(wordName);
    }

    @Override
    public boolean hasChildren() {
        return children != null && !children.isEmpty();
    }

    /**
     * Returns null for null input or if any step throws. Otherwise it returns the word even when
     * the word itself is invalid, so callers such as DislikeWordGroup check isValid afterwards.
     */
    public static DislikeWord parseWord(JSONObject object) {
        if (object == null) {
            return null;
        }

        try {
            DislikeWord word = new DislikeWord();
            word.setWordId(object.optString(decrypt_string.decrypt(new int[]{11064, 81, 92})));
            word.setWordName(object.optString(decrypt_string.decrypt(new int[]{37406, 112, 127, 115, 123})));
            word.setSelected(object.optBoolean(decrypt_string.decrypt(new int[]{30114, 203, 209, 253, 209, 199, 206, 199, 193, 214, 199, 198})));

            JSONArray child = object.optJSONArray(decrypt_string.decrypt(new int[]{1018, 149, 138, 142, 147, 149, 148, 137}));
            // Each element is parsed recursively. A non-object element gives null from
            // optJSONObject and so a null child, and invalid children are skipped: for three
            // elements where one lacks a name, two children are added.
            if (child != null && child.length() > 0) {
                for (int i = 0; i < child.length(); i++) {
                    DislikeWord childWord = parseWord(child.optJSONObject(i));
                    if (childWord != null && childWord.isValid()) {
                        word.addChild(childWord);
                    }
                }
            }
            return word;
        } catch (Throwable e) {
        }
        return null;
    }

    public JSONObject toJson() {

        try {

            // An invalid word yields null rather than a partial object, so wordsToJson can leave
            // it out.
            if (!isValid()) {
                return null;
            }
            JSONObject result = new JSONObject();
            result.put(decrypt_string.decrypt(new int[]{34743, 222, 211}), getId());
            result.put(decrypt_string.decrypt(new int[]{65270, 152, 151, 155, 147}), getName());
            result.put(decrypt_string.decrypt(new int[]{63916, 197, 223, 243, 223, 201, 192, 201, 207, 216, 201, 200}), isSelected());
            //存在子项时才写入
            if (hasChildren()) {
                JSONArray children = new JSONArray();
                for (DislikeEntity entity : getChildren()) {
                    // Only DislikeWord children can serialize themselves; other DislikeEntity
                    // types are skipped.
                    if (entity instanceof DislikeWord) {
                        children.put(((DislikeWord) entity).toJson());
                    }
                }
                // If every child was skipped for not being a DislikeWord, the array stays empty
                // and no children key is written.
                if (children.length() > 0) {
                    result.put(decrypt_string.decrypt(new int[]{55364, 43, 52, 48, 45, 43, 42, 55}), children);
                }
            }
            return result;
        } catch (Throwable t) {
        }
        return null;
    }
}
