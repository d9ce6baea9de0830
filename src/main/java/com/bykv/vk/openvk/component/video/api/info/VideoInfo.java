/*
 * Holds one video's descriptive data and loading settings as plain mutable fields, with a few
 * derived reads. getCacheKey fills in the key from the URL when it is first needed and keeps it.
 * getBufferSize caps the stored preload range by the file size, and parseResolution turns the
 * resolution text into a pair of numbers. toJson gathers the getters' values into one JSONObject,
 * so it reports the derived cache key and the capped buffer size rather than the raw fields, and
 * calling it stores a cache key as a side effect. isFullMode, isIdle and isPreloaded test mode,
 * state and playFlag against fixed values.
 */
package com.bykv.vk.openvk.component.video.api.info;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.bykv.vk.openvk.component.video.api.log.HashUtil;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 视频对象封装
 */
public class VideoInfo {
    /**
     * 视频名称
     */
    private String title;
    /**
     * 视频地址
     */
    private String url;
    /**
     * 视频类型
     */
    private String mimeType;
    /**
     * 编码
     */
    private String encoding;
    /**
     * 缓存码
     */
    private String cacheKey;
    /**
     * 分辨率
     */
    private String resolution;
    /**
     * 时长
     */
    private double duration;
    /**
     * 速度
     */
    private float speed = -1;
    /**
     * 预加载个数
     */
    private int preloadCount = 0;
    /**
     * 错误计数
     */
    private int errorCount = 0;
    /**
     * 状态
     */
    private int state = 0;
    /**
     * 模式
     */
    private int mode = 0;
    /**
     * 缓存预加载范围，默认300k
     */
    private int bufferSize = 300 * 1024;
    /**
     * No method in this class assigns it, so getPriority and toJson report the initial 1.
     */
    private int priority = 1;
    private int frameCount;
    /**
     * 文件大小
     */
    private long size;
    /**
     * 宽高比
     */
    private double ratio;
    /**
     * 视频宽
     */
    private int width;
    /**
     * 视频高
     */
    private int height;
    /**
     * 视频方向
     */
    private int orientation;

    /**
     * 获取视频方向，0默认
     */
    public int getOrientation() {
        return orientation;
    }

    /**
     * 设置视频方向
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * 获取视频高
     */
    public int getHeight() {
        return height;
    }

    /**
     * 设置视频高
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 获取视频宽
     */
    public int getWidth() {
        return width;
    }

    /**
     * 设置视频宽
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * 获取视频帧数
     */
    public int getFrameCount() {
        return frameCount;
    }

    /**
     * 获取文件大小
     */
    public long getSize() {
        return size;
    }

    /**
     * 设置文件大小
     */
    public void setSize(long size) {
        this.size = size;
    }

    /**
     * 获取比例
     */
    public double getRatio() {
        return ratio;
    }

    /**
     * 设置比例
     */
    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    /**
     * 获取视频时长
     */
    public double getDuration() {
        return duration;
    }

    /**
     * 设置视频时长
     */
    public void setDuration(double duration) {
        this.duration = duration;
    }

    /**
     * 获取视频播放速度
     */
    public float getSpeed() {
        return speed;
    }

    /**
     * 设置视频播放速度
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * 获取视频分辨率
     */
    public String getResolution() {
        return resolution;
    }

    /**
     * 设置视频分辨率
     */
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * 解析视频分辨率，并返回对应的宽高，解析失败返回null
     */
    public int[] parseResolution() {
        // The separator comes from decrypt_string. The text before its first occurrence becomes
        // the first number, and the text from one character after that position becomes the
        // second.
        String separator = decrypt_string.decrypt(new int[]{63056, 40});
        // Every failure lands in the catch: a null resolution, a missing separator (indexOf gives
        // -1, so substring(0, -1) throws), or a part that is not an integer, such as empty text
        // when the separator is the first character.
        try {
            int index = resolution.indexOf(separator);
            String first = resolution.substring(0, index).trim();
            String second = resolution.substring(index + 1).trim();
            // Both parts are trimmed first, so spaces around the separator are accepted. The pair
            // keeps the order of the text, with the first value at index 0.
            return new int[]{Integer.parseInt(first), Integer.parseInt(second)};
        } catch (Throwable e) {
            VideoLogger.error(decrypt_string.decrypt(new int[]{6630, 176, 143, 130, 131, 137, 175, 136, 128, 137}),
                    decrypt_string.decrypt(new int[]{23942, 225, 227, 242, 209, 239, 226, 242, 238, 199, 232, 226, 206,
                            227, 239, 225, 238, 242, 166, 227, 244, 244, 233, 244}), e);
        }
        // null is the only failure result and no exception escapes, so callers must check for null
        // before reading the array.
        return null;
    }

    /**
     * 获取视频标题，即视频名称
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置视频标题，即视频名称
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取视频地址
     */
    public String getUrl() {
        return url;
    }

    /**
     * 设置视频地址
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取视频类型
     */
    public String getMimeType() {
        return mimeType;
    }

    /**
     * 设置视频类型
     */
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    /**
     * 获取缓存码，为空时由视频地址生成
     */
    public String getCacheKey() {
        // The key is derived lazily. A null or empty key is replaced by a hash of the current url
        // and stored, so later calls return that same key even after setUrl changes the address,
        // until setCacheKey stores an empty value again.
        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey = HashUtil.hash(url);
        }
        return cacheKey;
    }

    /**
     * 设置缓存码
     */
    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * 获取缓存区大小，小于0时默认是300K，且不超过文件大小
     */
    public int getBufferSize() {
        // Only a negative stored value is reset, and the reset is written back to the field. A
        // stored 0 is kept and yields 0.
        if (bufferSize < 0) {
            bufferSize = 300 * 1024;
        }
        // The clamped value is returned and the field keeps its value. With size 1 MB the default
        // gives 307200, and with size 100000 it gives 100000. While size is still 0 it gives 0, and
        // the stored value applies again once a larger size is set.
        if (bufferSize > size) {
            return (int) size;
        }
        return bufferSize;
    }

    /**
     * 设置缓存区大小
     */
    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    /**
     * 获取状态
     */
    public int getState() {
        return state;
    }

    /**
     * 设置状态
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * 获取模式
     */
    public int getMode() {
        return mode;
    }

    /**
     * 设置模式
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 把对象转成Json对象
     */
    public JSONObject toJson() {
        // The keys come from decrypt_string calls, and the values are read through the getters.
        // Because of this, the cache key is created here if it is missing, and the buffer size
        // written is the capped one.
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{59827, 208, 220, 197, 214, 193, 236, 219, 214, 218, 212, 219,
                    199}), getHeight());
            json.put(decrypt_string.decrypt(new int[]{15577, 186, 182, 175, 188, 171, 134, 172, 171, 181}),
                    getTitle());
            json.put(decrypt_string.decrypt(new int[]{39710, 125, 113, 104, 123, 108, 65, 105, 119, 122, 106, 118}),
                    getWidth());
            json.put(decrypt_string.decrypt(new int[]{9807, 42, 33, 43, 44, 46, 61, 43}), getMimeType());
            json.put(decrypt_string.decrypt(new int[]{36754, 244, 251, 254, 247, 205, 250, 243, 225, 250}),
                    getCacheKey());
            json.put(decrypt_string.decrypt(new int[]{21344, 18, 5, 19, 15, 12, 21, 20, 9, 15, 14}),
                    getResolution());
            json.put(decrypt_string.decrypt(new int[]{49716, 71, 93, 78, 81}), getSize());
            // JSONObject.put throws for a NaN or infinite double. A NaN ratio therefore stops the
            // puts at this point, and every later key, including speed and duration, is missing
            // from the returned object.
            json.put(decrypt_string.decrypt(new int[]{38068, 194, 221, 208, 209, 219, 235, 208, 193, 198, 213, 192,
                    221, 219, 218}), getRatio());
            json.put(decrypt_string.decrypt(new int[]{11563, 93, 66, 79, 78, 68, 116, 94, 89, 71}), getUrl());
            json.put(decrypt_string.decrypt(new int[]{5878, 134, 154, 151, 143, 151, 148, 154, 147, 169, 146, 153,
                    129, 152, 154, 153, 151, 146, 169, 131, 132, 154}), getEncoding());
            json.put(decrypt_string.decrypt(new int[]{28891, 178, 189, 132, 171, 183, 186, 162, 186, 185, 183, 190,
                    132, 183, 180, 186, 191, 178, 181, 188, 132, 168, 179, 180, 172}), getPreloadCount());
            json.put(decrypt_string.decrypt(new int[]{29723, 105, 126, 118, 116, 109, 126, 68, 119, 116, 122, 127,
                    114, 117, 124, 68, 107, 122, 124, 126, 68, 111, 98, 107, 126}), getErrorCount());
            json.put(decrypt_string.decrypt(new int[]{16725, 51, 52, 57, 57, 55, 52, 54, 62, 10, 48, 59, 49, 54, 52,
                    39, 49, 10, 63, 32, 49, 50, 48}), getOrientation());
            json.put(decrypt_string.decrypt(new int[]{29742, 88, 71, 74, 75, 65, 113, 94, 92, 75, 66, 65, 79, 74,
                    113, 93, 71, 84, 75}), getBufferSize());
            json.put(decrypt_string.decrypt(new int[]{15395, 81, 70, 84, 66, 81, 71, 124, 85, 74, 71, 70, 76, 124,
                    64, 66, 64, 75, 70, 71, 124, 87, 90, 83, 70}), getState());
            json.put(decrypt_string.decrypt(new int[]{4725, 16, 13, 16, 22, 0, 1, 16, 42, 22, 20, 22, 29, 16, 17, 42,
                    1, 12, 5, 16}), getMode());
            json.put(decrypt_string.decrypt(new int[]{37750, 19, 24, 18, 21, 23, 4, 18, 41, 4, 19, 24, 18, 19, 4}),
                    getFrameCount());
            json.put(decrypt_string.decrypt(new int[]{48229, 23, 0, 21, 9, 4, 28, 58, 17, 12, 8, 0}),
                    getPriority());
            json.put(decrypt_string.decrypt(new int[]{49402, 138, 150, 155, 131, 165, 137, 138, 159, 159, 158, 165,
                    136, 155, 142, 147, 149}), getSpeed());
            // Duration is written only when it is positive. The default 0, negative values and NaN
            // all leave the key out, since NaN > 0 is false.
            if (getDuration() > 0) {
                json.put(decrypt_string.decrypt(new int[]{30953, 154, 157, 136, 155, 157}), getDuration());
            }
        } catch (Exception e) {
            // 任一字段写入失败时返回已写入的部分
        }
        return json;
    }

    /**
     * 获取预加载个数
     */
    public int getPreloadCount() {
        return preloadCount;
    }

    /**
     * 获取错误次数
     */
    public int getErrorCount() {
        return errorCount;
    }

    /**
     * 模式是否为1
     */
    public boolean isFullMode() {
        // Any mode other than 1, including the default 0, counts as not full.
        return mode == 1;
    }

    /**
     * 视频是否空闲，即状态为0
     */
    public boolean isIdle() {
        // A new object reads as idle because state starts at 0.
        return state == 0;
    }

    /**
     * 视频加载的优先级
     */
    public int getPriority() {
        return priority;
    }


    /** The ad video's source (the page it came from). */
    private String sourceUrl;
    private String coverUrl;
    /** The cover image's local file. */
    private String coverPath;
    /** The longest the video plays, in seconds; -1 for no limit. */
    private double durationLimit = -1;
    /** 1 once the video is preloaded. */
    private int playFlag;

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public double getDurationLimit() {
        return durationLimit;
    }

    public void setDurationLimit(double durationLimit) {
        this.durationLimit = durationLimit;
    }

    public int getPlayFlag() {
        return playFlag;
    }

    public void setPlayFlag(int playFlag) {
        this.playFlag = playFlag;
    }

    /**
     * Only the exact value 1 counts. The default 0 and every other flag value read as not
     * preloaded.
     */
    public boolean isPreloaded() {
        return playFlag == 1;
    }
}
