package com.bytedance.adsdk.ugeno.exposure;

import org.json.JSONObject;

/** One item of a list widget: the template it shows (by type) and the data bound into it. */
public class ExposureItem {
    private int type;
    private JSONObject data;

    public ExposureItem() {
    }

    /** An item showing data with the template whose name hashes to type. */
    public ExposureItem(JSONObject data, int type) {
        this.data = data;
        this.type = type;
    }

    /** The hash of the name of the list child whose template shows this item. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
