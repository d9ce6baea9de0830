/*
 * Holds one group of dislike options parsed from a JSON object: its mode, whether several options
 * may be chosen, a title, an id and the list of valid words. The constructor parses the words
 * through DislikeWord.parseWord. It appends a caller-supplied default word when no parsed word
 * shares that word's id. toJson writes the mode, the words (via wordsToJson) and the
 * multiple-choice flag back out. The selected word and extra info are only held for callers
 * through their setters and getters.
 */
package com.bytedance.sdk.openadsdk.core.dislike.model;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.common.dislike.entity.DislikeEntity;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DislikeWordGroup {
    /**
     * Filled once in the constructor; getWordList exposes this same mutable list.
     */
    private final List<DislikeEntity> wordList = new ArrayList<>();
    // 为 1 时有效
    private final int mode;
    // 是否可以多选
    private final boolean allowMultiple;
    private final String title;
    private final String groupId;
    private String selectedWord;
    private String extraInfo;

    /**
     * collection must be non-null because its methods are called directly. Missing mode and
     * multi-select keys default to 0 and false, and a mode of 0 makes isValid false.
     */
    public DislikeWordGroup(JSONObject collection, DislikeWord defaultWord) {
        this.mode = collection.optInt(decrypt_string.decrypt(new int[]{49247, 59, 54, 44, 51, 54, 52, 58, 0, 60, 48, 49, 43, 45, 48, 51}), 0);
        this.allowMultiple = collection.optBoolean(decrypt_string.decrypt(new int[]{51407, 172, 163, 160, 188, 170, 144, 160, 161, 144, 171, 166, 188, 163, 166, 164, 170}), false);
        String tmp = defaultWord == null ? decrypt_string.decrypt(new int[]{18763}) : defaultWord.getId();
        // Tracks whether a parsed word already has the default word's id; once true it stays true,
        // so later words are not compared.
        boolean added = false;
        JSONArray words = collection.optJSONArray(decrypt_string.decrypt(new int[]{57760, 198, 201, 204, 212, 197, 210, 255, 215, 207, 210, 196, 211}));
        if (words != null) {
            for (int i = 0; i < words.length(); i++) {
                DislikeWord word = DislikeWord.parseWord(words.optJSONObject(i));
                if (word != null && word.isValid()) {
                    wordList.add(word);
                    if (!added) {
                        added = TextUtils.equals(word.getId(), tmp);
                    }
                }
            }
        }
        // Example: with parsed ids 1 and 2, a default id of 2 leaves two words, while a default id
        // of 3 is appended as a third. The default word is added without an isValid check.
        if (defaultWord != null && !added) {
            wordList.add(defaultWord);
        }
        // A missing title or group id key gives an empty string from optString.
        title = collection.optString(decrypt_string.decrypt(new int[]{5649, 112, 117, 78, 120, 117}));
        groupId = collection.optString(decrypt_string.decrypt(new int[]{1175, 242, 239, 227}));
    }

    /**
     * Overwrites only three keys on the caller's object; title, groupId, selectedWord and
     * extraInfo are not written.
     */
    public void toJson(JSONObject json) throws JSONException {
        int mode = this.mode;
        json.put(decrypt_string.decrypt(new int[]{47429, 33, 44, 54, 41, 44, 46, 32, 26, 38, 42, 43, 49, 55, 42, 41}), mode);
        JSONArray words = wordsToJson();
        json.put(decrypt_string.decrypt(new int[]{25111, 113, 126, 123, 99, 114, 101, 72, 96, 120, 101, 115, 100}), words);
        boolean allowMultiple = isAllowMultiple();
        json.put(decrypt_string.decrypt(new int[]{52775, 68, 75, 72, 84, 66, 120, 72, 73, 120, 67, 78, 84, 75, 78, 76, 66}), allowMultiple);
    }

    public List<DislikeEntity> getWordList() {
        return wordList;
    }

    public void setSelectedWord(String wordId) {
        this.selectedWord = wordId;
    }

    public String getSelectedWord() {
        return selectedWord;
    }

    public String getTitle() {
        return title;
    }

    public boolean isValid() {
        return this.mode == 1;
    }

    public String getGroupId() {
        return groupId;
    }

    public JSONArray wordsToJson() {
        JSONArray array = new JSONArray();
        if (this.wordList != null) {
            for (DislikeEntity entity : wordList) {
                // Non-DislikeWord entries are left out, as are words whose toJson returns null,
                // such as an invalid default word. The array can therefore be shorter than
                // getWordList.
                if (entity instanceof DislikeWord) {
                    JSONObject object = ((DislikeWord) entity).toJson();
                    if (object != null) {
                        array.put(object);
                    }
                }
            }
        }
        return array;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public boolean isAllowMultiple() {
        return allowMultiple;
    }
}
