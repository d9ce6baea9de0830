/*
 * Keeps process-wide video loading limits in static fields, which updateConfig overwrites from a
 * JSON object and the getters read back. init passes the context to VideoInitializer and, on SDK
 * levels below API 23, also calls VideoCacheManager.getInstance. One static listener is stored by
 * setListener and invoked by notifyListener, and each new call to setListener replaces the
 * previous listener.
 */
package com.bykv.vk.openvk.component.video.config;

import android.content.Context;
import android.os.Build;

import com.bykv.vk.openvk.component.video.api.callback.VideoConfigListener;
import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.bykv.vk.openvk.component.video.api.log.VideoInitializer;
import com.bykv.vk.openvk.component.video.cache.proxy.VideoCacheManager;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 视频数据控制类
 */
public class VideoConfig {
    /**
     * 预加载个数
     */
    public static int prefetchCount = 10;
    /**
     * 缓存区
     */
    public static int bufferCount = 10;
    /**
     * 内存大小
     */
    public static int memoryLimit = 10;
    /**
     * 最大失败次数
     */
    public static int maxRetry = 10;
    /**
     * 监听器
     */
    private static VideoConfigListener listener;

    /**
     * 初始化处理
     */
    public static void init(Context context) {
        VideoInitializer.init(context);
        // The cache manager is touched here only below API 23 (Android 6.0). From API 23 on, init
        // does not call it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            VideoCacheManager.getInstance();
        }
    }

    /**
     * 更新配置，小于0的值恢复为默认值10
     */
    public static void updateConfig(JSONObject json) {
        String tag = decrypt_string.decrypt(new int[]{56003, 142, 166, 167, 170, 162, 128, 172, 173, 165, 170, 164});
        // A null object leaves every limit unchanged.
        if (json == null) return;
        try {
            // optInt gives 10 when the key is missing or its value cannot be read as a number. An
            // empty object therefore resets all four limits to 10 instead of keeping their current
            // values.
            prefetchCount = json.optInt(decrypt_string.decrypt(new int[]{35849, 122, 121, 101, 104, 122, 97}), 10);
            bufferCount = json.optInt(decrypt_string.decrypt(new int[]{41815, 37, 50, 32, 54, 37, 51}), 10);
            memoryLimit = json.optInt(decrypt_string.decrypt(new int[]{62519, 85, 69, 86, 89, 83}), 10);
            maxRetry = json.optInt(decrypt_string.decrypt(new int[]{39027, 28, 7, 27, 22, 1}), 10);
            // Negative values fall back to 10 while 0 is kept, so -3 becomes 10 and 0 stays 0,
            // which lets a limit be set to zero.
            if (prefetchCount < 0) prefetchCount = 10;
            if (bufferCount < 0) bufferCount = 10;
            if (memoryLimit < 0) memoryLimit = 10;
            if (maxRetry < 0) maxRetry = 10;
            VideoLogger.infoVerbose(tag,
                    decrypt_string.decrypt(new int[]{44101, 54, 53, 41, 36, 54, 45, 120}), prefetchCount,
                    decrypt_string.decrypt(new int[]{64124, 80, 14, 25, 11, 29, 14, 24, 65}), bufferCount,
                    decrypt_string.decrypt(new int[]{31481, 213, 155, 139, 152, 151, 157, 196}), memoryLimit,
                    decrypt_string.decrypt(new int[]{19718, 42, 105, 114, 110, 99, 116, 59}), maxRetry);
        } catch (Throwable e) {
            // Fields assigned before the failure keep their new values, and the error is only
            // logged.
            VideoLogger.error(tag, e.getMessage());
        }
    }

    /**
     * 设置监听器
     */
    public static void setListener(VideoConfigListener listener) {
        VideoConfig.listener = listener;
    }

    /**
     * 通知监听
     */
    public static void notifyListener() {
        // Reading the field once into a local keeps the null check and the call on the same
        // listener, even if setListener runs between them.
        VideoConfigListener listener = VideoConfig.listener;
        if (listener != null) listener.onNotify();
    }

    /**
     * 获取预加载个数
     */
    public static int getPrefetchCount() {
        return prefetchCount;
    }

    /**
     * 获取缓存区
     */
    public static int getBufferCount() {
        return bufferCount;
    }

    /**
     * 获取内存大小
     */
    public static int getMemoryLimit() {
        return memoryLimit;
    }

    /**
     * 获取最大失败次数
     */
    public static int getMaxRetry() {
        return maxRetry;
    }
}
