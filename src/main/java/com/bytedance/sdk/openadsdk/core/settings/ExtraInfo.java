/*
 * Holds a URL, a title and a description, and writes them into a JSON object.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class ExtraInfo {
    private String description;
    private String title;
    private String url;

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Each put has its own try. A failure logs and returns at once, so later keys are
            // skipped, and a null value leaves its key out because org.json removes it.
            json.put(decrypt_string.decrypt(new int[]{20910, 201, 220, 193, 219, 222, 241, 199, 202}), getUrl());
        } catch (Exception e) {
            LogUtils.log(e.toString());
            return json;
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{59642, 157, 136, 149, 143, 138, 165, 142, 155, 157}), getTitle());
        } catch (Exception e2) {
            LogUtils.log(e2.toString());
            return json;
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{30114, 193, 195, 208, 198, 253, 214, 195, 197}), getDescription());
        } catch (Exception e3) {
            LogUtils.log(e3.toString());
        }
        return json;
    }
}
