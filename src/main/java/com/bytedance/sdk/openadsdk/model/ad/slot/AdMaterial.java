package com.bytedance.sdk.openadsdk.model.ad.slot;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The ad slot a load asks for: its code id, ad type and count, the express view's size, the
 * app's user data, and the cached response or load id it is served from. Read
 * from the slot JSON the app hands in; {@link #toJson()} is what goes into the ad request.
 */
public class AdMaterial {
    /** How the slot's ads are rendered (express, native, or not set). */
    public enum SlotMode {
        UNKNOWN, NATIVE, EXPRESS
    }

    private final String codeId;
    private final int adType;
    private final int adCount;
    private final float expressWidth;
    private final float expressHeight;
    private final int widthRatio;
    private final int heightRatio;
    private final boolean autoPlay;
    private final boolean videoAutoPlay;
    private final int duration;
    private final String userData;
    private final String extInfo;
    private final String cachedResponse;
    private final String loadId;
    private final String resourceId;
    private final SlotMode slotMode;

    public AdMaterial(JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        this.codeId = json.optString("code_id", "");
        this.adType = json.optInt("ad_type", 0);
        this.adCount = Math.max(1, json.optInt("ad_count", 1));
        this.expressWidth = (float) json.optDouble("express_width", 0);
        this.expressHeight = (float) json.optDouble("express_height", 0);
        this.widthRatio = json.optInt("width_ratio", 0);
        this.heightRatio = json.optInt("height_ratio", 0);
        this.autoPlay = json.optBoolean("auto_play", true);
        this.videoAutoPlay = json.optBoolean("video_auto_play", this.autoPlay);
        this.duration = json.optInt("duration", 0);
        this.userData = json.optString("user_data", "");
        this.extInfo = json.optString("ext_info", "");
        this.cachedResponse = json.optString("cached_response", "");
        this.loadId = json.optString("load_id", "");
        this.resourceId = json.optString("resource_id", "");
        int mode = json.optInt("slot_mode", 0);
        this.slotMode = mode >= 0 && mode < SlotMode.values().length ? SlotMode.values()[mode] : SlotMode.UNKNOWN;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdType() {
        return adType;
    }

    public float getExpressWidth() {
        return expressWidth;
    }

    public int getWidthRatio() {
        return widthRatio;
    }

    public int getHeightRatio() {
        return heightRatio;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isVideoAutoPlay() {
        return videoAutoPlay;
    }

    public int getDuration() {
        return duration;
    }

    public String getUserData() {
        return userData;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getCachedResponse() {
        return cachedResponse;
    }

    public String getLoadId() {
        return loadId;
    }

    /** The server-bid ad this slot is to show, if the app got one; empty otherwise. */
    public String getResourceId() {
        return resourceId;
    }

    public SlotMode getSlotMode() {
        return slotMode;
    }

    /** The key a slot's cached ads are stored under: its code id. */
    public String getCacheKey() {
        return codeId;
    }

    /** The slot as a load report describes it: its request JSON. */
    public JSONObject getMeta() {
        return toJson();
    }

    /** The slot as the ad request sends it. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("code_id", codeId);
            json.put("ad_type", adType);
            json.put("ad_count", adCount);
            if (expressWidth > 0 || expressHeight > 0) {
                json.put("express_width", expressWidth);
                json.put("express_height", expressHeight);
            }
            if (widthRatio > 0 && heightRatio > 0) {
                json.put("width_ratio", widthRatio);
                json.put("height_ratio", heightRatio);
            }
            json.put("slot_mode", slotMode.ordinal());
            if (!TextUtils.isEmpty(userData)) {
                json.put("user_data", userData);
            }
            if (!TextUtils.isEmpty(resourceId)) {
                json.put("resource_id", resourceId);
            }
            if (!TextUtils.isEmpty(extInfo)) {
                json.put("ext_info", extInfo);
            }
        } catch (Exception ignored) {
        }
        return json;
    }
}
