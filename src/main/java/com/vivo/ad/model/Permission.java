package com.vivo.ad.model;

import org.json.JSONObject;

public class Permission {
    public Permission(JSONObject arg0) {
    }
    public Object getTitle() {
        return null;
    }
    public Object getDescribe() {
        return null;
    }
}
