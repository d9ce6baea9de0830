package com.bytedance.sdk.component.adexpress.dynamic.layout;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** Lays a template's diff data over the template itself before the node tree is parsed. */
public class TemplateCombiner {

    /**
     * A copy of template with data laid over it: nested objects merge key by key, any other value
     * of data replaces the template's. A null data returns template itself.
     */
    public static JSONObject mergeTemplate(JSONObject template, JSONObject data) {
        if (data == null || template == null) {
            return template;
        }
        JSONObject result = new JSONObject();
        try {
            Iterator<String> keys = template.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                result.put(key, template.opt(key));
            }
            keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = data.opt(key);
                Object own = result.opt(key);
                if (value instanceof JSONObject && own instanceof JSONObject) {
                    value = mergeTemplate((JSONObject) own, (JSONObject) value);
                }
                result.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
