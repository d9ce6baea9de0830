package com.qq.e.comm.plugin.ad;

import com.qq.ads.comm.plugin.util.AdTypeChecker;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdType;

import java.util.List;

import org.json.JSONObject;

/** One ad of an ad response: the fields that AdInfoParser reads from its JSON, with their accessors. */
public class AdData {
    String brandName;
    String categoryName;
    String placementId;
    String packageName;
    String appName;
    String versionName;
    int fileSize;
    int slotCount;
    String deepLinkTemplate;
    String adSource;
    String webUrl;
    String sourceTag;
    int adType;
    int templateStyle;
    String qualityLevel;
    String adId;
    String creativeId;
    String attachUrl;
    boolean isValid;
    boolean hasPoster;
    String bidPriceText;
    int countdown;
    int orderId;
    String bidToken;
    int ecpm;
    String landingUrl;
    int adStyle;
    ValueHolder taskState;
    AdAction action;
    int priority;
    String iconUrl;
    boolean isVideo;
    int ranking;
    int height;
    int duration;
    int bitrate;
    List<String> linkList;
    List<String> fallbackList;
    List<String> impressionUrls;
    List<String> clickUrls;
    String title;
    String descriptionText;
    AppConfig appConfig;
    String contentUrl;
    int templateType;
    String imageUrl;
    boolean needsTimestamp;
    String videoUrl;
    AdResponse channel;
    List<String> trackingUrls;
    String moduleName;
    boolean isMuted;
    boolean isAutoPlay;
    String pageUrl;
    int rewardAmount;
    String shareText;
    String appDownloadUrl;
    String jumpUrl;
    String iconText;
    boolean isCloseable;
    String extraLabel;
    String auxText;
    String auxLabel;
    int sceneCount;
    long createTime;
    int loadType;
    boolean isPreloaded;
    String traceId;
    int sequence;
    int status;
    JSONObject extraJson;
    long expireTime;
    boolean isCached;
    CachedResource cachedResource;
    int maxRetry;
    double ecpmValue;
    String reportUrl;
    String deepLink;

    long clickTime;
    long viewDuration;
    int adSlot;
    private AdDetail adDetail;
    /** How the ad's last report request ended: -1 before one, 0 when it went through, else the failure code. */
    private int reportResult = -1;

    protected final JSONObject json;
    protected String rawJson;
    private final AdType plugin;

    public AdData(String placementId, String brandName, String appName, String appLogoUrl, AdType adType, JSONObject json, AdLoadMode loadMode) {
        this.placementId = placementId;
        this.brandName = brandName;
        this.appName = appName;
        this.iconUrl = appLogoUrl;
        this.plugin = adType;
        this.json = json;
        if (json != null) {
            AdInfoParser.populate(this, json);
        }
    }

    /** The ad's id read from an event's JSON under the given key, or -1 when it has none. */
    public static int parseAdId(JSONObject json, String key) {
        return json == null ? -1 : json.optInt(key, -1);
    }

    /** The download id and checksum of a cached creative, from its JSON. */
    public static AdMeta parseExtras(JSONObject json) {
        return new AdMeta(json);
    }

    /** How a click of the native ad is gated (0 plain, 1 reported once, 2 by drag direction): the channel's mode. */
    public int getLayerCount() {
        return cachedResource == null ? 0 : cachedResource.getMode();
    }

    /** The ad's creative is in place (cached or preloaded). */
    public boolean isLoadReady() {
        return isCached || isPreloaded;
    }

    /** The ad has expired. */
    public boolean isTimeUp() {
        return expireTime > 0 && System.currentTimeMillis() > expireTime;
    }

    public AdType getPlugin() {
        return plugin;
    }

    public JSONObject getJson() {
        return json;
    }

    public String getPosId() {
        return placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPlacement() {
        return placementId;
    }

    public String getConfigId() {
        return placementId;
    }

    public String getRemoteConfigId() {
        return placementId;
    }

    public AdType getAdType() {
        return plugin;
    }

    /** The type number the ad's JSON gives (not the format's AdType). */
    public int getAdTypeValue() {
        return adType;
    }

    public boolean isBannerAd() {
        return plugin != null && plugin.isBanner();
    }

    /** The ad's per-ad config (its channel object), read by the remote config lookups. */
    public AdResponse getAdResponse() {
        return channel;
    }

    public AdResponse getChannelInfo() {
        return channel;
    }

    public AdResponse getResponse() {
        return channel;
    }

    public String getAdId() {
        return adId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandLabel() {
        return packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getDisplayId() {
        return appName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /** The ad's placement id, as its callers read it (the placement's config section, report target, cache link). */
    public String getAdBody() {
        return placementId;
    }

    /** The URL of the ad's app (APK) download. */
    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public String getDownloadUrl() {
        return videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getAppId() {
        return appConfig != null ? appConfig.getAppId() : creativeId;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public AppConfig getBidInfo() {
        return appConfig;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdnName() {
        return sourceTag;
    }

    public String getAdTemplate() {
        return traceId;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getTrackId() {
        return traceId;
    }

    public String getBid() {
        return bidToken;
    }

    /** The ad's price (its ecpm), -1 when the response gave none. */
    public int getAdPrice() {
        return ecpm;
    }

    /** The ad's extra information as a map (empty without any). */
    public java.util.Map<String, Object> toParamMap() {
        java.util.Map<String, Object> map = new java.util.HashMap<String, Object>();
        if (extraJson != null) {
            java.util.Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, extraJson.opt(key));
            }
        }
        return map;
    }

    public String getBidPriceText() {
        return bidPriceText;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public int getTemplateStyle() {
        return templateStyle;
    }

    public int getTemplateType() {
        return templateType;
    }

    public int getPriorityValue() {
        return priority;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getGdtLink() {
        return landingUrl;
    }

    public String getGroupName() {
        return iconUrl;
    }

    /** The ad's icon (the app's logo). */
    public String getIconUrl() {
        return iconUrl;
    }

    public String getShareUrl() {
        return reportUrl;
    }

    public List<String> getLinkList() {
        return linkList;
    }

    /** The win notice URL of a bidding ad (its first link), or null. */
    public String getMediaLabel() {
        return linkList == null || linkList.isEmpty() ? null : linkList.get(0);
    }

    /** The loss notice URL of a bidding ad (its first fallback link), or null. */
    public String getDownloadLabel() {
        return fallbackList == null || fallbackList.isEmpty() ? null : fallbackList.get(0);
    }

    public List<String> getTrackingData() {
        return trackingUrls;
    }

    public AdAction getVideoInfo() {
        return action;
    }

    public AdAction getAction() {
        return action;
    }

    public long getOpenFlags() {
        return fileSize;
    }

    public long getRequestTime() {
        return createTime;
    }

    public long getSlotIndex() {
        return expireTime;
    }

    public long getClickTime() {
        return clickTime;
    }

    public long getViewDuration() {
        return viewDuration;
    }

    public boolean hasExtra() {
        return isVideo;
    }

    public boolean isAutoPlayAd() {
        return isAutoPlay;
    }

    public boolean isBrowserMode() {
        return needsTimestamp;
    }

    public int getAdState() {
        return taskState != null ? taskState.getValue() : status;
    }

    public int getIndex() {
        return templateStyle;
    }

    public void setAdSlot(int adSlot) {
        this.adSlot = adSlot;
    }

    /** The detail block of the ad's JSON (app info of a download ad), parsed on first use. */
    public AdDetail getAdDetail() {
        if (adDetail == null && json != null) {
            adDetail = AdTypeChecker.parseAdData(json);
        }
        return adDetail;
    }

    public AdDetail getExtraLoader() {
        return getAdDetail();
    }

    public boolean canSkip() {
        return isCloseable;
    }

    public boolean isReady() {
        return isValid;
    }

    public boolean needsFallbackUrl() {
        return false;
    }

    public boolean isValidCreative() {
        return true;
    }

    public String getTitle3() {
        return title;
    }

    public String getTitle4() {
        return title;
    }

    public String getLandingUrl2() {
        return landingUrl;
    }

    public String getSubtitle() {
        return descriptionText;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    /** An interactive ad carries an action block of its own. */
    public boolean isInteractive() {
        return action != null;
    }

    public boolean isLoaded() {
        return isCached;
    }

    /** The ad's sub-items: its link list. */
    public List<String> getSubItems() {
        return linkList;
    }

    /** The ad's display config (countdowns, skip and layer settings). */
    public CachedResource getChannel() {
        return cachedResource;
    }

    /** The template resource that rendered the ad's view becomes the ad's own. */
    public void updateBidding(CachedResource resource) {
        if (resource != null) {
            cachedResource = resource;
        }
    }

    public double getEcpm() {
        return ecpmValue;
    }

    public String getAdIdText() {
        return adId;
    }

    public String getCid() {
        return creativeId;
    }

    public String getTitle() {
        return title;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isVideoAd() {
        return isVideo;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getRetryCount() {
        return maxRetry;
    }

    public int getSubType() {
        return templateType;
    }

    public String getTypeLabel() {
        return categoryName;
    }

    public boolean isMultiSlot() {
        return slotCount > 1;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /** The ad's JSON, as data for template expressions. */
    public JSONObject getData() {
        return json;
    }

    public String getJsonString() {
        if (rawJson == null && json != null) {
            rawJson = json.toString();
        }
        return rawJson;
    }

    /** The key the ad's per-source services are registered under. */
    public String getServiceKey() {
        return adSource;
    }

    /** The ad's report request went through. */
    public void markFinished() {
        reportResult = 0;
    }

    /** The ad's report request failed with this code. */
    public void setVideoMode(int code) {
        reportResult = code;
    }

    public String getDeeplinkUrl() {
        return deepLink;
    }

    /** When the full-screen page finished rendering the ad (ms), 0 before; its play costs count from it. */
    private long renderTime;
    /** When the user asked to close the ad's page (ms), each time. */
    private final List<Long> closeHistory = new java.util.concurrent.CopyOnWriteArrayList<Long>();
    /** When the ad's bids were made (ms); none kept here. */
    private final List<Long> bidHistory = new java.util.concurrent.CopyOnWriteArrayList<Long>();

    public long getRenderTime() {
        return renderTime;
    }

    public void setRenderTime(long renderTime) {
        this.renderTime = renderTime;
    }

    public List<Long> getCloseHistory() {
        return closeHistory;
    }

    public void addHistoryTime(long time) {
        closeHistory.add(time);
    }

    public List<Long> getBidHistory() {
        return bidHistory;
    }

    /** The page loader's child ads of a multi-slot ad, by their index. */
    private final java.util.Map<Integer, AdData> children = new java.util.concurrent.ConcurrentHashMap<Integer, AdData>();
    /** Served from the placement cache rather than from a fresh response. */
    private boolean invalid;

    public void putChild(int index, AdData child) {
        if (child != null) {
            children.put(index, child);
        }
    }

    /** The child ad of a page under the id a template names (its index in the page), or null. */
    public AdData findChildById(String id) {
        try {
            return children.get(Integer.valueOf(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** How many child ads follow this one in a page: its slots less its own. */
    public int getSubAdCount() {
        return slotCount > 1 ? slotCount - 1 : 0;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    public Integer getScore() {
        return ranking;
    }

    public boolean isPreloaded() {
        return isPreloaded;
    }

    /** When the ad was loaded (ms). */
    public long getLoadTime() {
        return createTime;
    }

    public boolean isCacheable() {
        return isCached;
    }

    /** The key the placement cache keeps the ad under: its source (DSP) id. */
    public String getCacheKey() {
        return adSource;
    }

    /** The ad's click-through URL (its first click URL), which the click's server step requests; null without one. */
    public String getClickUrl() {
        return clickUrls == null || clickUrls.isEmpty() ? null : clickUrls.get(0);
    }
}
