package com.bytedance.adsdk.ugeno.event;

import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.expression.TemplateResolver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads one action of a listener config: a JSON object text with the action's name, its target
 * and its parameters, whose values may hold template expressions resolved against the widget's data.
 */
public class ActionLoader {

    /** Null when the text is empty or not an object. */
    public static ListenerConfig.ActionConfig load(String text, JSONObject flexData) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
        ListenerConfig.ActionConfig config = new ListenerConfig.ActionConfig();
        String name = json.optString("name");
        if (!TextUtils.isEmpty(name)) {
            config.setName(name);
        }
        config.setTarget(json.optString("target"));
        JSONObject params = json.optJSONObject("params");
        if (params != null) {
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, TemplateResolver.resolve(params.optString(key), flexData));
            }
            config.setParams(map);
        }
        return config;
    }
}
