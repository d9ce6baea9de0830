/*
 * Finds the first template item with a matching type id and builds a new JSON object from it. The
 * element block is copied, the template's settings are laid over it, and the result is stored
 * under the settings key. Other top-level keys pass through unchanged, a type key is set to a
 * fixed value, and the props' settings are applied last, except for one key.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateData.Item;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateMerger {

    /**
     * Returns null for a null or empty list, when no item matches, or when the matched item has no
     * JSON. Null items are skipped, and only the first match is used.
     */
    public JSONObject findTemplate(List<Item> templates, int typeId, JSONObject propsJson) {
        if (templates == null || templates.size() <= 0) return null;
        Item matched = null;
        for (Item item : templates) {
            if (item == null) continue;
            if (item.typeId == typeId) {
                matched = item;
                break;
            }
        }
        if (matched == null) return null;
        JSONObject template = matched.json;
        if (template == null) return null;
        return mergeTemplate(template, propsJson);
    }

    private static JSONObject mergeTemplate(JSONObject template, JSONObject propsJson) {
        String ELE_KEY = decrypt_string.decrypt(new int[]{62802,49,39,33,38,61,63,17,61,63,34,61,60,55,60,38,22,55,52,51,39,62,38,4,51,62,39,55,33});
        String SETTINGS_KEY = decrypt_string.decrypt(new int[]{5484,26,13,0,25,9,31});
        JSONObject rtn = new JSONObject();
        try {
            JSONObject templateRtn = template.optJSONObject(ELE_KEY);
            // Merged into a copy, so the stored template keeps its own values for later calls.
            if (templateRtn != null) {
                templateRtn = new JSONObject(templateRtn.toString());
            }
            JSONObject templateSettings = template.optJSONObject(SETTINGS_KEY);
            // Settings are put after the copy is made, so they override element values with the
            // same key. For example, element {a:1, b:2} with settings {b:3} gives {a:1, b:3}.
            Iterator<String> itSettings = templateSettings.keys();
            while (itSettings.hasNext()) {
                String item = itSettings.next();
                templateRtn.put(item, templateSettings.opt(item));
            }
            Iterator<String> itTemplateRtn = template.keys();
            while (itTemplateRtn.hasNext()) {
                String item = itTemplateRtn.next();
                // The element key is left out of the output. Its merged content appears under the
                // settings key instead.
                if (TextUtils.equals(item, ELE_KEY)) {
                    continue;
                }
                if (TextUtils.equals(item, SETTINGS_KEY)) {
                    rtn.put(item, templateRtn);
                    continue;
                }
                rtn.put(item, template.opt(item));
            }
            String TYPE_KEY = decrypt_string.decrypt(new int[]{43004,136,133,140,153});
            // The type key is always overwritten with a fixed value, even if the template had its
            // own.
            rtn.put(TYPE_KEY, decrypt_string.decrypt(new int[]{29821,11,24,14,14,24,17}));
            JSONObject propsVars = propsJson.optJSONObject(SETTINGS_KEY);
            // This is the same object as templateRtn, the copy, so props values stay out of the
            // stored template.
            JSONObject rtnSettings = rtn.optJSONObject(SETTINGS_KEY);
            // With no settings in props, the result is returned after the type key is set, with no
            // props overrides.
            if (propsVars == null || rtnSettings == null) {
                return rtn;
            }
            Iterator<String> itRtnSettings = propsVars.keys();
            while(itRtnSettings.hasNext()) {
                String item = itRtnSettings.next();
                // This one props key is skipped, so the template's value for it, if any, is kept.
                // Every other props setting overrides the merged value.
                if (decrypt_string.decrypt(new int[]{42709,182,185,188,182,190,148,167,176,180}).equals(item)) {

                } else {
                    rtnSettings.put(item, propsVars.opt(item));
                }
            }
        } catch (JSONException je) {

        }
        return rtn;
    }
}
