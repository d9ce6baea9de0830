package com.qq.e.comm.plugin.core.json;

import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

/** The per-app values of config updates, one section per update id. */
class TempCache {
    private final ConcurrentHashMap<String, JSONObject> sections = new ConcurrentHashMap<String, JSONObject>();

    /** Replaces the section's values; null removes the section. */
    void update(String section, JSONObject json) {
        if (section == null) {
            return;
        }
        if (json == null) {
            sections.remove(section);
        } else {
            sections.put(section, json);
        }
    }

    Object getValue(String key, String section) {
        JSONObject values = section == null ? null : sections.get(section);
        return values == null ? null : values.opt(key);
    }

    JSONObject getAll(String section) {
        return section == null ? null : sections.get(section);
    }
}
