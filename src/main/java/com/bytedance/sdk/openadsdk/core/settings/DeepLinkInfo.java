/*
 * Stores a linked item with its name, id, label, description, status, priority, url and image url,
 * and turns it into a JSONObject and back. toJson and fromJson each cover seven fields, the same
 * seven in both: id, name, label, description, priority, url and image url. status has no JSON
 * key, so it lives only in the object and reads back as 0 after a round trip. toString just prints
 * the toJson result, building a new object on every call.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class DeepLinkInfo {
    private String name;
    private int id;
    private String label;
    private String description;
    private int status;
    private int priority;
    private String url;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        // Each call serializes again, so the text reflects the setters as they stand now.
        return toJson().toString();
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // With org.json, putting a null value removes that key, so unset string fields are left
        // out of the output instead of being written as null.
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{10691, 180, 160, 156, 176, 168, 170, 179, 156, 183, 186, 179, 166}), this.getId());
            jsonObject.put(decrypt_string.decrypt(new int[]{4311, 160, 180, 136, 186, 190, 185, 190, 182, 167, 167, 136, 187, 190, 185, 188}), this.getName());
            jsonObject.put(decrypt_string.decrypt(new int[]{41075, 18, 23, 5, 44, 26, 23}), this.getLabel());
            jsonObject.put(decrypt_string.decrypt(new int[]{25571, 144, 138, 151, 134, 188, 138, 135}), this.getDescription());
            jsonObject.put(decrypt_string.decrypt(new int[]{26833, 166, 178, 142, 190, 161, 180, 191, 142, 188, 180, 165, 185, 190, 181}), this.getPriority());
            jsonObject.put(decrypt_string.decrypt(new int[]{54436, 211, 199, 251, 201, 205, 202, 205, 197, 212, 212, 251, 215, 192, 207}), this.getUrl());
            jsonObject.put(decrypt_string.decrypt(new int[]{20912, 199, 211, 239, 209, 192, 192, 217, 212}), this.getImageUrl());
        } catch (Throwable tr) {
            LogUtils.print(decrypt_string.decrypt(new int[]{1475, 183, 172, 144, 183, 177, 170, 173, 164, 227, 165, 162, 170, 175, 166, 167, 249}) + tr.getMessage());
        }
        return jsonObject;
    }

    public static DeepLinkInfo fromJson(JSONObject jsonObject) {
        // Only a null argument yields null, and any other object gives a new instance even when
        // none of its keys are present.
        if (jsonObject == null) {
            return null;
        }
        DeepLinkInfo itemInfo = new DeepLinkInfo();
        try {
            // optInt returns 0 for a missing or unparsable key, and optString returns an empty
            // string rather than null, so every string field of a parsed item is non-null, unlike
            // one made with the default constructor.
            itemInfo.setId(jsonObject.optInt(decrypt_string.decrypt(new int[]{57049, 174, 186, 134, 170, 178, 176, 169, 134, 173, 160, 169, 188})));
            itemInfo.setName(jsonObject.optString(decrypt_string.decrypt(new int[]{47260, 235, 255, 195, 241, 245, 242, 245, 253, 236, 236, 195, 240, 245, 242, 247})));
            itemInfo.setLabel(jsonObject.optString(decrypt_string.decrypt(new int[]{49698, 67, 70, 84, 125, 75, 70})));
            itemInfo.setDescription(jsonObject.optString(decrypt_string.decrypt(new int[]{45289, 154, 128, 157, 140, 182, 128, 141})));
            itemInfo.setPriority(jsonObject.optInt(decrypt_string.decrypt(new int[]{6038, 225, 245, 201, 249, 230, 243, 248, 201, 251, 243, 226, 254, 249, 242})));
            itemInfo.setUrl(jsonObject.optString(decrypt_string.decrypt(new int[]{3261, 202, 222, 226, 208, 212, 211, 212, 220, 205, 205, 226, 206, 217, 214})));
            itemInfo.setImageUrl(jsonObject.optString(decrypt_string.decrypt(new int[]{5968, 39, 51, 15, 49, 32, 32, 57, 52})));
        } catch (Throwable tr) {
            LogUtils.print(decrypt_string.decrypt(new int[]{1248, 144, 129, 146, 147, 133, 192, 183, 133, 131, 136, 129, 148, 164, 129, 148, 129, 192, 134, 129, 137, 140, 133, 132, 218}) + tr.getMessage());
        }
        return itemInfo;
    }
}
