package com.bytedance.sdk.openadsdk.core.component.splash.model;

import com.bytedance.sdk.openadsdk.core.settings.SessionRecord;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;

/**
 * One splash load's request: the slot, its show and splash type, the URL its material is fetched
 * from, the session it belongs to, and the status and expire time an earlier stage left on it.
 */
public class SplashConfig {
    private final AdMaterial material;
    private final SessionRecord sessionRecord;
    private final String adUrl;
    private final int showType;
    private final int splashType;
    private int status = -1;
    private long expireTime;

    public SplashConfig(AdMaterial material, SessionRecord sessionRecord, String adUrl, int showType, int splashType) {
        this.material = material;
        this.sessionRecord = sessionRecord;
        this.adUrl = adUrl;
        this.showType = showType;
        this.splashType = splashType;
    }

    public AdMaterial getMaterial() {
        return material;
    }

    /** The slot as the stage check reads it (the same slot). */
    public AdMaterial getSlotMaterial() {
        return material;
    }

    public SessionRecord getSessionRecord() {
        return sessionRecord;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getSlotId() {
        return material == null ? null : material.getCodeId();
    }

    public int getShowType() {
        return showType;
    }

    public int getSplashType() {
        return splashType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
