package com.bytedance.sdk.component.action.runtime.dispatch;

import com.bytedance.sdk.component.request.ComponentRequest;
import com.bytedance.sdk.component.util.executor.RequestExecutor;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * An event handed to the component action registered under its name (RequestExecutor's host),
 * with the ad's data as the request's params and the values its fields are filled from.
 */
public class ComponentActionEvent {
    private final String eventName;
    private JSONObject meta;
    private final Map<String, Object> params = new HashMap<>();

    public ComponentActionEvent(String eventName) {
        this.eventName = eventName;
    }

    public ComponentActionEvent setMeta(JSONObject meta) {
        this.meta = meta;
        return this;
    }

    public ComponentActionEvent setParams(Map<String, Object> values) {
        if (values != null) {
            params.putAll(values);
        }
        return this;
    }

    public ComponentActionEvent build() {
        return this;
    }

    /** Runs the action registered for the event; an event with no action fails quietly. */
    public void dispatch() {
        ComponentRequest request = new ComponentRequest((com.bytedance.sdk.component.rule.RuleConfig) null, meta, params);
        RequestExecutor.getInstance().execute(eventName, request, null);
    }
}
