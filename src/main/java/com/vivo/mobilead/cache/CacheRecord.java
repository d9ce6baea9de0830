/*
 * Holds one cache entry in memory: a name and content, a creation time, type, state and row id,
 * plus display fields and an attached AdModel. The two constructors differ only in how the core
 * values are set, and every other field is filled through setters. getCode derives a short code
 * from the name and stores it in the code field. getTag substitutes a decoded fallback for an
 * empty tag, and the static replaceParams substitutes map values into text.
 */
package com.vivo.mobilead.cache;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.AdEventManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.util.VADLog;

import java.util.Map;

public class CacheRecord {
    /**
     * Written only by getCode, so it stays null until getCode finds the marker, and it keeps the
     * last value found if the name later lacks one.
     */
    private String code;
    private int count;
    private long createTime;
    private String imageUrl;
    private int level = 0;
    private String name;
    private String title;
    private int type;
    private String content;
    /**
     * The first constructor sets this to -1, and setRowId can change it.
     */
    private long rowId;
    private int state;
    /**
     * Set to true here and never reassigned in this class, so isValid returns true.
     */
    private boolean valid = true;
    private int position;
    private AdModel adModel;
    private String desc;
    private String url;
    private String ext;
    private String tag;

    /**
     * Stamps the current wall-clock time and sets type 1, state 0 and rowId -1. Title, url, tag
     * and the other display fields stay null.
     */
    public CacheRecord(String name, String content) {
        this.name = name;
        this.content = content;
        this.createTime = System.currentTimeMillis();
        this.type = 1;
        this.state = 0;
        this.rowId = -1L;
    }

    /**
     * Takes every core value as given, with no defaults and no checks.
     */
    public CacheRecord(String name, String content, long createTime, int type, int state, long rowId) {
        this.name = name;
        this.content = content;
        this.createTime = createTime;
        this.type = type;
        this.state = state;
        this.rowId = rowId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Finds the decoded marker in name and takes up to three characters starting six characters
     * after the marker begins. It overwrites code and writes a debug log line on every call where
     * the marker is found. If name is empty or has no marker, it returns whatever code already
     * held, which starts as null.
     */
    public String getCode() {
        if (!TextUtils.isEmpty(this.name)) {
            String str = this.name;
            String marker = decrypt_string.decrypt(new int[]{63844, 7, 2, 22, 11, 9, 89});
            if (str.contains(marker)) {
                int indexOf = this.name.indexOf(marker) + 6;
                int end = indexOf + 3;
                // For example, a marker found at index 10 gives start 16 and end 19. A
                // 30-character name yields substring(16, 19), while a 19-character name fails the
                // test (19 > 18) and takes substring(16), which is the same three characters.
                if (end > this.name.length() - 1) {
                    this.code = this.name.substring(indexOf);
                } else {
                    this.code = this.name.substring(indexOf, end);
                }
                VADLog.d(decrypt_string.decrypt(new int[]{4081, 163, 148, 129, 158, 131, 133, 181, 144, 133, 144}),
                        decrypt_string.decrypt(new int[]{46795, 168, 173, 185, 164, 166, 241, 241}) + this.code);
            }
        }
        return this.code;
    }

    public int getCount() {
        return this.count;
    }

    public String getContent() {
        return this.content;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getExt() {
        return this.ext;
    }

    public String getTitle() {
        return this.title;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public int getLevel() {
        return this.level;
    }

    public long getRowId() {
        return this.rowId;
    }

    public int getState() {
        return this.state;
    }

    /**
     * A null or empty tag returns the decoded fallback value, so callers never see null from this
     * getter, though setTag still stores null.
     */
    public String getTag() {
        if (TextUtils.isEmpty(this.tag)) {
            return decrypt_string.decrypt(new int[]{20325});
        }
        return this.tag;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isValid() {
        return this.valid;
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public AdModel getAdModel() {
        return this.adModel;
    }

    public int getPosition() {
        return this.position;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns text unchanged when map is null. Otherwise each key whose value is non-empty is
     * passed to AdEventManager.replaceParam, and keys with null or empty values are skipped, so
     * their placeholders stay in the text. For example, {a → "1", b → ""} applies only a.
     */
    public static String replaceParams(String text, Map<String, String> map) {
        if (map == null) {
            return text;
        }
        // Replacements are applied in the map's iteration order, which is unspecified for a
        // HashMap. That order matters only if one replaced value contains another key.
        for (String key : map.keySet()) {
            String value = map.get(key);
            if (!TextUtils.isEmpty(value)) {
                text = AdEventManager.replaceParam(text, key, value);
            }
        }
        return text;
    }

    /**
     * Prints the code field as currently stored without calling getCode, so it shows null until
     * getCode has found the marker. The tag field is also printed raw, not through getTag's
     * fallback.
     */
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{19968, 82, 101, 112, 111, 114, 116, 68, 97, 116, 97, 123, 109, 82, 111, 119, 73, 68, 61}) + this.rowId
                + decrypt_string.decrypt(new int[]{44499, 255, 243, 190, 134, 161, 191, 238, 244}) + this.name + "'"
                + decrypt_string.decrypt(new int[]{15475, 95, 83, 30, 48, 1, 22, 18, 7, 22, 39, 26, 30, 22, 78}) + this.createTime
                + decrypt_string.decrypt(new int[]{29406, 242, 254, 179, 140, 187, 174, 177, 172, 170, 152, 178, 191, 185, 227}) + this.type
                + decrypt_string.decrypt(new int[]{33235, 255, 243, 190, 129, 182, 167, 161, 170, 135, 186, 190, 182, 160, 238}) + this.state
                + decrypt_string.decrypt(new int[]{55243, 231, 235, 166, 138, 175, 136, 164, 164, 187, 246, 236}) + this.content + "'"
                + decrypt_string.decrypt(new int[]{43357, 113, 125, 48, 15, 56, 44, 20, 25, 96, 122}) + this.title + "'"
                + decrypt_string.decrypt(new int[]{15751, 171, 167, 234, 215, 232, 244, 206, 195, 186, 160}) + this.url + "'"
                + decrypt_string.decrypt(new int[]{33290, 38, 42, 120, 111, 121, 127, 102, 126, 78, 111, 126, 107, 99, 102, 121, 55, 45}) + this.imageUrl + "'"
                + decrypt_string.decrypt(new int[]{40816, 92, 80, 29, 60, 21, 6, 21, 28, 77}) + this.count
                + decrypt_string.decrypt(new int[]{8705, 45, 33, 108, 72, 114, 85, 105, 104, 115, 101, 83, 100, 113, 110, 115, 117, 60}) + this.level
                + decrypt_string.decrypt(new int[]{8699, 215, 219, 152, 157, 137, 148, 150, 198, 220}) + this.code + "'"
                + decrypt_string.decrypt(new int[]{40943, 195, 207, 130, 188, 128, 154, 157, 140, 138, 174, 159, 159, 138, 129, 139, 210, 200}) + this.tag + "'}";
    }
}
