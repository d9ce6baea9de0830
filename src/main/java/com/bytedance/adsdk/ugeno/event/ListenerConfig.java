/*
 * Parses a JSON listener description into one primary ActionConfig and a list of further ones,
 * each resolved by ActionLoader against the flex data. ActionConfig carries the name, target and
 * string parameters of a single action.
 */
package com.bytedance.adsdk.ugeno.event;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListenerConfig {
    private ActionConfig action;
    private List<ActionConfig> items;

    public ActionConfig getAction() {
        return this.action;
    }

    public List<ActionConfig> getItems() {
        return this.items;
    }

    /**
     * Returns null for a null config, and also null unless the array under the second decoded key
     * has at least one entry, so a primary action alone never yields a ListenerConfig.
     */
    public static ListenerConfig parse(JSONObject config, JSONObject flexData) {
        if (config == null) return null;

        ListenerConfig retVal = new ListenerConfig();
        // optString yields an empty string when the key is absent, so ActionLoader receives an
        // empty string rather than null.
        String primary = config.optString(decrypt_string.decrypt(new int[]{49072, 223, 222}));
        JSONArray secondary = config.optJSONArray(decrypt_string.decrypt(new int[]{9394, 218, 211, 220, 214, 222, 215, 192, 193}));

        retVal.action = ActionLoader.load(primary, flexData);
        if (secondary != null && secondary.length() > 0) {
            List<ActionConfig> items = new ArrayList<>();
            ActionConfig con;
            for (int i = 0; i < secondary.length(); i++) {
                // Entries that ActionLoader cannot load come back null and are dropped, so items
                // may be shorter than the array; three strings with one unloadable give two items,
                // in array order.
                con = ActionLoader.load(secondary.optString(i), flexData);
                if (con != null)
                    items.add(con);
            }
            retVal.items = items;

            return retVal;
        }

        return null;
    }

    /**
     * name starts from a decoded default, so getName is non-null until setName(null) is called;
     * target and params stay null until their setters run.
     */
    public static class ActionConfig {
        /**
         * 动作名称
         */
        private String name = decrypt_string.decrypt(new int[]{21888, 231, 236, 239, 226, 225, 236});
        /**
         * 参数
         */
        private Map<String, String> params;


        // 动作目标
        private String target;

        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public void setParams(Map<String, String> params) {
            this.params = params;
        }

        @Override
        public String toString() {
            // Joins the three fields between decoded labels, with a quote after name and after
            // target and a closing brace at the end.
            return decrypt_string.decrypt(new int[]{52087, 54, 20, 3, 30, 24, 25, 12, 4, 20, 31, 18, 26, 18, 74, 80}) + name + '\'' +
                    decrypt_string.decrypt(new int[]{59253, 89, 85, 27, 20, 24, 16, 72, 82}) + target + '\'' +
                    decrypt_string.decrypt(new int[]{25859, 47, 35, 115, 98, 113, 98, 110, 112, 62}) + params +
                    '}';
        }
    }


}
