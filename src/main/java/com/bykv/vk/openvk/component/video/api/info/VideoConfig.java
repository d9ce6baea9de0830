/*
 * Describes one video to be played: an origin VideoInfo, an optional cache VideoInfo, play and
 * source types, buffering sizes, timeouts and free-form extras. Most media getters (duration, file
 * size, speed, path, md5, width, height, preload state) first call isLocalReady. They read the
 * cache info when it is usable, otherwise the origin info, and fall back to a default when the
 * origin is null. That makes isLocalReady, which depends on sourceType, playType and the global
 * VideoContext mode, the switch for every such read. Extras live in a HashMap guarded by
 * synchronized methods, and extraJson is a separate JSON bag read by the getExtra* methods.
 */
package com.bykv.vk.openvk.component.video.api.info;

import android.os.Build;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.VideoContext;
import com.common.decrypt_string;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Video configuration holder
 */
public class VideoConfig implements Serializable {

    /**
     * Stores both infos as given, and either may be null. A sourceType of 1 together with a cache
     * info that has a URL is what first lets isLocalReady choose the cache.
     */
    public VideoConfig(String id, VideoInfo originInfo, VideoInfo cacheInfo, int preferredPlayType, int preferredSourceType) {
        videoId = id;
        originVideoInfo = originInfo;
        cacheVideoInfo = cacheInfo;
        playType = preferredPlayType;
        sourceType = preferredSourceType;
    }

    /**
     * Starts empty and is reached only through getExtraJson. Until a caller fills it through that
     * reference, getExtraInt returns 0 and getExtraString returns "".
     */
    private JSONObject extraJson = new JSONObject();


    // basic resource info
    private String videoId;
    private VideoInfo originVideoInfo;
    private VideoInfo cacheVideoInfo;
    private List<String> urls;

    // buffering
    private int bufferSize = 200 * 1024;
    private int preloadSize = 0;
    private int playOrder = 0;
    /**
     * In isLocalReady, a playType of 1 is what allows cache playback outside mode 2. getEngineType
     * returns this value unchanged.
     */
    private int playType = 0;

    private int sourceType = 0;

    // extra-parameter approach
    public final HashMap<String, Object> extras = new HashMap<>();

    // autoplay
    private boolean autoPlay;
    private boolean muted;

    private String placementId;
    private int bitrate;
    /**
     * setUrl writes this public field, but getUrl returns getFilePath, so this value is not what
     * getUrl reports.
     */
    public String url;
    /**
     * Used only as a fallback: getWidth returns it only when there is no active info.
     */
    public int width;
    private int quality;
    private String cacheKey;
    private int maxRetries;
    private long lastModified;

    // request timeouts
    private int connectTimeout = 10000;
    /**
     * Each timeout defaults to 10000 and is stored and returned with no range check.
     */
    private int readTimeout = 10000;
    private int writeTimeout = 10000;

    private int priority = 0;

    public JSONObject getExtraJson() {
        return extraJson;
    }

    /**
     * optInt returns 0 when the key is missing or its value can't be read as an int.
     * getExtraIntOrDefault does the same lookup with the same fallback.
     */
    public int getExtraInt() {
        return extraJson.optInt(decrypt_string.decrypt(new int[]{}), 0);
    }

    public int getExtraIntOrDefault() {
        return extraJson.optInt(decrypt_string.decrypt(new int[]{}), 0);
    }

    public String getExtraString() {
        return extraJson.optString(decrypt_string.decrypt(new int[]{}));
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    /**
     * Returns the chosen info's getBufferSize() value, taken from the cache info when isLocalReady
     * is true and otherwise from the origin. It returns 0 when the origin is null.
     */
    public int getDuration() {
        if(isLocalReady()){
            return cacheVideoInfo.getBufferSize();
        }
        return originVideoInfo != null ? originVideoInfo.getBufferSize() : 0;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCacheKey(String key) {
        cacheKey = key;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public long getFileSize() {
        if(isLocalReady()){
            return cacheVideoInfo.getSize();
        }
        return originVideoInfo != null ? originVideoInfo.getSize() : 0;
    }

    /**
     * Unlike the other getters, a null origin gives true here rather than a default of zero or
     * null.
     */
    public boolean isPreloadable() {
        if(isLocalReady()){
            return cacheVideoInfo.isIdle();
        }
        return originVideoInfo == null || originVideoInfo.isIdle();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Whether the cached video info is used and available
     */
    public boolean isLocalReady() {

        // Cache use needs all three conditions: sourceType is 1, a cache info exists, and its URL
        // is not empty. In VideoContext mode 2 only the SDK level then counts (API 26, O, and
        // above); in any other mode playType must be 1. Example: sourceType 1, cache URL set, mode
        // 2 and SDK 25 gives false, so the origin info is used.
        if (sourceType == 1
                && cacheVideoInfo != null
                && !TextUtils.isEmpty(cacheVideoInfo.getUrl())) {

            if (VideoContext.getMode() == 2) {
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
            } else {
                return playType == 1;
            }
        }

        return false;
    }

    public float getSpeed() {
        if(isLocalReady()){
            return cacheVideoInfo.getSpeed();
        }
        // -1 stands for no usable speed here, while the other getters default to 0 or null.
        return originVideoInfo != null ? originVideoInfo.getSpeed() : -1;
    }

    public String getFilePath() {
        if(isLocalReady()){
            return cacheVideoInfo.getUrl();
        }
        return originVideoInfo != null ? originVideoInfo.getUrl() : null;
    }

    public String getMd5() {
        if(isLocalReady()){
            return cacheVideoInfo.getCacheKey();
        }
        return originVideoInfo != null ? originVideoInfo.getCacheKey() : null;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    /**
     * putExtra, getExtra and putParams all synchronize on this config instance.
     */
    public synchronized void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public synchronized Object getExtra(String key) {
        return extras.get(key);
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Returns the origin info directly, without the isLocalReady check the media getters apply.
     */
    public VideoInfo getPrimaryInfo() {
        return originVideoInfo;
    }

    public VideoInfo getFallbackInfo() {
        return cacheVideoInfo;
    }

    /**
     * Returns null only when the cache is not usable and there is no origin info.
     */
    public VideoInfo getActiveInfo() {
        if (isLocalReady()) {
            return cacheVideoInfo;
        }
        return originVideoInfo != null ? originVideoInfo : null;
    }

    private long startPosition;
    private String tag;
    private com.bykv.vk.openvk.component.video.api.model.VideoExtra videoExtra;

    /** The address the player plays: the active info's URL or file. */
    public String getUrl() {
        return getFilePath();
    }

    public int getWidth() {
        VideoInfo info = getActiveInfo();
        // When there is no active info, returns the width set by setWidth.
        return info != null ? info.getWidth() : width;
    }

    public int getHeight() {
        VideoInfo info = getActiveInfo();
        return info != null ? info.getHeight() : 0;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    /** The engine that plays this config: its play type (1 is the cache engine's). */
    public int getEngineType() {
        return playType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /** Whether the active video was preloaded whole. */
    public boolean isPreloadDone() {
        VideoInfo info = getActiveInfo();
        // False when there is no active info or when that info reports it was not preloaded.
        return info != null && info.isPreloaded();
    }

    public com.bykv.vk.openvk.component.video.api.model.VideoExtra getExtra() {
        return videoExtra;
    }

    public void setExtra(com.bykv.vk.openvk.component.video.api.model.VideoExtra extra) {
        videoExtra = extra;
    }

    /** Keeps an event's extra parameters under its key, as the reports read them with getExtra(key). */
    public void putParams(String key, java.util.Map<String, Object> params) {
        // Stores the map itself as the extra value, so later changes to params show through
        // getExtra(key).
        putExtra(key, params);
    }
}
