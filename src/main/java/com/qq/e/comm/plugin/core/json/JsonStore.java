/*
 * Stores keyed values in a JSON object, either at the top level or inside named sections. The
 * sections are JSON objects held under one container object in the top level. putToSection creates
 * the container and the section on demand, and a null value removes the key. getFromSection
 * returns null at the first missing level. Top-level put and get act like JsonConfig's.
 */
package com.qq.e.comm.plugin.core.json;

import com.common.decrypt_string;
import com.qq.e.comm.util.GDTLogger;

import org.json.JSONException;
import org.json.JSONObject;

class JsonStore extends JsonBase {
    JsonStore() {
        super();
    }

    JsonStore(String jsonString) {
        super(jsonString);
    }

    Object get(String fieldName) {
        return json.opt(fieldName);
    }

    /**
     * Returns null if the container is absent, if the named section is absent or not an object, or
     * if the key is missing inside it.
     */
    Object getFromSection(String fieldName, String sectionName) {
        JSONObject sectionJSONObject = json.optJSONObject(decrypt_string.decrypt(new int[]{
                51442,
                130,
                129
        }));
        JSONObject result = null;
        if (sectionJSONObject != null) {
            result = sectionJSONObject.optJSONObject(sectionName);
        }
        return result != null ? result.opt(fieldName) : null;
    }

    /**
     * Null names or values are ignored by putOpt; use putToSection with a null value to delete a
     * section entry.
     */
    void put(String fieldName, Object value) {
        try {
            json.putOpt(fieldName, value);
        } catch (JSONException e) {
            GDTLogger.d(decrypt_string.decrypt(new int[]{
                    38089,
                    140,
                    177,
                    170,
                    172,
                    185,
                    189,
                    160,
                    166,
                    167,
                    233,
                    190,
                    161,
                    160,
                    165,
                    172,
                    233,
                    188,
                    185,
                    173,
                    168,
                    189,
                    172,
                    233,
                    186,
                    172,
                    189,
                    189,
                    160,
                    167,
                    174
            }));
        }
    }

    /**
     * For example, on an empty store, putToSection("a", 5, "s") produces container → s → {a:5}; a
     * later putToSection("a", null, "s") leaves an empty s section behind rather than removing it.
     */
    void putToSection(String key, Object value, String whichSection) {
        String sectionKey = decrypt_string.decrypt(new int[]{
                47086,
                158,
                157
        });
        try {
            JSONObject section = json.optJSONObject(sectionKey);
            // optJSONObject also returns null when the slot holds a non-object, so such a value is
            // replaced by a fresh container.
            if (section == null) {
                section = new JSONObject();
                json.putOpt(sectionKey, section);
            }

            JSONObject targetSection = section.optJSONObject(whichSection);
            if (targetSection == null) {
                targetSection = new JSONObject();
                section.putOpt(whichSection, targetSection);
            }
            // Null means delete here, unlike put, which would simply ignore a null.
            if (value == null) {
                targetSection.remove(key);
            } else {
                targetSection.putOpt(key, value);
            }
        } catch (JSONException e) {
            GDTLogger.d(decrypt_string.decrypt(new int[]{
                    55333,
                    96,
                    93,
                    70,
                    64,
                    85,
                    81,
                    76,
                    74,
                    75,
                    5,
                    82,
                    77,
                    76,
                    73,
                    64,
                    5,
                    80,
                    85,
                    65,
                    68,
                    81,
                    64,
                    5,
                    86,
                    64,
                    81,
                    81,
                    76,
                    75,
                    66
            }));
        }
    }

}
