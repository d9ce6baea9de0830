package com.qq.e.dl.event;

import com.qq.e.dl.expr.Binding;
import com.qq.e.dl.template.TemplateSpec;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event of a template component (a step of its animation sequence): its number, name and
 * action, and parameters that its bindings fill from the component's data.
 */
public class AnimationStep {
    /** Steps are numbered from 1. */
    public final int index;
    public final String name;
    public final String action;
    public final JSONObject params = new JSONObject();
    private final Map<String, Binding> bindings;

    public AnimationStep(TemplateSpec spec) {
        index = spec.type;
        name = spec.name;
        action = spec.action;
        bindings = spec.bindings;
        if (spec.dataJson != null) {
            Iterator<String> keys = spec.dataJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                setParam(key, spec.dataJson.opt(key));
            }
        }
    }

    public void setParam(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    /** Evaluates the step's bindings with new data; a binding without a value leaves its parameter. */
    public void apply(JSONObject data) {
        if (bindings == null) {
            return;
        }
        for (Map.Entry<String, Binding> entry : bindings.entrySet()) {
            Object value = entry.getValue().evaluateAll(data);
            if (value != null) {
                setParam(entry.getKey(), value);
            }
        }
    }
}
