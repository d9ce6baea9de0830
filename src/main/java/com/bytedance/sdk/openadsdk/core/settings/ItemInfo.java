/*
 * Holds one entry from a list of JSON objects: its type, title and description are read once at
 * construction, and the source object is kept so it can be written back unchanged. The selected
 * flag is set only through setSelected and is never read from or written to JSON.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.openadsdk.core.ugeno.model.TemplateSource;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Wraps one item object and keeps the source JSON so that MonitorInfo.fillJson can write it back
 * as is.
 */
public class ItemInfo {
    private String desc;
    private boolean selected;
    private String title;
    private JSONObject json = null;
    private int type = 0;

    /**
     * A null json leaves type at 0, leaves title and desc null, and keeps json null. When a key is
     * missing, optInt gives 0 and optString gives an empty string.
     */
    public ItemInfo(JSONObject json) {
        if (json != null) {
            this.json = json;
            this.type = json.optInt(decrypt_string.decrypt(new int[]{4771, 199, 202, 194, 207, 204, 196, 252, 215, 218, 211, 198}));
            this.title = json.optString(decrypt_string.decrypt(new int[]{20467, 135, 150, 158, 131, 159, 146, 135, 150, 172, 134, 129, 159}));
            this.desc = json.optString(decrypt_string.decrypt(new int[]{15386, 110, 127, 119, 106, 118, 123, 110, 127, 69, 119, 126, 47}));
        }
        TemplateSource source = new TemplateSource();
        source.setDesc(getDesc());
        source.setTitle(getTitle());
    }

    public JSONObject getJson() {
        return this.json;
    }

    /**
     * Returns the same object reference as getJson.
     */
    public JSONObject getRawJson() {
        return this.json;
    }

    public int getType() {
        return this.type;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDesc() {
        return this.desc;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
