package com.bytedance.sdk.component.adexpress.dynamic.click;

import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractListener;
import com.bytedance.sdk.component.adexpress.render.Renderable;

import org.json.JSONObject;

/**
 * Takes the clicks on a template's views to the template view that renders them: the view it
 * reports to, the click settings of the template, and an interaction that holds the next click
 * back until it has finished.
 */
public interface DynamicClickListener {
    void setExpressView(Renderable renderable);

    void startInteract(boolean autoTriggered, InteractListener listener);

    void applyConfig(JSONObject config);
}
