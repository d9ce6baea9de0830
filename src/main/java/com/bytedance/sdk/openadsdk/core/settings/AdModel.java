package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.openadsdk.core.ugeno.model.TemplateData;

import org.json.JSONObject;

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

    private final JSONObject json;
    private EventInfo playInfo;
    private ConfigItem dataState;
    private CacheConfig commonInfo;
    private AdData sdkInfo;
    private TemplateData nativeTemplate;
    private AdPlayConfig playableInfo;
    private DisplayConfig animInfo;
    private ItemConfigs mediaInfo;
    private RangeConfig inspireInfo;
    private TemplateConfig dialogInfo;
    private ToggleConfig adLogInfoSc;
    private TokenConfig shakeInfo;
    private LoadConfig interactionInfo;
    private SdkSettings interactionConfig;

    public AdModel() {
        this(new JSONObject());
    }

    public AdModel(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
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

    public String getThirdPartyId() {
        return json.optString(KEY_THIRD_PARTY_ID, null);
    }

    /** The ad's play info (its name, tag, category and sizes), as its loader sets it. */
    public synchronized EventInfo getPlayInfo() {
        return playInfo;
    }

    public synchronized void setPlayInfo(EventInfo playInfo) {
        this.playInfo = playInfo;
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
    public ItemInfo2 getImageInfo() {
        JSONObject image = part("image_info");
        return image == null ? null : ItemInfo2.fromJson(image);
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
}
