package com.bytedance.adsdk.ugeno.element;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** What a host hands to a template render: its context and the extra values the widgets read. */
public class RenderRequest {
    private Context context;
    private Map<String, Object> extras = new HashMap<>();

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras == null ? new HashMap<String, Object>() : extras;
    }

    /** The extra values; never null. */
    public Map<String, Object> getData() {
        return extras;
    }
}
