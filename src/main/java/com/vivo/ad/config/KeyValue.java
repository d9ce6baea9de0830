/*
 * Reads one key string and one value string from a JSON object into public mutable fields, which
 * callers read or overwrite directly since there are no getters.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class KeyValue implements Serializable {

    public String key;
    public String value;

    public KeyValue(JSONObject jsonObject) {
        key = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{8977, 126, 99, 120, 118, 120, 127, 88, 117}),jsonObject);
        value = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{63814, 54, 39, 50, 46}),jsonObject);
    }
}
