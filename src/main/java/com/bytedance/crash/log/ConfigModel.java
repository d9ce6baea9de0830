package com.bytedance.crash.log;

import org.json.JSONObject;

/** A stored report file read back: its text, its object, its label and whether it is on. */
public class ConfigModel {
    private String configString;
    private JSONObject configObject;
    private String label;
    private boolean enabled;

    public void setConfigString(String configString) {
        this.configString = configString;
    }

    public void setConfigObject(JSONObject configObject) {
        this.configObject = configObject;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
