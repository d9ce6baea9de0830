/*
 * Reads a source type, a display type and a title from JSON. For one display type only, it also
 * turns a string array into color ints through ColorUtils. setCodes can replace that array
 * afterwards.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.ColorUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class MaterialInfo implements Serializable {
    private int sourceType;
    private int displayType;
    private int[] codes;
    private String title;

    public MaterialInfo(JSONObject jsonObject) {
        this.sourceType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{20399,219,214,223,202}), jsonObject);
        this.displayType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{58544,196,209,194,215,213,196,228,201,192,213}), jsonObject);
        this.title = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{32010,127,120,102}), jsonObject);
        // Colors are parsed only when displayType is 2. For any other display type, codes stays
        // null unless setCodes assigns it.
        if (this.displayType == 2) {
            List<String> codeArray = JsonParserUtil.getStringArray(decrypt_string.decrypt(new int[]{51673,190,171,184,189,176,188,183,173,170}), jsonObject);
            // A missing or empty array also leaves codes null, never a zero-length array. Example:
            // ["a","b"] gives a two-element array, while [] gives null.
            if (codeArray != null && !codeArray.isEmpty()) {
                this.codes = new int[codeArray.size()];
                int i = 0;

                // Each string becomes one color int through ColorUtils.parseColor, and the array
                // keeps the JSON order.
                for (String code : codeArray) {
                    this.codes[i] = ColorUtils.parseColor(code);
                    ++i;
                }
            }
        }

    }

    public int[] getCodes() {
        return this.codes;
    }

    public int getDisplayType() {
        return this.displayType;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Replaces the array reference outright, and may set it to null.
     */
    public void setCodes(int[] codes) {
        this.codes = codes;
    }
}
