/*
 * Converts an ad template's name, type and resource list to and from JSON, with every JSON key
 * produced by decrypt_string.decrypt. toJsonString writes output only for a valid template.
 * fromJson parses text and hands the object to fromJsonObject, which rebuilds the resources and
 * returns null unless both name and type end up non-empty. JSON parse failures are printed and
 * turned into null rather than thrown.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.model;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.template.model.AdTemplate;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateData extends AdTemplate {

    public TemplateData() {

    }

    /**
     * A null source leaves every field unset, so isValid stays false until a name and type are
     * set; otherwise the source's resource list is passed straight to setResources.
     */
    public TemplateData(AdTemplate data) {
        if (data != null) {
            setName(data.getName());
            setType(data.getType());
            setResources(data.getResources());
        }
    }

    @Override
    public boolean isValid() {
        // TextUtils.isEmpty counts both null and "" as empty, so either one makes the template
        // invalid.
        return !TextUtils.isEmpty(getType()) && !TextUtils.isEmpty(getName());
    }

    @Override
    public String toJsonString() {
        // An invalid template yields null instead of a JSON string.
        if (isValid()) {
            try {
                JSONObject object = new JSONObject();
                object.putOpt(decrypt_string.decrypt(new int[]{58037, 219, 212, 216, 208}), getName());
                object.putOpt(decrypt_string.decrypt(new int[]{28378, 172, 191, 168, 169, 179, 181, 180}), getType());
                final JSONArray resourcesArray = new JSONArray();
                // A null resource list still writes an empty array under the resources key, and
                // null entries are skipped.
                if (getResources() != null) {
                    for (TemplateResource resource : getResources()) {
                        if (resource != null) {
                            final JSONObject resourceJson = new JSONObject();
                            // JSONObject.putOpt does nothing when the value is null, so a resource
                            // with no name or url simply lacks that key.
                            resourceJson.putOpt(decrypt_string.decrypt(new int[]{28832, 213, 210, 204}), resource.getName());
                            resourceJson.putOpt(decrypt_string.decrypt(new int[]{56968, 229, 236, 189}), resource.getUrl());
                            resourceJson.putOpt(decrypt_string.decrypt(new int[]{38881, 141, 132, 151, 132, 141}), resource.getType());
                            resourcesArray.put(resourceJson);
                        }
                    }
                }
                object.putOpt(decrypt_string.decrypt(new int[]{53911, 229, 242, 228, 248, 226, 229, 244, 242, 228}), resourcesArray);
                return object.toString();
            } catch (JSONException e) {
                // Serialization errors fall through to the null return below.
                e.printStackTrace();
            }
        }
        return null;
    }

    public static TemplateData fromJson(String json) {
        // Null or empty input returns null without attempting to parse.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            final JSONObject jsonObject = new JSONObject(json);
            return fromJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static TemplateData fromJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        TemplateData data = new TemplateData();
        // optString returns "" for a missing key, so a template without a name or type is rejected
        // by the isValid check at the end.
        data.setName(jsonObject.optString(decrypt_string.decrypt(new int[]{55775, 177, 190, 178, 186})));
        data.setType(jsonObject.optString(decrypt_string.decrypt(new int[]{53875, 5, 22, 1, 0, 26, 28, 29})));
        final JSONArray jsonArray = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{29540, 22, 1, 23, 11, 17, 22, 7, 1, 23}));
        List<TemplateResource> resources = new ArrayList<>();
        // A missing or empty array leaves an empty, non-null resource list.
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject returns null for entries that are not objects, and those entries
                // are dropped.
                JSONObject resourceJson = jsonArray.optJSONObject(i);
                if (resourceJson != null) {
                    TemplateResource resource = new TemplateResource();
                    resource.setName(resourceJson.optString(decrypt_string.decrypt(new int[]{25038, 187, 188, 162})));
                    resource.setUrl(resourceJson.optString(decrypt_string.decrypt(new int[]{11822, 67, 74, 27})));
                    // optInt falls back to 0 when the type key is missing or not numeric.
                    resource.setType(resourceJson.optInt(decrypt_string.decrypt(new int[]{31360, 236, 229, 246, 229, 236})));
                    resources.add(resource);
                }
            }
        }
        data.setResources(resources);
        // only a template with both type and name set is returned
        return data.isValid() ? data : null;
    }
}
