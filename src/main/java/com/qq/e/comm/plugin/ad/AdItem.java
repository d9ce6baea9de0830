package com.qq.e.comm.plugin.ad;

import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdType;

import org.json.JSONObject;

import java.util.List;

/**
 * A splash ad of a response (or of the splash cache). Besides the ad's own fields it holds the
 * splash settings of its JSON (the resources per show time, the video's checksum and
 * preload ratio, reserved and realtime flags), and the ad it is linked to: an ad naming another
 * placement's ad (caption: that ad's body, subtitle: its video) is tied to it as its parent.
 */
public class AdItem extends AdData {
    static final String KEY_RESOURCES = "resources";
    static final String KEY_RESOURCE_KEY = "key";
    static final String KEY_COUNT = "count";
    static final String KEY_CAPTION = "caption";
    static final String KEY_VIDEO_MD5 = "videoMd5";
    static final String KEY_VERIFY_MD5 = "verifyMd5";
    static final String KEY_PRELOAD_RATIO = "preloadRatio";
    static final String KEY_REALTIME = "realtime";
    static final String KEY_RESERVED = "reserved";
    static final String KEY_SKIP_SHOW = "skipShow";
    static final String KEY_VIDEO_OPTIONAL = "videoOptional";

    private List<AdResourceConfig> subItems;
    private AdItem parent;
    private String resourceKey;
    private int count;
    private String caption;
    private String videoMd5;
    private boolean verifyMd5;
    private double preloadRatio = 1.0;
    private boolean realtime;
    private boolean reserved;
    private boolean skipShow;
    private boolean videoOptional;

    public AdItem(String placementId, String brandName, String appName, String appLogoUrl, JSONObject json, AdLoadMode loadMode) {
        super(placementId, brandName, appName, appLogoUrl, AdType.SPLASH, json, loadMode);
        parseSplash(json);
    }

    /** Fills the ad again from another JSON of it (a cached ad matched to a fresh response). */
    public void parseJson(JSONObject json) {
        if (json != null) {
            AdInfoParser.populate(this, json);
            parseSplash(json);
        }
    }

    private void parseSplash(JSONObject json) {
        if (json == null) {
            return;
        }
        subItems = AdResourceConfig.parseList(json.optJSONArray(KEY_RESOURCES));
        resourceKey = json.optString(KEY_RESOURCE_KEY, null);
        count = json.optInt(KEY_COUNT);
        caption = json.optString(KEY_CAPTION, null);
        videoMd5 = json.optString(KEY_VIDEO_MD5, null);
        verifyMd5 = json.optInt(KEY_VERIFY_MD5) == 1;
        preloadRatio = json.optDouble(KEY_PRELOAD_RATIO, 1.0);
        realtime = json.optInt(KEY_REALTIME) == 1;
        reserved = json.optInt(KEY_RESERVED) == 1;
        skipShow = json.optInt(KEY_SKIP_SHOW) == 1;
        videoOptional = json.optInt(KEY_VIDEO_OPTIONAL) == 1;
    }

    /** The key the splash cache keeps the ad under: its placement and ad id. */
    public String getCacheKey() {
        return getPosId() + "_" + getAdId();
    }

    /** The ad's resources, one set per show time. */
    public List<AdResourceConfig> getSubItems2() {
        return subItems;
    }

    public void setSubItems(List<AdResourceConfig> subItems) {
        this.subItems = subItems;
    }

    public AdItem getParent() {
        return parent;
    }

    public void setParent(AdItem parent) {
        this.parent = parent;
    }

    /** The body of the ad this one is linked to (empty when it stands alone). */
    public String getCaption() {
        return caption;
    }

    public String getKey() {
        return resourceKey;
    }

    /** How many times the ad may show. */
    public int getCount() {
        return count;
    }

    /** The video file's expected MD5. */
    public String getTitle2() {
        return videoMd5;
    }

    public boolean isVerifyMd5() {
        return verifyMd5;
    }

    /** The part of the video to fetch before playing: 0 none, below 1 a part, else all. */
    public double getPreloadRatio() {
        return preloadRatio;
    }

    /** The ad came with a realtime request rather than from the preloaded list. */
    public boolean isRealtime() {
        return realtime;
    }

    /** A reserved (booked) ad. */
    public boolean isReserved() {
        return reserved;
    }

    /** A reserved ad that is only counted, not shown. */
    public boolean shouldSkipShow() {
        return skipShow;
    }

    /** The ad may show its image alone when the video is skipped. */
    public boolean isSelected() {
        return videoOptional;
    }

    public boolean isPreloaded() {
        return isPreloaded;
    }

    /** The address requested for a reserved ad that is not shown. */
    public String getReportUrl() {
        return reportUrl;
    }

    /** The ad may still show: it has not expired. */
    public boolean isAvailable() {
        return !isTimeUp();
    }
}
