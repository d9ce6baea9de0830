package com.bytedance.sdk.openadsdk.core.component.splash.model;

import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;
import com.bytedance.sdk.openadsdk.upload.UploadRequest;

import java.util.Map;

/**
 * One splash material load: the ad and its slot, the image request or video to fetch, the fetch
 * priority and limit, a URL to prefetch afterwards, and the report values the result carries on.
 */
public class SplashRequest {
    private final AdModel ad;
    private final AdMaterial adSlot;
    private final int slotId;
    private final int status;
    private final Map<String, Object> reportInfo;
    private UploadRequest imageRequest;
    private VideoInfo videoInfo;
    private boolean fullMode;
    private int priority;
    private int maxSize;
    private String prefetchUrl;

    public SplashRequest(AdModel ad, AdMaterial adSlot, int slotId, int status, Map<String, Object> reportInfo) {
        this.ad = ad;
        this.adSlot = adSlot;
        this.slotId = slotId;
        this.status = status;
        this.reportInfo = reportInfo;
    }

    /** An image load: its request, its priority and limit, and the URL prefetched after it. */
    public SplashRequest setImage(UploadRequest imageRequest, int priority, int maxSize, String prefetchUrl) {
        this.imageRequest = imageRequest;
        this.priority = priority;
        this.maxSize = maxSize;
        this.prefetchUrl = prefetchUrl;
        return this;
    }

    /** A video load: the video and whether it plays full screen. */
    public SplashRequest setVideo(VideoInfo videoInfo, boolean fullMode) {
        this.videoInfo = videoInfo;
        this.fullMode = fullMode;
        return this;
    }

    public AdModel getAd() {
        return ad;
    }

    public AdMaterial getAdSlot() {
        return adSlot;
    }

    public int getSlotId() {
        return slotId;
    }

    public int getStatus() {
        return status;
    }

    public Map<String, Object> getReportInfo() {
        return reportInfo;
    }

    public UploadRequest getImageRequest() {
        return imageRequest;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public boolean isFullMode() {
        return fullMode;
    }

    public int getPriority() {
        return priority;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public String getPrefetchUrl() {
        return prefetchUrl;
    }
}
