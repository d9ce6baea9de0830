package com.bytedance.adsdk.ugeno.element;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** What a host hands to a template render: its context and the extra values the widgets read. */
public class RenderRequest {
    private Context context;
    private Map<String, Object> extras = new HashMap<>();
    private JSONObject jsonData;
    private JSONObject renderData;

    public void setContext(Context context) {
        this.context = context;
    }

    /** The template JSON and the ad data of the render, for widgets that read them whole. */
    public void setJsonData(JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    public void setRenderData(JSONObject renderData) {
        this.renderData = renderData;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras == null ? new HashMap<String, Object>() : extras;
    }

    /** The extra values; never null. */
    public Map<String, Object> getData() {
        return extras;
    }
}
