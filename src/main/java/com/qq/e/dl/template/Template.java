package com.qq.e.dl.template;

import org.json.JSONObject;

/** A compiled template: its id (the path it was loaded under), root node and extra data. */
public class Template {
    public final String id;
    public final ComponentData root;
    public final JSONObject json;

    Template(String id, ComponentData root, JSONObject json) {
        this.id = id;
        this.root = root;
        this.json = json;
    }
}
