/*
 * Parses one rule's JSON into a name, type, version, string extras and three ordered lists of
 * RuleItems: primary, secondary and fallback. The constructor simply calls parseFrom. parseFrom
 * appends to the lists and does not clear them, so calling it again on the same instance
 * accumulates items while the scalar fields are overwritten. RuleGroup consumes the lists: each
 * item's key names another rule in the group, and its value is a condition.
 */
package com.bytedance.sdk.component.rule;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单个规则结构
 */
public class RuleConfig {

    //当前规则名称
    private String name;
    //当前规则类型
    private String type;
    private int version;
    //当前规则的附加参数
    private final Map<String, String> extras = new HashMap<>();

    //一级规则
    private List<RuleItem> primaryRules = new ArrayList<>();
    //二级规则
    private final List<RuleItem> secondaryRules = new ArrayList<>();

    //三级规则
    private final List<RuleItem> fallbackRules = new ArrayList<>();

    /**
     * A null json leaves name and type null and every list and map empty.
     */
    public RuleConfig(JSONObject json) {
        parseFrom(json);
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * 一级规则
     */
    public List<RuleItem> getPrimaryRules() {
        return primaryRules;
    }

    /**
     * 二级规则
     */
    public List<RuleItem> getSecondaryRules() {
        return secondaryRules;
    }

    /**
     * 三级规则
     */
    public List<RuleItem> getFallbackRules() {
        return fallbackRules;
    }

    /**
     * Missing keys fall back to org.json defaults: an empty string for strings and 0 for version.
     */
    public void parseFrom(JSONObject json) {
        if (json == null) {
            return;
        }

        // The same key supplies the rule's name and each item's key.
        String code = decrypt_string.decrypt(new int[]{28112, 190, 177, 189, 181});
        name = json.optString(code);
        version = json.optInt(decrypt_string.decrypt(new int[]{53255, 110, 105, 99, 98, 127}));
        type = json.optString(decrypt_string.decrypt(new int[]{49122, 145, 129, 138, 135, 143, 135}));

        JSONObject jsonExtras = json.optJSONObject(decrypt_string.decrypt(new int[]{288, 80, 65, 82, 65, 77, 83}));
        // A missing extras object counts as empty, like the sections below.
        if (jsonExtras == null) {
            jsonExtras = new JSONObject();
        }
        Iterator<String> keys = jsonExtras.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Values are stored via optString, so nested objects or numbers become their string
            // form.
            extras.put(key, jsonExtras.optString(key));
        }

        String idx = decrypt_string.decrypt(new int[]{3986, 252, 247, 234, 230});
        // The primary section may be an array of items or a single item object; both forms are
        // handled below.
        JSONArray furJson = json.optJSONArray(idx);
        // The key that supplies each item's value, which is its condition.
        String sidx = decrypt_string.decrypt(new int[]{7397, 134, 138, 139, 129, 140, 145, 140, 138, 139});
        if (furJson != null) {
            for (int i = 0; i < furJson.length(); i++) {
                JSONObject jsonObject = furJson.optJSONObject(i);
                // Array entries that are not objects are skipped.
                if (jsonObject != null) {
                    primaryRules.add(new RuleItem(jsonObject.optString(code), jsonObject.optString(sidx)));
                }
            }
        } else {
            // Reached only when the section is not an array. A missing section adds nothing.
            jsonExtras = json.optJSONObject(idx);
            if (jsonExtras != null) {
                primaryRules.add(new RuleItem(jsonExtras.optString(code), jsonExtras.optString(sidx)));
            }
        }

        // A nested object holds the secondary and fallback arrays. If it is absent, it is treated
        // as empty, so both lists stay empty.
        JSONObject jsonLnk = json.optJSONObject(decrypt_string.decrypt(new int[]{55744, 163, 161, 172, 172, 162, 161, 163, 171}));
        if (jsonLnk == null) {
            jsonLnk = new JSONObject();
        }

        JSONArray jsonTwIt = jsonLnk.optJSONArray(decrypt_string.decrypt(new int[]{33693, 238, 232, 254, 254, 248, 238, 238}));
        if (jsonTwIt == null) {
            jsonTwIt = new JSONArray();
        }

        for (int i = 0; i < jsonTwIt.length(); i++) {
            JSONObject jsonObject = jsonTwIt.optJSONObject(i);
            // Non-object entries are skipped, the same as for the primary array.
            if (jsonObject == null) {
                continue;
            }
            RuleItem ruleItem = new RuleItem(jsonObject.optString(code), jsonObject.optString(sidx));
            secondaryRules.add(ruleItem);
        }

        JSONArray jsonExtraLink = jsonLnk.optJSONArray(decrypt_string.decrypt(new int[]{62506, 76, 75, 67, 70}));
        if (jsonExtraLink == null) {
            jsonExtraLink = new JSONArray();
        }

        for (int i = 0; i < jsonExtraLink.length(); i++) {
            JSONObject jsonObject = jsonExtraLink.optJSONObject(i);
            if (jsonObject == null) {
                continue;
            }
            RuleItem ruleItem = new RuleItem(jsonObject.optString(code), jsonObject.optString(sidx));
            fallbackRules.add(ruleItem);
        }
    }


    /**
     * A pair where key is the name of a rule to look up and value is the condition that must hold
     * for it to match.
     */
    public static class RuleItem {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public RuleItem(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

}
