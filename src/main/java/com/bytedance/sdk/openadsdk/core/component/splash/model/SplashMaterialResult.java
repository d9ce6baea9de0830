package com.bytedance.sdk.openadsdk.core.component.splash.model;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdResponse;

/**
 * A splash load's success: the ad server's answer with its ad, whether it came from the cache,
 * and the request's timings, slot and splash type.
 */
public class SplashMaterialResult extends SplashLoadBase {
    private final AdResponse response;
    private final boolean cached;
    private int status = -1;
    private long expireTime;
    private long startTime;
    private long endTime;
    private long time;
    private long elapsed;
    private String slotId;
    private int splashType;

    public SplashMaterialResult(AdResponse response, boolean cached) {
        this.response = response;
        this.cached = cached;
    }

    public AdResponse getLoadInfo() {
        return response;
    }

    public AdModel getAdModel() {
        return response == null ? null : response.getAdModel();
    }

    /** The ad the splash shows (the view's name for getAdModel). */
    public AdModel getMaterial() {
        return getAdModel();
    }

    public boolean isCached() {
        return cached;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public long getExpireTime() {
        return expireTime;
    }

    @Override
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setSplashType(int splashType) {
        this.splashType = splashType;
    }

    /** A one-line account of the result for the load log. */
    public String getDebugInfo() {
        return "slot=" + slotId + " type=" + splashType + " cached=" + cached + " status=" + status
                + " expire=" + expireTime + " start=" + startTime + " end=" + endTime + " time=" + time
                + " elapsed=" + elapsed;
    }
}
