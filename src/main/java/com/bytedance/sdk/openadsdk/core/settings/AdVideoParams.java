/*
 * Holds up to three video descriptions for one ad: a play description, a preload description and a
 * media-metrics record. The constructor parses them from JSON and fillJson writes them back. The
 * static helpers take an AdModel and reach its holder through getHolder. Most of them check live
 * support first, then AdTypeUtils.usesMediaInfo, and otherwise fall back to the stored play
 * description. buildVideoInfo merges these sources into one VideoInfo, and createVideoRequest
 * wraps that with a cache directory and the preload info in a VideoConfig. getOrCreatePlayInfo can
 * store a synthesized play description back into the holder, so later calls see it.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.info.MediaMetrics;
import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bytedance.sdk.component.utils.FileHashUtils;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.video.metrics.AdLiveMetrics;
import com.bytedance.sdk.openadsdk.model.meta.material.AdMaterial;
import com.bytedance.sdk.openadsdk.utils.AdTypeUtils;
import com.bytedance.sdk.openadsdk.utils.VideoCacheDirs;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告视频参数
 */
public class AdVideoParams {
    /**
     * Play description, null when the parsed JSON had no such object. Most static getters read it
     * and buildVideoInfo copies it; getOrCreatePlayInfo may fill it in later.
     */
    private VideoInfo playInfo;
    /**
     * Preload description. getPreloadInfo returns it unchanged and it is handed to VideoConfig;
     * getVideoSize prefers it when drag distance and dialog show count both equal 1.
     */
    private VideoInfo preloadInfo;
    /**
     * Media-metrics record, used in place of playInfo wherever AdTypeUtils.usesMediaInfo(model)
     * holds. It is null when the JSON lacked it.
     */
    private MediaMetrics adInfo;


    /**
     * All three fields stay null until setPlayInfo or getOrCreatePlayInfo assigns playInfo.
     */
    public AdVideoParams() {
    }

    /**
     * Each of the three nested objects is optional, and a missing one leaves its field null. The
     * keys are resolved once up front and shared by the play and preload parsing, so both read the
     * same key set.
     */
    public AdVideoParams(JSONObject jsonObject) {
        JSONObject playInfoJson = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{36073, 159, 128, 141, 140, 134}));
        String PLAY_FLAG_KEY = decrypt_string.decrypt(new int[]{17397, 144, 141, 144, 150, 128, 129, 144, 170, 150, 148, 150, 157, 144, 145, 170, 129, 140, 133, 144});

        String CACHE_TYPE_KEY = decrypt_string.decrypt(new int[]{38094, 188, 171, 185, 175, 188, 170, 145, 184, 167, 170, 171, 161, 145, 173, 175, 173, 166, 171, 170, 145, 186, 183, 190, 171});

        String PRELOAD_SIZE_KEY = decrypt_string.decrypt(new int[]{20011, 93, 66, 79, 78, 68, 116, 91, 89, 78, 71, 68, 74, 79, 116, 88, 66, 81, 78});

        String STATE_KEY = decrypt_string.decrypt(new int[]{14562, 132, 131, 142, 142, 128, 131, 129, 137, 189, 135, 140, 134, 129, 131, 144, 134, 189, 136, 151, 134, 133, 135});

        String RATIO_KEY = decrypt_string.decrypt(new int[]{41541, 53, 41, 36, 60, 26, 54, 53, 32, 32, 33, 26, 55, 36, 49, 44, 42});

        String COVER_PATH_KEY = decrypt_string.decrypt(new int[]{22247, 130, 137, 131, 132, 134, 149, 131});

        String VIDEO_URL_KEY = decrypt_string.decrypt(new int[]{9750, 96, 127, 114, 115, 121, 73, 99, 100, 122});

        String COVER_URL_KEY = decrypt_string.decrypt(new int[]{5298, 209, 221, 196, 215, 192, 237, 199, 192, 222});

        String DURATION_KEY = decrypt_string.decrypt(new int[]{35991, 225, 254, 243, 242, 248, 200, 243, 226, 229, 246, 227, 254, 248, 249});

        String SOURCE_URL_KEY = decrypt_string.decrypt(new int[]{19622, 212, 195, 213, 201, 202, 211, 210, 207, 201, 200});

        String HEIGHT_KEY = decrypt_string.decrypt(new int[]{21712, 179, 191, 166, 181, 162, 143, 167, 185, 180, 164, 184});

        String WIDTH_KEY = decrypt_string.decrypt(new int[]{15592, 139, 135, 158, 141, 154, 183, 128, 141, 129, 143, 128, 156});

        String DURATION_LIMIT_KEY = decrypt_string.decrypt(new int[]{49122, 145, 150, 131, 144, 150});

        String FILE_HASH_KEY = decrypt_string.decrypt(new int[]{61035, 13, 2, 7, 14, 52, 3, 10, 24, 3});

        String SIZE_KEY = decrypt_string.decrypt(new int[]{23450, 233, 243, 224, 255});

        // Missing strings become empty via optString, and missing width, height and size become 0.
        // A missing duration becomes NaN, because optDouble without a default returns NaN. The
        // explicit defaults are: ratio -1, state 0, buffer size 307200, mode 0, play flag 0 and
        // duration limit -1.
        if (playInfoJson != null) {
            playInfo = new VideoInfo();
            playInfo.setWidth(playInfoJson.optInt(WIDTH_KEY));
            playInfo.setHeight(playInfoJson.optInt(HEIGHT_KEY));
            playInfo.setSourceUrl(playInfoJson.optString(SOURCE_URL_KEY));
            playInfo.setSize(playInfoJson.optLong(SIZE_KEY));
            playInfo.setDuration(playInfoJson.optDouble(DURATION_KEY));
            playInfo.setCoverUrl(playInfoJson.optString(COVER_URL_KEY));
            playInfo.setUrl(playInfoJson.optString(VIDEO_URL_KEY));
            playInfo.setCoverPath(playInfoJson.optString(COVER_PATH_KEY));
            playInfo.setCacheKey(playInfoJson.optString(FILE_HASH_KEY));
            // Read as a double and then narrowed to float, so very precise ratios lose digits.
            playInfo.setRatio((float) playInfoJson.optDouble(RATIO_KEY, -1));
            playInfo.setState(playInfoJson.optInt(STATE_KEY, 0));
            playInfo.setBufferSize(playInfoJson.optInt(PRELOAD_SIZE_KEY, 307200));
            playInfo.setMode(playInfoJson.optInt(CACHE_TYPE_KEY, 0));
            playInfo.setPlayFlag(playInfoJson.optInt(PLAY_FLAG_KEY, 0));
            playInfo.setDurationLimit(playInfoJson.optDouble(DURATION_LIMIT_KEY, -1));
        }

        JSONObject preloadInfoJson = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{62734, 102, 60, 56, 59, 81, 120, 103, 106, 107, 97}));
        // Uses exactly the same mapping and defaults as the play description, so the two objects
        // carry identical fields.
        if (preloadInfoJson != null) {
            preloadInfo = new VideoInfo();
            preloadInfo.setWidth(preloadInfoJson.optInt(WIDTH_KEY));
            preloadInfo.setHeight(preloadInfoJson.optInt(HEIGHT_KEY));
            preloadInfo.setSourceUrl(preloadInfoJson.optString(SOURCE_URL_KEY));
            preloadInfo.setSize(preloadInfoJson.optLong(SIZE_KEY));
            preloadInfo.setDuration(preloadInfoJson.optDouble(DURATION_KEY));
            preloadInfo.setCoverUrl(preloadInfoJson.optString(COVER_URL_KEY));
            preloadInfo.setUrl(preloadInfoJson.optString(VIDEO_URL_KEY));
            preloadInfo.setCoverPath(preloadInfoJson.optString(COVER_PATH_KEY));
            preloadInfo.setCacheKey(preloadInfoJson.optString(FILE_HASH_KEY));
            preloadInfo.setRatio((float) preloadInfoJson.optDouble(RATIO_KEY, -1));
            preloadInfo.setState(preloadInfoJson.optInt(STATE_KEY, 0));
            preloadInfo.setBufferSize(preloadInfoJson.optInt(PRELOAD_SIZE_KEY, 307200));
            preloadInfo.setMode(preloadInfoJson.optInt(CACHE_TYPE_KEY, 0));
            preloadInfo.setPlayFlag(preloadInfoJson.optInt(PLAY_FLAG_KEY, 0));
            preloadInfo.setDurationLimit(preloadInfoJson.optDouble(DURATION_LIMIT_KEY, -1));
        }

        JSONObject adObj = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{24832, 97, 117, 100, 105, 111}));
        if (adObj != null) {
            adInfo = new MediaMetrics();
            String MEDIA_URL_KEY = decrypt_string.decrypt(new int[]{17744, 49, 37, 52, 57, 63, 15, 37, 34, 60});
            adInfo.setUrl(adObj.optString(MEDIA_URL_KEY));

            String BITRATE_KEY = decrypt_string.decrypt(new int[]{62226, 96, 119, 101, 115, 96, 118, 77, 115, 103, 118, 123, 125, 77, 113, 115, 113, 122, 119, 118, 77, 102, 107, 98, 119});
            // Integer.MIN_VALUE marks an absent index, position, size or ratio, widened for the
            // long and double setters. A missing repeat count defaults to 0, so duration × (count
            // + 1) then equals a single duration.
            adInfo.setIndex(adObj.optInt(BITRATE_KEY, Integer.MIN_VALUE));

            String OFFSET_KEY = decrypt_string.decrypt(new int[]{63969, 128, 148, 133, 136, 142, 190, 145, 147, 132, 141, 142, 128, 133, 190, 146, 136, 155, 132});
            adInfo.setPosition(adObj.optLong(OFFSET_KEY, Integer.MIN_VALUE));
            adInfo.setSize(adObj.optLong(SIZE_KEY, Integer.MIN_VALUE));
            adInfo.setFileHash(adObj.optString(FILE_HASH_KEY));

            String SCORE_KEY = decrypt_string.decrypt(new int[]{215, 182, 162, 179, 190, 184, 136, 179, 162, 165, 182, 163, 190, 184, 185});
            adInfo.setRatio(adObj.optDouble(SCORE_KEY, Integer.MIN_VALUE));
            adInfo.setDurationLimit(adObj.optDouble(DURATION_LIMIT_KEY, -1));

            String REPEAT_COUNT_KEY = decrypt_string.decrypt(new int[]{55482, 200, 223, 202, 223, 219, 206, 229, 217, 213, 207, 212, 206});
            adInfo.setCount(adObj.optInt(REPEAT_COUNT_KEY, 0));
        }
    }

    /**
     * Writes each non-null description as a nested object under its own key, replacing any entry
     * already there. Null fields are skipped rather than written. Each put has its own try block,
     * so a failure on one key does not stop the other two.
     */
    public void fillJson(JSONObject jsonObject) {
        try {
            if (playInfo != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{13800, 158, 129, 140, 141, 135}), playInfo.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (preloadInfo != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{16245, 29, 71, 67, 64, 42, 3, 28, 17, 16, 26}), preloadInfo.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (adInfo != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{36228, 229, 241, 224, 237, 235}), adInfo.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting null makes every getter that reads playInfo return its fallback value.
     */
    public void setPlayInfo(VideoInfo playInfo) {
        this.playInfo = playInfo;
    }

    /**
     * Checks in priority order: no holder gives the fallback, a live ad gives
     * AdPlayConfig.getImageUrl, a media-info ad gives adInfo's URL, and anything else gives
     * playInfo's URL.
     */
    public static String getVideoUrl(AdModel model) {
        AdVideoParams adghost = getHolder(model);
        String fallback = decrypt_string.decrypt(new int[]{42371});
        if (adghost == null) return fallback;

        if (AdLiveMetrics.isLiveSupported(model)) {
            return AdPlayConfig.getImageUrl(model);
        }
        if (AdTypeUtils.usesMediaInfo(model)) {
            return getAdVideoInfo(model).getUrl();
        }
        VideoInfo playInfo = adghost.playInfo;
        if (playInfo == null) return fallback;
        return playInfo.getUrl();
    }

    /**
     * Live ads take their cover from AdPlayConfig.getAppName. Media-info ads get no special case
     * here and use playInfo's cover URL like ordinary ads.
     */
    public static String getCoverUrl(AdModel model) {
        AdVideoParams adghost = getHolder(model);
        String fallback = decrypt_string.decrypt(new int[]{6600});
        if (adghost == null) return fallback;

        if (AdLiveMetrics.isLiveSupported(model)) {
            return AdPlayConfig.getAppName(model);
        }
        VideoInfo playInfo = adghost.playInfo;
        if (playInfo == null) return fallback;
        return playInfo.getCoverUrl();
    }

    /**
     * Reads only the stored playInfo; no live or media-info override applies, so those ads report
     * 0 unless playInfo holds a width.
     */
    public static int getVideoWidth(AdModel model) {
        AdVideoParams adghost = getHolder(model);
        if (adghost == null) return 0;

        VideoInfo playInfo = adghost.playInfo;
        if (playInfo == null) return 0;

        return playInfo.getWidth();
    }

    public static int getVideoHeight(AdModel model) {
        AdVideoParams adghost = getHolder(model);
        if (adghost == null) return 0;

        VideoInfo playInfo = adghost.playInfo;
        if (playInfo == null) return 0;

        return playInfo.getHeight();
    }

    /**
     * Tries three sources in order. First, image mode 166 with AdPlayConfig enabled returns
     * {quality, retryTimes}. Next, drag distance 1 and dialog count 1 with preload info present
     * returns the preload resolution. Otherwise it uses the play description, which
     * getOrCreatePlayInfo may create and store as a side effect. Returns null if the model is null
     * or nothing matches.
     */
    public static int[] getVideoSize(AdModel model) {
        if (model == null) return null;
        if (model.getImageMode() == 166 && AdPlayConfig.isEnabledFrom(model)) {
            int retryTimes = AdPlayConfig.getRetryTimes(model);
            return new int[]{AdPlayConfig.getQuality(model), retryTimes};
        }

        if (model.getDragDistance() == 1 && model.getDialogShowCount() == 1) {
            VideoInfo preloadInfo = getPreloadInfo(model);
            if (preloadInfo != null) {
                return preloadInfo.parseResolution();
            }
        }

        VideoInfo videoInfo = getOrCreatePlayInfo(model);
        if (videoInfo != null) {
            return videoInfo.parseResolution();
        }

        return null;
    }


    /**
     * Live ads use the live config duration, doubled for card type 9 (15 becomes 30). Media-info
     * ads multiply the media duration by count + 1. All other ads return playInfo's duration, or 0
     * when there is none.
     */
    public static double getVideoDuration(AdModel model) {
        AdVideoParams adghost = getHolder(model);
        if (adghost == null) return 0;

        if (AdLiveMetrics.isLiveSupported(model)) {
            int length = AdPlayConfig.getDuration(model);
            AdMaterial material = model.getAdMaterial();
            if (material != null && material.getCardType() == 9) {
                return length * 2;
            }
            return length;
        }

        if (AdTypeUtils.usesMediaInfo(model)) {
            // The int cast binds to getDuration() alone, so the fraction is dropped before
            // multiplying: 10.7 with count 2 gives 10 × 3 = 30.
            return (int) getAdVideoInfo(model).getDuration() * (getAdVideoInfo(model).getCount() + 1);
        }

        VideoInfo playInfo = adghost.playInfo;
        if (playInfo == null) return 0;

        return playInfo.getDuration();
    }

    /**
     * Returns the cache key of the video. For a live ad it is the MD5 of the stream URL, the same
     * key buildVideoInfo assigns, so both refer to one cache entry. For a media-info ad it is the
     * file hash; otherwise it is playInfo's cache key.
     */
    public static String getVideoLocalPath(AdModel model) {
        AdVideoParams adghost = getHolder(model);
        if (adghost == null) return decrypt_string.decrypt(new int[]{4677});

        if (AdLiveMetrics.isLiveSupported(model))
            return FileHashUtils.md5(AdPlayConfig.getImageUrl(model));

        if (AdTypeUtils.usesMediaInfo(model)) {
            return getAdVideoInfo(model).getFileHash();
        }
        VideoInfo play = adghost.playInfo;
        return play.getCacheKey();
    }

    /**
     * Only playInfo supplies a cover path; there is no live or media-info override here.
     */
    public static String getCoverPath(AdModel model) {
        AdVideoParams adghost = getHolder(model);
        String fallback = decrypt_string.decrypt(new int[]{54069});
        if (adghost == null) return fallback;
        VideoInfo playInfo = adghost.playInfo;
        if (playInfo == null) return fallback;
        return playInfo.getCoverPath();
    }

    /**
     * Returns a status code: 413 when there is no holder, 414 when the video URL is empty, 415
     * when the cover URL is empty, and 200 otherwise. The first failing check wins. The URL checks
     * go through getVideoUrl and getCoverUrl, so the live and media-info overrides apply, and null
     * counts as empty.
     */
    public static int validateVideo(AdModel model) {
        AdVideoParams adghost = getHolder(model);
        if (adghost == null) return 413;

        if (TextUtils.isEmpty(getVideoUrl(model))) {
            return 414;
        }

        if (TextUtils.isEmpty(getCoverUrl(model))) {
            return 415;
        }

        return 200;
    }

    /**
     * Ready only when the stored state equals 1. The constructor's default state of 0 therefore
     * means not ready.
     */
    public static boolean isVideoReady(AdModel model) {
        AdVideoParams adghost = getHolder(model);
        if (adghost == null) return false;

        VideoInfo playInfo = adghost.playInfo;
        if (playInfo == null) return false;

        return playInfo.getState() == 1;
    }

    /**
     * True only when a media-metrics record was parsed for this holder.
     */
    public static boolean hasAdVideoInfo(AdModel model) {
        AdVideoParams adghost = getHolder(model);
        if (adghost == null) return false;

        return adghost.adInfo != null;
    }

    public static boolean isPreloadFinished(AdModel model) {
        AdVideoParams adghost = getHolder(model);
        if (adghost == null) return false;

        return adghost.playInfo.isPreloaded();
    }

    /**
     * Copies playInfo into a new VideoInfo so the overrides below never change the stored one.
     * Overrides apply in order (live, media info, TrackingInfo), and a later one wins on shared
     * fields. Returns an empty VideoInfo when the holder has no playInfo.
     */
    public static VideoInfo buildVideoInfo(AdModel model, int pageCategory) {
        AdVideoParams adghost = getHolder(model);
        if (adghost == null) return null;

        // Fields not copied below keep VideoInfo's own defaults, which is the empty result used
        // when playInfo is absent.
        VideoInfo info = new VideoInfo();
        if (adghost.playInfo != null) {
            info.setWidth(adghost.playInfo.getWidth());
            info.setHeight(adghost.playInfo.getHeight());
            info.setSourceUrl(adghost.playInfo.getSourceUrl());
            info.setSize(adghost.playInfo.getSize());
            info.setDuration(adghost.playInfo.getDuration());
            info.setCoverUrl(adghost.playInfo.getCoverUrl());
            info.setUrl(adghost.playInfo.getUrl());
            info.setCoverPath(adghost.playInfo.getCoverPath());
            info.setCacheKey(adghost.playInfo.getCacheKey());
            info.setState(adghost.playInfo.getState());
            info.setBufferSize(adghost.playInfo.getBufferSize());
            info.setMode(adghost.playInfo.getMode());
            info.setPlayFlag(adghost.playInfo.getPlayFlag());
            info.setRatio(adghost.playInfo.getRatio());
            info.setDurationLimit(adghost.playInfo.getDurationLimit());
        }

        // Live overrides: the URL and cover come from the live config, the cache key is the URL's
        // MD5, size is -1, buffer size is 0, mode is 1 and duration comes from the live config.
        if (AdLiveMetrics.isLiveSupported(model)) {
            info.setCoverUrl(AdPlayConfig.getAppName(model));
            info.setUrl(AdPlayConfig.getImageUrl(model));
            info.setCacheKey(FileHashUtils.md5(AdPlayConfig.getImageUrl(model)));
            info.setSize(-1L);
            info.setDuration((double) AdPlayConfig.getDuration(model));
            info.setBufferSize(0);
            info.setMode(1);
        }

        // Media-info overrides run after the live ones and win on shared fields. Duration is the
        // media duration × (count + 1) without int truncation, so 10.5 with count 1 gives 21.0,
        // unlike getVideoDuration. The duration limit is copied here but not in
        // getOrCreatePlayInfo.
        if (AdTypeUtils.usesMediaInfo(model)) {
            info.setUrl(adghost.adInfo.getUrl());
            info.setMode(0);
            info.setBufferSize(0);
            info.setCacheKey(adghost.adInfo.getFileHash());
            info.setSize(adghost.adInfo.getSize());
            info.setDurationLimit(adghost.adInfo.getDurationLimit());
            info.setDuration(adghost.adInfo.getDuration() * (adghost.adInfo.getCount() + 1));
        }

        // Page category 2 always replaces the URL and source URL with the landing and deeplink
        // URLs. Category 1 does so only when the URL is still empty after the earlier overrides,
        // and category 0 never does.
        if (TrackingInfo.isEnabled(model)) {
            boolean missingUrl = TextUtils.isEmpty(info.getUrl()) && pageCategory == 1;
            if (pageCategory == 2 || missingUrl) {
                info.setUrl(TrackingInfo.getLandingUrl(model));
                info.setSourceUrl(TrackingInfo.getDeeplinkUrl(model));
            }
        }

        return info;
    }

    /**
     * Page category 0 means the TrackingInfo replacement never applies.
     */
    public static VideoInfo buildDefaultVideoInfo(AdModel model) {
        return buildVideoInfo(model, 0);
    }

    /**
     * Returns the stored playInfo when it exists. Otherwise it returns null unless the ad uses
     * media info with a media type other than 3. In that case it builds a play description from
     * adInfo and stores it in the holder, so later calls return that same object.
     */
    public static VideoInfo getOrCreatePlayInfo(AdModel model) {
        AdVideoParams adghost = getHolder(model);
        if (adghost == null) return null;

        VideoInfo back = adghost.playInfo;
        if (back != null) {
            return back;
        }

        if (AdTypeUtils.usesMediaInfo(model) &&
                model.getMediaType() == 3) {
            return back;
        }

        if (!AdTypeUtils.usesMediaInfo(model))
            return adghost.playInfo;


        // At this point playInfo is null, media info is in use and the media type is not 3. Width,
        // height and cover stay at their defaults.
        VideoInfo info = new VideoInfo();

        if (AdTypeUtils.usesMediaInfo(model)) {
            info.setUrl(adghost.adInfo.getUrl());
            info.setMode(0);
            info.setBufferSize(0);
            info.setCacheKey(adghost.adInfo.getFileHash());
            info.setSize(adghost.adInfo.getSize());
            // Same repeat formula as buildVideoInfo: duration 8 with count 2 gives 24.
            info.setDuration(adghost.adInfo.getDuration() * (adghost.adInfo.getCount() + 1));
        }

        // Caching here means getVideoWidth, isVideoReady and similar getters now read this
        // synthesized object instead of taking their null branch.
        adghost.playInfo = info;
        return info;
    }

    /** How long a live stream may take to start, in ms: the live config's duration (seconds). */
    public static double getLiveTimeout(AdModel model) {
        return AdPlayConfig.getDuration(model) * 1000.0;
    }

    /** The size in bytes of the ad's video file, 0 when the ad has no play info. */
    public static long getVideoFileSize(AdModel model) {
        VideoInfo info = getOrCreatePlayInfo(model);
        return info == null ? 0 : info.getSize();
    }

    /**
     * Null when there is no holder or no preload object was parsed.
     */
    public static VideoInfo getPreloadInfo(AdModel model) {
        AdVideoParams adghost = getHolder(model);
        if (adghost == null) return null;

        return adghost.preloadInfo;
    }

    /**
     * Null when there is no holder or no media-metrics record. Callers on the media-info paths use
     * the result without a null check.
     */
    public static MediaMetrics getAdVideoInfo(AdModel model) {
        AdVideoParams adghost = getHolder(model);
        if (adghost == null) return null;

        return adghost.adInfo;
    }

    /**
     * Mutates the model before choosing a directory: drag distance drops to 0 when it is 1 and
     * dragging is disabled, and always for media-info ads. Both the cache engine and the
     * VideoConfig then see the adjusted value. Types 1 to 4 pick the media, video, image or ad
     * directory, and any other type uses a fixed fallback path.
     */
    public static VideoConfig createVideoRequest(int type, AdModel model, int pageSource) {
        if (model.getDragDistance() == 1 && !SdkConstants.isDragEnabled()) {
            model.setDragDistance(0);
        }

        if (AdTypeUtils.usesMediaInfo(model)) {
            model.setDragDistance(0);
        }

        String path;
        switch (type) {
            case 1:
                path = VideoCacheDirs.getEngine(model.getDragDistance()).getMediaDir();
                break;
            case 2:
                path = VideoCacheDirs.getEngine(model.getDragDistance()).getVideoDir();
                break;
            case 3:
                path = VideoCacheDirs.getEngine(model.getDragDistance()).getImageDir();
                break;
            case 4:
                path = VideoCacheDirs.getEngine(model.getDragDistance()).getAdDir();
                break;
            default:
                path = decrypt_string.decrypt(new int[]{15821});
                break;
        }

        // pageSource becomes buildVideoInfo's page category, so it controls whether TrackingInfo
        // URLs replace the video URL.
        VideoConfig config = new VideoConfig(path, buildVideoInfo(model, pageSource),
                getPreloadInfo(model), model.getDragDistance(), model.getDialogShowCount());
        config.setQuality(model.getOrientationMode());
        return config;
    }

    /**
     * Page source 0, so no TrackingInfo URL replacement happens.
     */
    public static VideoConfig createVideoRequest(int type, AdModel model) {
        return createVideoRequest(type, model, 0);
    }

    /**
     * Every static helper resolves its holder here, so a null model takes the same path as a model
     * without video params.
     */
    private static AdVideoParams getHolder(AdModel model) {
        if (model == null) return null;
        return model.getVideoParams();
    }
}
