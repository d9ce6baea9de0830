package com.qq.e.dl.gesture;

import com.qq.e.dl.template.ComponentConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One action or gesture of a component (a template item, or one the code makes with a type and a
 * name): its type, name and parameters, as the gesture and action handlers read them.
 */
public class ItemConfig {
    public final int type;
    public final String name;
    /** The action's parameters; the gestures read and write them under the name json. */
    public final JSONObject params;
    public final JSONObject json;
    public final JSONObject extra;
    /** Whether the host is told of the action before it is handled. */
    public final boolean notify;
    /** Video items: the suffix their metric keys also go under, and whether they get progress. */
    public final String suffix;
    public final boolean needsUpdate;
    /** Cleared once a video item has had its events. */
    public boolean active = true;
    private final String dataKey;
    private int level;

    public ItemConfig(ComponentConfig config) {
        type = config.type;
        name = config.name;
        params = config.extraJson != null ? config.extraJson : new JSONObject();
        json = params;
        extra = config.styleJson;
        notify = config.enabled;
        dataKey = config.dataKey;
        suffix = params.optString("suffix");
        needsUpdate = params.optInt("progress") == 1;
    }

    public ItemConfig(int type, String name) {
        this.type = type;
        this.name = name;
        params = new JSONObject();
        json = params;
        extra = null;
        notify = false;
        dataKey = null;
        suffix = null;
        needsUpdate = false;
    }

    /** The id of the component the action belongs to, or -1 when the item names none. */
    public int getId() {
        return params.optInt("id", -1);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public ItemConfig put(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    /** New data for the component: the value under the item's data key goes into its parameters. */
    public void apply(JSONObject data) {
        if (dataKey != null && dataKey.length() > 0 && data.has(dataKey)) {
            put(dataKey, data.opt(dataKey));
        }
    }
}
