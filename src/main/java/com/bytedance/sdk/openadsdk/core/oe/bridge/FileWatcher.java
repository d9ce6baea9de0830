package com.bytedance.sdk.openadsdk.core.oe.bridge;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What an app download carries of the click that started it, for the download's events: the
 * click's tag, its extra data and the ad (signature and log extra), as one JSON.
 */
public final class FileWatcher {
    private String tag;
    private JSONObject extras;
    private AdModel model;

    private FileWatcher() {
    }

    /** A new, empty record. */
    public static FileWatcher getInstance() {
        return new FileWatcher();
    }

    public FileWatcher watch(String tag) {
        this.tag = tag;
        return this;
    }

    public FileWatcher setExtras(JSONObject extras) {
        this.extras = extras;
        return this;
    }

    public FileWatcher setModel(AdModel model) {
        this.model = model;
        return this;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("tag", tag);
        json.putOpt("extra", extras);
        if (model != null) {
            json.putOpt("signature", model.getSignature());
            json.putOpt("log_extra", model.getLogExtra());
        }
        return json;
    }
}
