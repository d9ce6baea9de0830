/*
 * Copies a JSON object's entries into a flat HashMap that get and has read afterwards, so flatten
 * must run first or every lookup misses. flatten walks the top-level keys once and picks a branch
 * for each key. Two specific key names get custom expansion, any other object value is opened one
 * level, and everything else is stored under its own key. Nested keys join their path parts with a
 * separator string, and flattenObject handles one deeper named object in the string-encoded
 * branch. When a key is produced twice, the last value written is kept.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Flattens nested JSON into a single-level map whose keys are the joined key paths.
public class JsonFlattener {
    /**
     * Filled only by flatten and flattenObject and never cleared, so a second flatten overwrites
     * matching keys but keeps the others.
     */
    private HashMap<String, Object> values = new HashMap<>();
    private JSONObject source;
    public JsonFlattener(JSONObject source) {
        this.source = source;
    }

    /**
     * Returns null for keys never produced; a JSON null from opt arrives as JSONObject.NULL, not
     * null.
     */
    public Object get(String key) {
        if (values.containsKey(key)) {
            return values.get(key);
        }
        return null;
    }

    public boolean has(String key) {
        return values.containsKey(key);
    }

    public void flatten() {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = source.opt(key);
            // For the first special key only a JSONArray value is expanded; e.g. [{x:1},{y:2}]
            // yields key+sep+0+sep+x → 1 and key+sep+1+sep+y → 2. Non-object elements and
            // non-array values are dropped.
            if (TextUtils.equals(decrypt_string.decrypt(new int[]{4487,238,234,230,224,226}), key)) {
                if (value instanceof JSONArray) {
                    for (int i = 0; i < ((JSONArray) value).length(); i++) {
                        JSONObject vi = ((JSONArray) value).optJSONObject(i);
                        if (vi != null) {
                            Iterator<String> ks = vi.keys();
                            while (ks.hasNext()) {
                                String k = ks.next();
                                Object value1 = vi.opt(k);
                                values.put(key + decrypt_string.decrypt(new int[]{53965,227}) + i + decrypt_string.decrypt(new int[]{53965,227}) + k, value1);
                            }
                        }
                    }
                }
            } else if (TextUtils.equals(decrypt_string.decrypt(new int[]{34645,49,44,59,52,56,60,54,10,54,39,48,52,33,60,35,48}), key)) {
                // The second special key holds JSON text rather than an object; it is parsed here
                // and each inner entry is stored under key+sep+innerKey.
                if (value instanceof String) {
                    try {
                        JSONObject values1 = new JSONObject(((String) value));
                        Iterator<String> keys1 = values1.keys();
                        while (keys1.hasNext()) {
                            String key1 = keys1.next();
                            Object value2 = values1.opt(key1);
                            // Arrays are spread by index as key+sep+innerKey+sep+i, except under
                            // two named inner keys, which reach the final else and are stored
                            // whole.
                            if (value2 instanceof JSONArray && !TextUtils.equals(key1, decrypt_string.decrypt(new int[]{13073,98,121,126,99,101,78,97,121,99,112,98,116}))
                                    && !TextUtils.equals(key1, decrypt_string.decrypt(new int[]{57730,238,237,236,229,221,242,234,240,227,241,231}))) {
                                for (int i = 0; i < ((JSONArray) value2).length(); i++) {
                                    values.put(key + decrypt_string.decrypt(new int[]{53965,227}) + key1 + decrypt_string.decrypt(new int[]{53965,227}) + i, ((JSONArray) value2).opt(i));
                                }
                            } else if (value2 instanceof JSONObject && TextUtils.equals(key1, decrypt_string.decrypt(new int[]{41196,143,131,153,156,131,130}))) {
                                // One named inner object is opened a single level; its own nested
                                // values stay as JSON objects or arrays.
                                Iterator<String> keys2 = ((JSONObject) value2).keys();
                                while (keys2.hasNext()) {
                                    String key2 = keys2.next();
                                    Object value3 = ((JSONObject) value2).opt(key2);
                                    values.put(key + decrypt_string.decrypt(new int[]{53965,227}) + key1 + decrypt_string.decrypt(new int[]{53965,227}) + key2, value3);
                                }

                            } else if (value2 instanceof JSONObject && TextUtils.equals(key1, decrypt_string.decrypt(new int[]{25742,226,231,248,235,209,252,225,225,227,209,234,239,250,239}))) {
                                // A second named inner object goes one level deeper through
                                // flattenObject.
                                flattenObject(key, key1, value2);
                            } else {
                                values.put(key + decrypt_string.decrypt(new int[]{53965,227}) + key1, value2);
                            }
                        }
                    } catch (JSONException e) {
                        // Text that does not parse as a JSON object is logged and skipped, and the
                        // remaining top-level keys are still processed.
                        e.printStackTrace();
                    }

                }
            } else if (value instanceof JSONObject) {

                if (value != null) {
                    JSONObject values1 = (JSONObject) value;
                    Iterator<String> keys1 = values1.keys();
                    while (keys1.hasNext()) {
                        String key1 = keys1.next();
                        Object value2 = values1.opt(key1);
                        // Other object values are opened one level only, e.g. {"a":{"b":1}} gives
                        // a+sep+b → 1.
                        values.put(key + decrypt_string.decrypt(new int[]{53965,227}) + key1,  value2);
                    }
                }
            } else {
                // Scalars, arrays and JSON nulls under ordinary keys are stored unchanged.
                values.put(key, value);
                if (value instanceof String) {
                    values.put(key, value);
                }

            }
        }
    }

    /**
     * Reached only from the string-encoded branch with a JSONObject value, so the cast holds;
     * paths take the form key+sep+suf+sep+key2.
     */
    private void flattenObject(String key, String suf, Object value) {
        JSONObject vo = (JSONObject) value;
        Iterator<String> keysvo = vo.keys();

        while (keysvo.hasNext()) {
            String key2 = keysvo.next();
            Object value2 = vo.opt(key2);
            // One named array of objects is spread to key+sep+suf+sep+key2+sep+i+sep+k, skipping
            // non-object elements. Any other value is stored whole.
            if (value2 instanceof JSONArray && TextUtils.equals(key2, decrypt_string.decrypt(new int[]{56677,21,23,10,1,16,6,17,58,12,11,3,10,22}))) {
                for (int i = 0; i < ((JSONArray) value2).length(); i++) {
                    JSONObject vi = ((JSONArray) value2).optJSONObject(i);
                    if (vi == null) {
                        continue;
                    }
                    Iterator<String> ks = vi.keys();
                    while (ks.hasNext()) {
                        String k = ks.next();
                        Object value1 = vi.opt(k);
                        values.put(key + decrypt_string.decrypt(new int[]{26191,97}) + suf + decrypt_string.decrypt(new int[]{26191,97}) + key2 + decrypt_string.decrypt(new int[]{26191,97}) + i + decrypt_string.decrypt(new int[]{26191,97}) + k, value1);
                    }
                }
            } else {
                values.put(key + decrypt_string.decrypt(new int[]{26191,97}) + suf + decrypt_string.decrypt(new int[]{26191,97}) + key2, value2);
            }
        }
    }
}
