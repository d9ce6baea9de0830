/*
 * Describes one template component, with its fields filled in on the mutable Builder and fixed by
 * build(). The constructor copies each builder field once, so later assignments on the builder
 * leave a built config unchanged. The children map and the JSON objects are still the same
 * instances the builder held.
 */
package com.qq.e.dl.template;

import com.common.decrypt_string;

import com.qq.e.dl.expr.Binding;

import java.util.Map;

import org.json.JSONObject;

public class ComponentConfig {

    public final int type;
    public final String name;
    public final String title;
    public final String caption;
    public final Map<String, Binding> children;
    public final String value;
    public final JSONObject extraJson;
    public final JSONObject styleJson;
    public final boolean enabled;
    public final String url;
    public final String dataKey;

    private ComponentConfig(Builder builder) {
        type = builder.type;
        name = builder.name;
        title = builder.title;
        caption = builder.caption;
        Map<String, Binding> children = builder.children;
        // An empty children map is stored as null, so readers need only one null check.
        this.children = children != null && children.size() > 0 ? children : null;
        value = builder.value;
        extraJson = builder.extraJson;
        styleJson = builder.styleJson;
        enabled = builder.enabled;
        url = builder.url;
        dataKey = builder.dataKey;
    }

    public static class Builder {

        public int type;
        public String name = decrypt_string.decrypt(new int[]{23396});
        /**
         * title and caption copy name when the builder is created, so assigning name later does
         * not change them.
         */
        public String title = name;
        public String caption = name;
        public Map<String, Binding> children;
        public String value;
        public JSONObject extraJson;
        public JSONObject styleJson;
        /**
         * When left unset, enabled is false and type is 0.
         */
        public boolean enabled;
        public String url;
        public String dataKey;

        public ComponentConfig build() {
            return new ComponentConfig(this);
        }
    }

}
