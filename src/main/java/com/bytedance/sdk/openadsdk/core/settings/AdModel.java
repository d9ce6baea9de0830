package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.openadsdk.core.ugeno.model.TemplateData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad as the ad server sends it (AdModelParser reads it): its own JSON, and the per-ad settings
 * objects built from that JSON's parts the first time they are asked for.
 */
public class AdModel {
    static final String KEY_THIRD_PARTY_ID = "third_party_id";
    static final String KEY_SDK_INFO = "sdk_info";
    static final String KEY_DATA_STATE = "data_state";
    static final String KEY_COMMON_INFO = "common_info";
    static final String KEY_NATIVE_TEMPLATE = "native_template";
    static final String KEY_PLAYABLE_INFO = "playable_info";
    static final String KEY_ANIM_INFO = "anim_info";
    static final String KEY_MEDIA_INFO = "media_info";
    static final String KEY_INSPIRE_INFO = "inspire_info";
    static final String KEY_DIALOG_INFO = "dialog_info";
    static final String KEY_LOG_INFO_SC = "ad_log_info_sc";
    static final String KEY_SHAKE_INFO = "shake_info";
    static final String KEY_LIVE_INFO = "live_info";
    static final String KEY_INTERACTION_INFO = "interaction_info";
    static final String KEY_INTERACTION_CONFIG = "interaction_config";
    static final String KEY_APP = "app";

    private final JSONObject json;
    private boolean accessed;
    private EventInfo playInfo;
    private ConfigItem dataState;
    private CacheConfig commonInfo;
    private AdData sdkInfo;
    private AdExtraInfo dynamicInfo;
    private AdVideoParams videoParams;
    private TrackingInfo trackingInfo;
    private RequestConfig videoInfo;
    private EndCardConfig endCard;
    private NativeViewConfig nativeView;
    private MonitorInfo monitorInfo;
    private TemplateData nativeTemplate;
    private AdPlayConfig playableInfo;
    private PlayConfig cornerInfo;
    private DisplayConfig animInfo;
    private ItemConfigs mediaInfo;
    private RangeConfig inspireInfo;
    private TemplateConfig dialogInfo;
    private ToggleConfig adLogInfoSc;
    private TokenConfig shakeInfo;
    private LoadConfig interactionInfo;
    private SdkSettings interactionConfig;
    private AdItemInfo dspInfo;
    private MaterialItem rewardType;
    private List<MaterialItem> materialItems;
    private com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial material;

    public AdModel() {
        this(new JSONObject());
    }

    public AdModel(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    /** The slot the ad was requested for; null for an ad not read from an ad request. */
    public com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial getMaterial() {
        return material;
    }

    public void setMaterial(com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial material) {
        this.material = material;
    }

    /** The ad's JSON, as parsed, with what was set on the model since. */
    public JSONObject toJson() {
        return json;
    }

    private JSONObject part(String key) {
        return json.optJSONObject(key);
    }

    /** The live room's information, as JSON text; null when the ad opens no live room. */
    public String getLiveInfoJson() {
        JSONObject live = part(KEY_LIVE_INFO);
        return live == null ? null : live.toString();
    }

    /** The live room's material; null when the ad opens no live room. */
    public com.bytedance.sdk.openadsdk.model.meta.material.AdMaterial getAdMaterial() {
        JSONObject live = part(KEY_LIVE_INFO);
        return live == null ? null : new com.bytedance.sdk.openadsdk.model.meta.material.AdMaterial(live);
    }

    public String getThirdPartyId() {
        return json.optString(KEY_THIRD_PARTY_ID, null);
    }

    /**
     * The app the ad downloads, its play info (the download URL as its name, the app's name as its
     * tag, its category and sizes): the ad's "app" part, in the form EventInfo.toJson writes it.
     */
    public synchronized EventInfo getPlayInfo() {
        if (playInfo == null && part(KEY_APP) != null) {
            playInfo = EventInfo.fromJson(part(KEY_APP));
        }
        return playInfo;
    }

    public synchronized void setPlayInfo(EventInfo playInfo) {
        this.playInfo = playInfo;
        put(KEY_APP, playInfo == null ? null : playInfo.toJson());
    }

    public synchronized ConfigItem getDataState() {
        if (dataState == null && part(KEY_DATA_STATE) != null) {
            dataState = new ConfigItem(part(KEY_DATA_STATE));
        }
        return dataState;
    }

    public synchronized void setDataState(ConfigItem dataState) {
        this.dataState = dataState;
    }

    public synchronized CacheConfig getCommonInfo() {
        if (commonInfo == null && part(KEY_COMMON_INFO) != null) {
            commonInfo = new CacheConfig(part(KEY_COMMON_INFO));
        }
        return commonInfo;
    }

    public synchronized void setCommonInfo(CacheConfig commonInfo) {
        this.commonInfo = commonInfo;
    }

    /** The ad's DSP item (its title among others), as the page's or template's data gives it. */
    public synchronized AdItemInfo getDspInfo() {
        return dspInfo;
    }

    public synchronized void setDspInfo(AdItemInfo dspInfo) {
        this.dspInfo = dspInfo;
    }

    /** The ad's video and its cover; null when the ad carries no video. */
    public synchronized AdVideoParams getVideoParams() {
        if (videoParams == null && part("video") != null) {
            videoParams = new AdVideoParams(part("video"));
        }
        return videoParams;
    }

    /** The ad's icon image; null when the ad carries none. */
    public synchronized MaterialItem getRewardType() {
        if (rewardType == null && part("icon") != null) {
            rewardType = new MaterialItem(part("icon"));
        }
        return rewardType;
    }

    public synchronized void setRewardType(MaterialItem rewardType) {
        this.rewardType = rewardType;
    }

    /** The ad's material images, in the JSON's order; empty when the ad carries none. */
    public synchronized List<MaterialItem> getMaterialItems() {
        if (materialItems == null) {
            materialItems = new ArrayList<>();
            JSONArray images = json.optJSONArray("image");
            for (int i = 0; images != null && i < images.length(); i++) {
                JSONObject image = images.optJSONObject(i);
                if (image != null) {
                    materialItems.add(new MaterialItem(image));
                }
            }
        }
        return materialItems;
    }

    /** The ad's first material image; null when it has none. */
    public MaterialItem getMaterialItem() {
        List<MaterialItem> items = getMaterialItems();
        return items.isEmpty() ? null : items.get(0);
    }

    /** The ad's tracking and template settings; null when the ad carries none. */
    public synchronized TrackingInfo getTrackingInfo() {
        if (trackingInfo == null && part("tracking_info") != null) {
            trackingInfo = new TrackingInfo(part("tracking_info"));
        }
        return trackingInfo;
    }

    /** The video's play limits and media block, read off the ad's own JSON. */
    public synchronized RequestConfig getVideoInfo() {
        if (videoInfo == null) {
            videoInfo = new RequestConfig(json);
        }
        return videoInfo;
    }

    /** The ad's native view settings (size rule, text pair, type); null when the ad carries none. */
    public synchronized NativeViewConfig getNativeView() {
        if (nativeView == null && part("native_view") != null) {
            nativeView = new NativeViewConfig(part("native_view"));
        }
        return nativeView;
    }

    /** The ad's monitor link (its type and url); null when the ad carries none. */
    public synchronized MonitorInfo getMonitorInfo() {
        if (monitorInfo == null && part("monitor_info") != null) {
            monitorInfo = new MonitorInfo(part("monitor_info"));
        }
        return monitorInfo;
    }

    /** The details of the app the ad downloads; null when the ad carries none. */
    public synchronized AdExtraInfo getDynamicInfo() {
        if (dynamicInfo == null && part("app_info") != null) {
            dynamicInfo = new AdExtraInfo(part("app_info"));
        }
        return dynamicInfo;
    }

    public synchronized AdExtraInfo getExtraInfo() {
        return getDynamicInfo();
    }

    public synchronized void setDynamicInfo(AdExtraInfo dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    /** The statistics of the ad's live room link; null when the ad carries none. */
    public LinkInfo getStatisticsInfo() {
        JSONObject info = part("statistics_info");
        return info == null ? null : new LinkInfo(info);
    }

    public synchronized AdData getSdkInfo() {
        if (sdkInfo == null && part(KEY_SDK_INFO) != null) {
            sdkInfo = AdData.parse(part(KEY_SDK_INFO));
        }
        return sdkInfo;
    }

    public synchronized TemplateData getNativeTemplate() {
        if (nativeTemplate == null && part(KEY_NATIVE_TEMPLATE) != null) {
            nativeTemplate = TemplateData.fromJsonObject(part(KEY_NATIVE_TEMPLATE));
        }
        return nativeTemplate;
    }

    /** The ad's corner (play) config, read once from its JSON: changes to it stay with the model. */
    public synchronized PlayConfig getCornerInfo() {
        if (cornerInfo == null) {
            cornerInfo = PlayConfig.fromJson(json);
        }
        return cornerInfo;
    }

    public synchronized AdPlayConfig getPlayableInfo() {
        if (playableInfo == null && part(KEY_PLAYABLE_INFO) != null) {
            playableInfo = new AdPlayConfig(part(KEY_PLAYABLE_INFO));
        }
        return playableInfo;
    }

    public synchronized DisplayConfig getAnimInfo() {
        if (animInfo == null && part(KEY_ANIM_INFO) != null) {
            animInfo = new DisplayConfig(part(KEY_ANIM_INFO));
        }
        return animInfo;
    }

    public synchronized ItemConfigs getMediaInfo() {
        if (mediaInfo == null && part(KEY_MEDIA_INFO) != null) {
            mediaInfo = new ItemConfigs(part(KEY_MEDIA_INFO));
        }
        return mediaInfo;
    }

    public synchronized RangeConfig getInspireInfo() {
        if (inspireInfo == null && part(KEY_INSPIRE_INFO) != null) {
            inspireInfo = new RangeConfig(part(KEY_INSPIRE_INFO));
        }
        return inspireInfo;
    }

    public synchronized TemplateConfig getDialogInfo() {
        if (dialogInfo == null && part(KEY_DIALOG_INFO) != null) {
            dialogInfo = new TemplateConfig(part(KEY_DIALOG_INFO));
        }
        return dialogInfo;
    }

    public synchronized ToggleConfig getAdLogInfoSc() {
        if (adLogInfoSc == null && part(KEY_LOG_INFO_SC) != null) {
            adLogInfoSc = new ToggleConfig(part(KEY_LOG_INFO_SC));
        }
        return adLogInfoSc;
    }

    public synchronized TokenConfig getShakeInfo() {
        if (shakeInfo == null && part(KEY_SHAKE_INFO) != null) {
            shakeInfo = new TokenConfig(part(KEY_SHAKE_INFO));
        }
        return shakeInfo;
    }

    /** The page the ad's interaction preloads (its URL, load behaviour and timeout). */
    public synchronized LoadConfig getInteractionInfo() {
        if (interactionInfo == null && part(KEY_INTERACTION_INFO) != null) {
            interactionInfo = new LoadConfig(part(KEY_INTERACTION_INFO));
        }
        return interactionInfo;
    }

    /** The ad's reward and interaction settings (skip, durations, items, its feature block). */
    public synchronized SdkSettings getInteractionConfig() {
        if (interactionConfig == null && part(KEY_INTERACTION_CONFIG) != null) {
            interactionConfig = new SdkSettings(part(KEY_INTERACTION_CONFIG));
        }
        return interactionConfig;
    }

    /** The ad's JSON as parsed (the same object toJson gives). */
    public JSONObject getParsedJson() {
        return json;
    }

    /** The ad's signature, which the events it reports carry. */
    public String getSignature() {
        return json.optString("signature", null);
    }

    public String getPageUrl() {
        return json.optString("page_url", null);
    }

    public String getImageUrl() {
        return json.optString("image_url", null);
    }

    public String getDescription() {
        return json.optString("description", null);
    }

    /** The title of the ad's app. */
    public String getAppTitle() {
        return json.optString("app_title", null);
    }

    /** The ad's feature-config text (empty when the ad has none). */
    public String getFeatureConfig() {
        return json.optString("feature_config", "");
    }

    /** Where the ad stands in its load and show, as text appended to the ad's record key. */
    public String getProgressInfo() {
        return json.optString("progress_info", "");
    }

    public int getRetryCount() {
        return json.optInt("retry_count", 0);
    }

    public int getAdvertiserType() {
        return json.optInt("advertiser_type", 0);
    }

    /** Whether the ad's media info is of type 1. */
    public boolean isMediaInfoType1() {
        JSONObject media = part(KEY_MEDIA_INFO);
        return media != null && media.optInt("type", 0) == 1;
    }

    /** The ad's image (its id, name and URLs); null when it has none. */
    public DeepLinkInfo getImageInfo() {
        JSONObject image = part("image_info");
        return image == null ? null : DeepLinkInfo.fromJson(image);
    }

    public void setImageInfo(DeepLinkInfo info) {
        put("image_info", info == null ? null : info.toJson());
    }

    /** The link the ad opens another app's page with (its name, URL and the URL of that app's bridge); null when none. */
    public DeepLinkInfo getDeepLinkInfo() {
        JSONObject link = part("deep_link_info");
        return link == null ? null : DeepLinkInfo.fromJson(link);
    }

    /** The shake interaction's material (its path holds the link type); null when none. */
    public VideoMaterial getShakeConfig() {
        return VideoMaterial.parse(part("shake_config"));
    }

    /** The video config's meta (its link type); null when the ad has none. */
    public AdMaterialMeta getVideoConfig() {
        JSONObject config = part("video_config");
        return config == null ? null : new AdMaterialMeta(config);
    }

    /** The download's end info (its anti-hijack and market switches); null when the ad has none. */
    public EndInfo getEndInfo() {
        JSONObject info = part("download_end_info");
        return info == null ? null : new EndInfo(info);
    }

    /** What the download library does at the end of an ad's download. */
    public static class EndInfo {
        private final JSONObject json;

        EndInfo(JSONObject json) {
            this.json = json;
        }

        /** Whether the download guards its install against hijacking. */
        public boolean getEnableAH() {
            return json.optBoolean("enable_ah", false);
        }

        /** Whether the download may open the app market. */
        public boolean getEnableAM() {
            return json.optBoolean("enable_am", false);
        }
    }

    /** The meta of an ad's video config. */
    public static class AdMaterialMeta {
        private final JSONObject json;

        AdMaterialMeta(JSONObject json) {
            this.json = json;
        }

        /** The link type, as text. */
        public String getLinkTypeValue() {
            return json.optString("link_type", null);
        }

        /** The URL of the ugeno template the ad renders with; null when it has none. */
        public String getTemplateUrl() {
            return json.optString("template_url", null);
        }

        /** The video's play mode (1: played on the spot, never kept for later). */
        public int getMode() {
            return json.optInt("mode", 0);
        }

        /** The md5 of that template's text. */
        public String getTemplateMd5() {
            return json.optString("template_md5", null);
        }
    }

    /** The deep link the ad opens its app with; null when it has none. */
    public String getOpenUrl() {
        return json.optString("open_url", null);
    }

    /** The URL of the ad's app package; null when the ad downloads nothing. */
    public String getDownloadUrl() {
        return json.optString("download_url", null);
    }

    /** The ad's title text; null when it has none. */
    public String getTitleText() {
        return json.optString("title", null);
    }

    // The ad's plain values, each under its own key of the ad's JSON.
    public int getAdLoadTime() {
        return json.optInt("ad_load_time", 0);
    }

    public int getAdStyle() {
        return json.optInt("ad_style", 0);
    }

    /** The ad's type (its slot kind), as AppUtils.getAdType reads it. */
    public int getAdType() {
        return com.bytedance.sdk.openadsdk.core.device.AppUtils.getAdType(this);
    }

    public int getAppVersion() {
        return json.optInt("app_version", 0);
    }

    public int getCacheTime() {
        return json.optInt("cache_time", 0);
    }

    public int getClickMode() {
        return json.optInt("click_mode", 0);
    }

    public int getClickTarget() {
        return json.optInt("click_target", 0);
    }

    public int getClickShake() {
        return json.optInt("click_shake", 0);
    }

    public int getVideoCacheMode() {
        return json.optInt("video_cache_mode", 0);
    }

    public int getDialogShowCount() {
        return json.optInt("dialog_show_count", 0);
    }

    public int getDragDistance() {
        return json.optInt("drag_distance", 0);
    }

    /** How the splash video is fetched (3: played from its URL without caching it first). */
    public int getClickCount() {
        return json.optInt("click_count", 0);
    }

    /** The splash click bar's call to action ("click_bar"); null when the ad has none. */
    public JSONObject getClickBarInfo() {
        return json.optJSONObject("click_bar");
    }

    /** The ad server's answer this ad came in (set when a splash shows it): nothing reads it back, so it is not kept. */
    public void setLoadInfo(AdResponse loadInfo) {
    }

    /**
     * The splash's slide-up gesture ("slide_config": type 5 turns it on, the distance in dp and
     * the touch area's insets); null when the ad has none.
     */
    public AdConfig getSlideConfig() {
        JSONObject slide = part("slide_config");
        if (slide == null) {
            return null;
        }
        AdConfig config = new AdConfig();
        config.setType(slide.optInt("type", 0));
        config.setRetryCount(slide.optInt("slide_distance", 0));
        config.setThresholdConfig(slide.optJSONObject("threshold"), getMediaType());
        return config;
    }

    public int getDropWidth() {
        return json.optInt("drop_width", 0);
    }

    /** The twist gesture's settings of a template's sensor widget: its value, level and rule JSONs. */
    public int getMinWidth() {
        return json.optInt("min_width", 0);
    }

    public int getVastSkipSeconds() {
        return json.optInt("vast_skip_seconds", 0);
    }

    public JSONObject getHeaderJson() {
        return part("header_json");
    }

    public JSONObject getEndCardTime() {
        return part("end_card_time");
    }

    public JSONObject getFeedbackJson() {
        return part("feedback_json");
    }

    public int getEffectiveClickType() {
        return json.optInt("effective_click_type", 0);
    }

    public int getFrameRate() {
        return json.optInt("frame_rate", 0);
    }

    public int getImageMode() {
        return json.optInt("image_mode", 0);
    }

    public int getInteractionType() {
        return json.optInt("interaction_type", 0);
    }

    public int getLiveMode() {
        return json.optInt("live_mode", 0);
    }

    public int getLogoType() {
        return json.optInt("logo_type", 0);
    }

    public int getLoopType() {
        return json.optInt("loop_type", 0);
    }

    public int getMediaType() {
        return json.optInt("media_type", 0);
    }

    public int getNativeVersion() {
        return json.optInt("native_version", 0);
    }

    public int getOrientation() {
        return json.optInt("orientation", 0);
    }

    public int getOrientationMode() {
        return json.optInt("orientation_mode", 0);
    }

    public int getPageIndex() {
        return json.optInt("page_index", 0);
    }

    public int getPageSize() {
        return json.optInt("page_size", 0);
    }

    public int getPlayMode() {
        return json.optInt("play_mode", 0);
    }

    public int getRenderMode() {
        return json.optInt("render_mode", 0);
    }

    public int getRenderType() {
        return json.optInt("render_type", 0);
    }

    public int getRewardSeconds() {
        return json.optInt("reward_seconds", 0);
    }

    public int getScaleMode() {
        return json.optInt("scale_mode", 0);
    }

    public int getShowAdMode() {
        return json.optInt("show_ad_mode", 0);
    }

    public int getSdkMode() {
        return json.optInt("sdk_mode", 0);
    }

    public int getShowCheckMode() {
        return json.optInt("show_check_mode", 0);
    }

    public int getShowType() {
        return json.optInt("show_type", 0);
    }

    public int getSkipTimeSec() {
        return json.optInt("skip_time_sec", 0);
    }

    public int getSlideType() {
        return json.optInt("slide_type", 0);
    }

    /** How the ad's video is framed (1 or 2), which sizes its close and skip controls. */
    public int getVideoPlayRate() {
        return json.optInt("video_play_rate", 0);
    }

    public int getSlotType() {
        return json.optInt("slot_type", 0);
    }

    public int getCountdownSeconds() {
        return json.optInt("countdown_seconds", 0);
    }

    public int getVideoCacheType() {
        return json.optInt("video_cache_type", 0);
    }

    public long getCacheTimestamp() {
        return json.optLong("cache_timestamp", 0L);
    }

    public long getCreatedTime() {
        return json.optLong("created_time", 0L);
    }

    public long getEndTime() {
        return json.optLong("end_time", 0L);
    }

    public long getExpireTime() {
        return json.optLong("expire_time", 0L);
    }

    public long getLoadTime() {
        return json.optLong("load_time", 0L);
    }

    public long getStartTime() {
        return json.optLong("start_time", 0L);
    }

    public long getCacheDurationSeconds() {
        return json.optLong("cache_duration_seconds", 0L);
    }

    public float getRateValue() {
        return (float) json.optDouble("rate_value", 0);
    }

    /** The share of the screen's shorter side a corner-played page keeps as its margins. */
    public float getScrollRatio() {
        return (float) json.optDouble("scroll_ratio", 0);
    }

    /** The countdown (ms) of the end card a reward page builds in code. */
    public int getMediaEnv() {
        return json.optInt("media_env", 0);
    }

    public float getDisplayPercent() {
        return (float) json.optDouble("display_percent", 0);
    }

    public float getMaxPercent() {
        return (float) json.optDouble("max_percent", 0);
    }

    public String getAdId() {
        return json.optString("ad_id", null);
    }

    public String getAppIconUrl() {
        return json.optString("app_icon_url", null);
    }

    public String getAppName() {
        return json.optString("app_name", null);
    }

    public String getBidId() {
        return json.optString("bid_id", null);
    }

    public String getCacheTag() {
        return json.optString("cache_tag", null);
    }

    public String getClickFeedback() {
        return json.optString("click_feedback", null);
    }

    public String getConfigJson() {
        return json.optString("config_json", null);
    }

    public String getCreativeId() {
        return json.optString("creative_id", null);
    }

    public String getDownloadId() {
        return json.optString("download_id", null);
    }

    public String getDrawAdsJson() {
        return json.optString("draw_ads_json", null);
    }

    public String getDspUrl() {
        return json.optString("dsp_url", null);
    }

    public String getFlowKey() {
        return json.optString("flow_key", null);
    }

    public String getLandingDomain() {
        return json.optString("landing_domain", null);
    }

    public String getLiveId() {
        return json.optString("live_id", null);
    }

    public String getLogExtra() {
        return json.optString("log_extra", null);
    }

    public String getMd5() {
        return json.optString("md5", null);
    }

    public String getOriginUrl() {
        return json.optString("origin_url", null);
    }

    public String getRawJson() {
        return json.optString("raw_json", null);
    }

    public String getRequestId() {
        return json.optString("request_id", null);
    }

    public String getRuleJson() {
        return json.optString("rule_json", null);
    }

    public String getSignatureKey() {
        return json.optString("signature_key", null);
    }

    public String getSkipInfo() {
        return json.optString("skip_info", null);
    }

    public String getSource() {
        return json.optString("source", null);
    }

    /** The ad's source (the live room it names), as AppUtils.getSourceUrl reads it. */
    public String getSourceUrl() {
        return com.bytedance.sdk.openadsdk.core.device.AppUtils.getSourceUrl(this);
    }

    public String getTitle() {
        return json.optString("title", null);
    }

    public String getUuid() {
        return json.optString("uuid", null);
    }

    public String getHashKey() {
        return json.optString("hash_key", null);
    }

    public String getMarketInfo() {
        return json.optString("market_info", null);
    }

    /** 1 when the app's record handler may take the ad's market clicks. */
    public int getMarketMode() {
        return json.optInt("market_mode", 0);
    }

    public boolean hasClosed() {
        return json.optBoolean("closed", false);
    }

    public boolean isCacheAllowed() {
        return json.optBoolean("cache_allowed", false);
    }

    public boolean isDislikeEnabled() {
        return json.optBoolean("dislike_enabled", false);
    }

    public boolean isDownloadConfirm() {
        return json.optBoolean("download_confirm", false);
    }

    public boolean isTemplatePreloadDisabled() {
        return json.optBoolean("template_preload_disabled", false);
    }

    /** The ad's end card settings (its detail and style blocks), read off the ad's own JSON. */
    public synchronized EndCardConfig getEndCard() {
        if (endCard == null) {
            endCard = new EndCardConfig(json);
        }
        return endCard;
    }

    public int getLoopMode() {
        return json.optInt("loop_mode", 0);
    }

    public boolean isLoopModeOne() {
        return json.optInt("loop_mode", 0) == 1;
    }

    /** The ad's video style (how its video is laid out), 0 when unset. */
    public int getVideoStyle() {
        return json.optInt("video_style", 0);
    }

    public boolean isPlayMode1() {
        return getPlayMode() == 1;
    }

    public JSONObject getExtraJson() {
        return json.optJSONObject("extra_json");
    }

    public JSONObject getBodyJson() {
        return json.optJSONObject("body_json");
    }

    public JSONObject getMetaJson() {
        return json.optJSONObject("meta_json");
    }

    public java.util.Map<String, Object> getExtraParams() {
        return toMap(json.optJSONObject("extra_params"));
    }

    public java.util.Map<String, Object> getMediaExtra() {
        return toMap(json.optJSONObject("media_extra"));
    }

    public void setAdLoadTime(int value) {
        put("ad_load_time", value);
    }

    public void setAppVersion(int value) {
        put("app_version", value);
    }

    public void setCacheTime(int value) {
        put("cache_time", value);
    }

    public void setClickFeedback(String value) {
        put("click_feedback", value);
    }

    public void setConfigJson(String value) {
        put("config_json", value);
    }

    public void setDescription(String value) {
        put("description", value);
    }

    public void setDownloadSwitch(boolean value) {
        put("download_switch", value);
    }

    public void setDragDistance(int value) {
        put("drag_distance", value);
    }

    public void setFeatureConfig(String value) {
        put("feature_config", value);
    }

    public void setFromCache(boolean value) {
        put("from_cache", value);
    }

    public void setLoadSource(int value) {
        put("load_source", value);
    }

    public void setLoadTime(long value) {
        put("load_time", value);
    }

    public void setPlayMode(int value) {
        put("play_mode", value);
    }

    public void setRawJson(String value) {
        put("raw_json", value);
    }

    public void setRenderMode(int value) {
        put("render_mode", value);
    }

    public void setShowAdMode(int value) {
        put("show_ad_mode", value);
    }

    public void setSignature(String value) {
        put("signature", value);
    }

    /** The ads the server sent along with this one, as a JSON array text (set by setExtraAdsJson and setSw). */
    public String getSw() {
        return json.optString("sw", null);
    }

    /** Whether the ad is a video ad: it carries a video config. */
    public static boolean isVideoType(AdModel model) {
        return model != null && model.getVideoConfig() != null;
    }

    /** The media's terms for the ad; null when it carries none. */
    public MediaConfig getMediaConfig() {
        JSONObject config = part("media_config");
        return config == null ? null : new MediaConfig(config);
    }

    /** The pop-up kind a reward page falls back to (1 and 3 share one set of texts; 0: none). */
    public int getFallbackTypeValue() {
        return json.optInt("fallback_type", 0);
    }

    /** Which close button the reward page shows (3 and 33 have their own views; 0: the default). */
    public int getCloseDelay() {
        return json.optInt("close_delay", 0);
    }

    public void setSw(String value) {
        put("sw", value);
    }

    public void setThirdPartyId(String value) {
        put("third_party_id", value);
    }

    public void setRequestId(String value) {
        put("request_id", value);
    }

    /** Whether the ad can be shown: it has an id and its expire time (seconds; 0: none) is not past. */
    public boolean isValid() {
        String adId = getAdId();
        return adId != null && adId.length() > 0
                && (getExpireTime() <= 0 || getExpireTime() * 1000L > System.currentTimeMillis());
    }

    /** Whether the ad's view was already bound to its interaction (markAccessed): it is bound once. */
    public static boolean isCacheValid(AdModel model) {
        return model != null && model.accessed;
    }

    public static void markAccessed(AdModel model) {
        if (model != null) model.accessed = true;
    }

    /** Whether the ad renders natively (render type 2 is the template/express render). */
    public static boolean isNativeType(AdModel model) {
        return model != null && model.getRenderType() != 2;
    }

    /** How long a cached copy stays usable (ms); the cache duration when the ad names none. */
    public long getCacheValidMillis() {
        return json.optLong("cache_valid_millis", getCacheDurationSeconds() * 1000L);
    }

    public int getAdSource() {
        return json.optInt("ad_source", 0);
    }

    public String getMaterialInfo() {
        return json.optString("material_info", null);
    }

    public String getExtra() {
        return json.optString("extra", null);
    }

    /** What the ad cache kept beside the ad (its entry's meta). */
    public String getCacheMeta() {
        return json.optString("cache_meta", null);
    }

    public void setCacheMeta(String value) {
        put("cache_meta", value);
    }

    public void setCacheTag(String value) {
        put("cache_tag", value);
    }

    public void setOriginUrl(String value) {
        put("origin_url", value);
    }

    /** The answer's other ads, kept with the first as JSON text (reward loads show one at a time); getSw reads them. */
    public void setExtraAdsJson(String value) {
        setSw(value);
    }

    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (org.json.JSONException ignored) {
        }
    }

    private static java.util.Map<String, Object> toMap(JSONObject object) {
        if (object == null) {
            return null;
        }
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        java.util.Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.opt(key));
        }
        return map;
    }

    /** The ad's render template as the template cache keeps it ("template_info"); null without one. */
    public com.bytedance.sdk.component.adexpress.template.model.TemplateInfo getTemplateInfo() {
        return templateInfo(part("template_info"));
    }

    /** The template to use when the ad's own is missing ("backup_template_info"). */
    public com.bytedance.sdk.component.adexpress.template.model.TemplateInfo getBackupTemplateInfo() {
        return templateInfo(part("backup_template_info"));
    }

    private static com.bytedance.sdk.component.adexpress.template.model.TemplateInfo templateInfo(JSONObject part) {
        if (part == null) {
            return null;
        }
        com.bytedance.sdk.component.adexpress.template.model.TemplateInfo info = new com.bytedance.sdk.component.adexpress.template.model.TemplateInfo();
        info.templateId = part.optString("id");
        info.resourceUrl = part.optString("url");
        info.remoteUrl = part.optString("remote_url");
        info.version = part.optString("version");
        info.checksum = part.optString("md5");
        info.id = part.optString("dir");
        return info;
    }

    /** The template the ad's video renders with ("video_template_info"); null without one. */
    public com.bytedance.sdk.component.adexpress.template.model.TemplateInfo getVideoTemplateInfo() {
        return templateInfo(part("video_template_info"));
    }

    /** How the ad's material is shown (2: its video is cut to one minute in the template); 0 when unset. */
    public int getMaterialMode() {
        return json.optInt("material_mode", 0);
    }

    /** Whether the ad's SDK block lets its video play on its own. */
    public boolean isAutoPlay() {
        AdData info = getSdkInfo();
        return info != null && info.isAutoPlay();
    }

    /** The ad's optional request data ("optional_info"), sent back when the ad is requested again; null when none. */
    public JSONObject getOptionalInfo() {
        return part("optional_info");
    }
}
