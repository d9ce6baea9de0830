/*
 * Holds a label's text and its integer type, both read once in the constructor from a JSON object
 * with no explicit default and exposed only through getters.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class LabelInfo implements Serializable {
    private String text;
    private int type;

    public LabelInfo(JSONObject object) {
        text = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{1216,181,178,172}), object);
        type = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{39633,162,165,176,165,164,162}), object);
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
