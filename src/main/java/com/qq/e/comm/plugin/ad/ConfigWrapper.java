package com.qq.e.comm.plugin.ad;

import org.json.JSONObject;

/** The settings block of a cached template resource: its two switches and its config data. */
class ConfigWrapper {
    boolean active;
    boolean enabled;
    ConfigData config;

    ConfigWrapper(JSONObject json) {
        ResponseParser.parse(this, json);
    }
}
