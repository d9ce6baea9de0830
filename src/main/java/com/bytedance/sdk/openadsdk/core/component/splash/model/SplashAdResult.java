package com.bytedance.sdk.openadsdk.core.component.splash.model;

import com.bytedance.sdk.component.network.FileHttpResponse;
import com.bytedance.sdk.openadsdk.core.card.model.SplashCardInfo;
import com.bytedance.sdk.openadsdk.core.net2.model.VideoResponse;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;

import java.util.HashMap;
import java.util.Map;

/**
 * A splash material load's success: the ad, whether its material is a video and cached, the
 * fetch's response, headers, size and timings, and the report values carried on to the show.
 */
public class SplashAdResult {
    private final VideoResponse videoResponse;
    private final AdModel ad;
    private final int status;
    private boolean video;
    private boolean cached;
    private boolean preview;
    private boolean complete = true;
    private AdMaterial adSlot;
    private Map<String, Object> reportInfo;
    private Map<String, String> headers;
    private long size;
    private String fallbackParam;
    private long queueTime;
    private long loadTime;
    private long decodeTime;
    private VideoResponse prefetchResponse;
    private FileHttpResponse response;
    private String videoUrl;

    public SplashAdResult(AdModel ad, int status) {
        this(null, ad, status);
    }

    public SplashAdResult(VideoResponse videoResponse, AdModel ad, int status) {
        this.videoResponse = videoResponse;
        this.ad = ad;
        this.status = status;
    }

    public AdModel getAd() {
        return ad;
    }

    public int getStatus() {
        return status;
    }

    /** The card the ad shows when clicked (its "click_card"); null when it has none. */
    public SplashCardInfo getClickInfo() {
        return ad == null ? null : SplashCardInfo.from(ad.getParsedJson(), "click_card");
    }

    /** The video card the ad leaves after it closes (its "interaction_card"); null when it has none. */
    public SplashCardInfo getInteractionInfo() {
        return ad == null ? null : SplashCardInfo.from(ad.getParsedJson(), "interaction_card");
    }

    public boolean hasVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setAdSlot(AdMaterial adSlot) {
        this.adSlot = adSlot;
    }

    public void setReportInfo(Map<String, Object> reportInfo) {
        this.reportInfo = reportInfo;
    }

    /** Adds the request's report values to those the result already holds. */
    public void attachReportInfo(Map<String, Object> info) {
        if (info == null) {
            return;
        }
        if (this.reportInfo == null) {
            this.reportInfo = new HashMap<>();
        }
        this.reportInfo.putAll(info);
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setFallbackParam(String fallbackParam) {
        this.fallbackParam = fallbackParam;
    }

    public void setQueueTime(long queueTime) {
        this.queueTime = queueTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public void setDecodeTime(long decodeTime) {
        this.decodeTime = decodeTime;
    }

    public void setPrefetchResponse(VideoResponse prefetchResponse) {
        this.prefetchResponse = prefetchResponse;
    }

    public void setResponse(FileHttpResponse response) {
        this.response = response;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
