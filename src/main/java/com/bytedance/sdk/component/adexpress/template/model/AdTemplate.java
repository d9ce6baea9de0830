/*
 * Models an ad template as a tree in which each node holds a name, type and path, a list of
 * resources, optional extras with key/value params, and named child templates kept in a concurrent
 * map. toJson walks the tree recursively: it writes resources as an array, children as a nested
 * object keyed by their map key, and extras params flattened into one object. toJsonString
 * serializes a template only when isValid passes. fromJsonString and fromJson rebuild resources,
 * children and extras, and return null instead of a partial node when the input is null,
 * unparsable or leaves name, type or path empty.
 */
package com.bytedance.sdk.component.adexpress.template.model;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdTemplate {
    /**
     * ConcurrentHashMap rejects null keys and values, which is why fromJson puts only non-null
     * children. getSubTemplates returns this map itself, so callers add or remove children by
     * changing it directly.
     */
    private Map<String, AdTemplate> subTemplates = new ConcurrentHashMap<>();
    private String name;
    private String type;
    private String path;
    private TemplateExtras extras;
    private List<TemplateResource> resources;

    public Map<String, AdTemplate> getSubTemplates() {
        return subTemplates;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setExtras(TemplateExtras templateExtras) {
        extras = templateExtras;
    }

    public TemplateExtras getExtras() {
        return extras;
    }

    public List<TemplateResource> getResources() {
        // The list is created lazily so callers never see null. The returned list is the live
        // field, so anything added through it changes this template.
        if (resources == null) {
            resources = new ArrayList<>();
        }

        return resources;
    }

    public void setResources(List<TemplateResource> res) {
        // A null argument is replaced by an empty list, which keeps the never-null rule that
        // getResources relies on.
        if (res == null) {
            res = new ArrayList<>();
        }

        resources = res;
    }

    public boolean isValid() {
        // TextUtils.isEmpty treats both null and "" as empty, so a template parsed with a missing
        // field (optString gives "") fails here.
        if (TextUtils.isEmpty(getPath())
                || TextUtils.isEmpty(getType())
                || TextUtils.isEmpty(getName())) {
            return false;
        }

        return true;
    }

    public JSONObject toJson() {
        try {
            JSONObject jSONObject = new JSONObject();

            // putOpt skips null values, so an unset name, type or path is left out of the output
            // instead of causing an error.
            jSONObject.putOpt(decrypt_string.decrypt(new int[]{65215, 209, 222, 210, 218}), getName());
            jSONObject.putOpt(decrypt_string.decrypt(new int[]{50270, 40, 59, 44, 45, 55, 49, 48}), getType());
            jSONObject.putOpt(decrypt_string.decrypt(new int[]{60782, 3, 15, 7, 0}), getPath());

            JSONArray jsonArray = new JSONArray();

            String keyUrl = decrypt_string.decrypt(new int[]{26726, 11, 2, 83});
            String keyName = decrypt_string.decrypt(new int[]{20421, 176, 183, 169});
            if (getResources() != null) {
                for (TemplateResource res : getResources()) {
                    JSONObject resJsonObject = new JSONObject();
                    resJsonObject.putOpt(keyName, res.getName());
                    resJsonObject.putOpt(keyUrl, res.getUrl());
                    resJsonObject.putOpt(decrypt_string.decrypt(new int[]{41152, 172, 165, 182, 165, 172}), res.getType());

                    jsonArray.put(resJsonObject);
                }
            }

            jSONObject.putOpt(decrypt_string.decrypt(new int[]{9423, 189, 170, 188, 160, 186, 189, 172, 170, 188}), jsonArray);
            // The children object is written only if at least one map entry is non-null. Otherwise
            // its key is left out entirely rather than written as an empty object.
            if (!subTemplates.isEmpty()) {
                JSONObject subJsonObject = new JSONObject();
                boolean isNotEmpty = false;
                for (String key : subTemplates.keySet()) {
                    // get can return null after keySet if another thread removed the entry in the
                    // meantime, hence the check.
                    AdTemplate adTemplate = subTemplates.get(key);
                    if (adTemplate != null) {
                        // Each child serializes recursively, and a child's toJson catches its own
                        // failures and returns null, so one bad child does not abort its parent.
                        subJsonObject.put(key, adTemplate.toJson());
                        isNotEmpty = true;
                    }
                }
                if (isNotEmpty) {
                    jSONObject.put(decrypt_string.decrypt(new int[]{50057, 236, 231, 238, 224, 231, 236, 250}), subJsonObject);
                }
            }

            TemplateExtras extras = getExtras();
            if (extras != null) {
                JSONObject extrasJsonObject = new JSONObject();
                // The extras type is stored under keyUrl, the same key variable used for a
                // resource's url.
                extrasJsonObject.put(keyName, extras.name);
                extrasJsonObject.put(keyUrl, extras.type);
                JSONObject paramsJsonObject = new JSONObject();
                List<Pair<String, String>> params = extras.getParams();
                if (params != null) {
                    // Params become a flat object, so pairs with the same first value collapse:
                    // (a,1) then (a,2) leave a single entry a=2. A pair whose first is null makes
                    // put throw, and the catch below then returns null for this whole template.
                    for (Pair<String, String> pair : params) {
                        paramsJsonObject.put(pair.first, pair.second);
                    }
                }
                extrasJsonObject.put(decrypt_string.decrypt(new int[]{7042, 239, 227, 242}), paramsJsonObject);

                jSONObject.putOpt(decrypt_string.decrypt(new int[]{56029, 175, 184, 174, 178, 168, 175, 190, 184, 174, 130, 188, 175, 190, 181, 180, 171, 184}), extrasJsonObject);
            }

            return jSONObject;
        } catch (Throwable ignored) {
            // any serialization failure yields null
        }

        // Reached only when something threw. Throwable is caught, so even runtime errors end in
        // null rather than propagating.
        return null;
    }

    public String toJsonString() {
        // Invalid templates are never built into JSON, so callers get null both for an invalid
        // template and for a serialization failure.
        if (isValid()) {
            JSONObject jsonObject = toJson();
            if (jsonObject != null) {
                return jsonObject.toString();
            }
        }

        return null;
    }

    public static AdTemplate fromJsonString(String jsonString) {
        if (jsonString == null) {
            return null;
        }

        try {
            // Parse errors are caught below and reported as null, the same as a null argument.
            // fromJson may also return null for a result that fails validation.
            JSONObject jsonObject = new JSONObject(jsonString);
            return fromJson(jsonObject);
        } catch (Exception e) {
            // malformed input yields null
        }

        return null;
    }

    public static AdTemplate fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        AdTemplate tp = new AdTemplate();
        // optString yields "" for a missing key, so absent fields become empty strings that the
        // final isValid check rejects.
        tp.setName(jsonObject.optString(decrypt_string.decrypt(new int[]{4801, 175, 160, 172, 164})));
        tp.setType(jsonObject.optString(decrypt_string.decrypt(new int[]{22729, 191, 172, 187, 186, 160, 166, 167})));
        tp.setPath(jsonObject.optString(decrypt_string.decrypt(new int[]{28929, 108, 96, 104, 111})));

        JSONArray jsonArray = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{4781, 223, 200, 222, 194, 216, 223, 206, 200, 222}));
        String keyUrl = decrypt_string.decrypt(new int[]{35617, 76, 69, 20});
        String keyName = decrypt_string.decrypt(new int[]{7492, 49, 54, 40});
        List<TemplateResource> list = new ArrayList<TemplateResource>();
        // An absent or empty array leaves an empty resource list rather than null.
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject arrayItemObject = jsonArray.optJSONObject(i);
                TemplateResource res = new TemplateResource();
                res.setName(arrayItemObject.optString(keyName));
                res.setUrl(arrayItemObject.optString(keyUrl));
                // optInt defaults to 0 when the value is missing or not numeric.
                res.setType(arrayItemObject.optInt(decrypt_string.decrypt(new int[]{53995, 135, 142, 157, 142, 135})));

                list.add(res);
            }
        }
        tp.setResources(list);

        String subTemplateKey = decrypt_string.decrypt(new int[]{42301, 88, 83, 90, 84, 83, 88, 78});
        // Children are parsed recursively, and a child that comes back null (not an object, or
        // invalid) is dropped. An exception stops reading the remaining children but keeps those
        // already added, and is only logged.
        try {
            JSONObject subObject = jsonObject.optJSONObject(subTemplateKey);
            if (subObject != null) {
                Iterator<String> iterator = subObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    AdTemplate subTemplate = fromJson(subObject.optJSONObject(key));
                    if (subTemplate != null) {
                        tp.getSubTemplates().put(key, subTemplate);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.log(decrypt_string.decrypt(new int[]{14397, 88, 83, 90, 84, 83, 88}), decrypt_string.decrypt(new int[]{2658, 18, 3, 16, 17, 7, 66, 7, 26, 1, 7, 18, 22, 11, 13, 12, 88}) + e.getMessage());
        }


        String keyExtras = decrypt_string.decrypt(new int[]{22590, 76, 91, 77, 81, 75, 76, 93, 91, 77, 97, 95, 76, 93, 86, 87, 72, 91});
        // Extras are set only when the key exists and holds an object; otherwise getExtras stays
        // null.
        if (jsonObject.has(keyExtras)) {
            JSONObject extrasJsonObject = jsonObject.optJSONObject(keyExtras);
            if (extrasJsonObject != null) {
                TemplateExtras templateExtras = new TemplateExtras();
                templateExtras.setName(extrasJsonObject.optString(keyName));
                templateExtras.setType(extrasJsonObject.optString(keyUrl));
                JSONObject paramsJsonObject = extrasJsonObject.optJSONObject(decrypt_string.decrypt(new int[]{24964, 233, 229, 244}));
                // Without a params object, the extras' params stay null, which toJson tolerates.
                if (paramsJsonObject != null) {
                    Iterator<String> iterator = paramsJsonObject.keys();
                    List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // optString converts any value to its string form, so a numeric param 5
                        // comes back as "5".
                        String value = paramsJsonObject.optString(key);
                        params.add(new Pair<String, String>(key, value));
                    }
                    templateExtras.setParams(params);
                }

                tp.setExtras(templateExtras);
            }
        }
        // Validity is checked only on this node, after everything is parsed. A node lacking name,
        // type or path is therefore discarded along with all its valid children and extras.
        return tp.isValid() ? tp : null;
    }

    /**
     * Holds the optional extras block: a name, a type, and an ordered list of string key/value
     * params that stays null when none were given.
     */
    public static class TemplateExtras {
        private String name;
        private String type;
        private List<Pair<String, String>> params;

        public String getName() {
            return name;
        }

        /** The URL of the template's resource package (kept under the URL key). */
        public String getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setParams(List<Pair<String, String>> params) {
            this.params = params;
        }

        public List<Pair<String, String>> getParams() {
            return params;
        }
    }

    /**
     * One resource of a template. Its type is a plain int that defaults to 0.
     */
    public static class TemplateResource {
        private String name;
        private String url;
        private int type;

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof TemplateResource) {
                // Only name and url are compared; type is ignored. If either is null on this
                // instance the result is false, and arguments that are not a TemplateResource fall
                // through to identity comparison.
                return name != null && obj != null && name.equals(((TemplateResource) obj).getName()) && url != null && url.equals((((TemplateResource) obj).getUrl()));
            }
            return super.equals(obj);
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
