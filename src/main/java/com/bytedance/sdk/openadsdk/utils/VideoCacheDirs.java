/*
 * Resolves the SDK's cache base directory and hands out two lazily created FileCacheManager
 * instances rooted there. getBaseDir reads the storage type from settings on first use, creates
 * the matching directory through CacheDirUtils and caches its absolute path in baseDirPath. The
 * engines, child paths and cache root path all go through getBaseDir. getEngineInfo instead builds
 * throwaway managers for types 1 and 0 and returns their directory paths. getCacheSizes returns a
 * fixed table of eight values.
 */
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.CacheDirUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig;
import com.bykv.vk.openvk.component.video.api.cache.VideoCacheStorage;
import com.bykv.vk.openvk.component.video.cache.storage.FileCacheManager;
import com.common.decrypt_string;

import java.io.File;

public class VideoCacheDirs {
    private static String sdkDirPath;
    private static String staticDirPath;
    /**
     * volatile, so the double-checked locking in getVideoEngine publishes only a fully set-up
     * engine.
     */
    public static volatile VideoCacheStorage videoEngine;
    /**
     * Once non-empty it is returned as is, so a value assigned before first use replaces the
     * settings-based lookup.
     */
    public static String baseDirPath;
    public static volatile VideoCacheStorage preloadEngine;
    /**
     * Starts at 1 and is refreshed from settings only when getBaseDir computes the path, so
     * getStorageType reports 1 until then.
     */
    private static int storageType = 1;

    private static VideoCacheStorage getVideoEngine() {
        if (videoEngine == null) {
            synchronized (VideoCacheDirs.class) {
                // The second check under the class lock stops two threads from both building an
                // engine. The field is assigned only after setRootDir and cleanOldFiles have run.
                if (videoEngine == null) {
                    VideoCacheStorage engine = new FileCacheManager();
                    engine.setRootDir(getBaseDir());
                    engine.cleanOldFiles();
                    videoEngine = engine;
                }
            }
        }
        return videoEngine;
    }

    private static VideoCacheStorage getPreloadEngine() {
        if (preloadEngine == null) {
            synchronized (VideoCacheDirs.class) {
                if (preloadEngine == null) {
                    VideoCacheStorage engine = new FileCacheManager();
                    // The preload engine uses the same root directory as the video engine.
                    engine.setRootDir(getBaseDir());
                    engine.cleanOldFiles();
                    preloadEngine = engine;
                }
            }
        }
        return preloadEngine;
    }

    private static String getBaseDir() {
        // There is no locking here, so concurrent first calls may each run prepareCacheDir.
        if (!TextUtils.isEmpty(baseDirPath)) {
            return baseDirPath;
        }
        storageType = SdkContext.getSettings().getStorageType();
        baseDirPath = prepareCacheDir(storageType);
        return baseDirPath;
    }

    private static String prepareCacheDir(int storageType) {
        Context context = SdkContext.getContext();
        String processTag = decrypt_string.decrypt(new int[]{5621, 129, 129, 170, 148, 145});
        String tag = decrypt_string.decrypt(new int[]{50125, 142, 172, 174, 165, 168, 137, 164, 191, 142, 162, 163, 190, 185, 172, 163, 185, 190});
        File resultDir = null;
        // Type 1 selects the primary directory; any other value, including 0, selects the
        // secondary one.
        if (storageType == 1) {
            LogUtils.log(tag, decrypt_string.decrypt(new int[]{56282, 103589, 110322, 100959, 84786, 98434, 101234}));
            resultDir = CacheDirUtils.getPrimaryDir(context, MultiProcessConfig.isMultiProcess(), processTag);
        } else {
            LogUtils.log(tag, decrypt_string.decrypt(new int[]{51220, 100203, 113980, 102658, 88316, 103244, 104636}));
            resultDir = CacheDirUtils.getSecondaryDir(context, MultiProcessConfig.isMultiProcess(), processTag);
        }
        // A plain file at the target path is deleted so mkdirs can create the directory there.
        // Neither result is checked.
        if (resultDir.isFile()) {
            resultDir.delete();
        }
        if (!resultDir.exists()) {
            resultDir.mkdirs();
        }
        return resultDir.getAbsolutePath();
    }

    public static VideoCacheStorage getEngine(int i) {
        // 1 selects the preload engine; every other value gets the video engine.
        if (i == 1) {
            return getPreloadEngine();
        }
        return getVideoEngine();
    }

    public static String getCacheRootPath() {
        return getBaseDir() + File.separator + decrypt_string.decrypt(new int[]{55196, 234, 245, 248, 249, 243, 195, 254, 238, 253, 242, 248});
    }

    public static String[] getEngineInfo() {
        // Both directories are created, whatever type is configured, and baseDirPath is neither
        // read nor changed.
        String commonDir = prepareCacheDir(1);
        FileCacheManager commonCache = new FileCacheManager();
        commonCache.setRootDir(commonDir);
        String sdkDir = prepareCacheDir(0);
        FileCacheManager sdkCache = new FileCacheManager();
        sdkCache.setRootDir(sdkDir);
        // Order: the media, video, image and ad directories of the type-1 manager, then the same
        // four for the type-0 manager.
        return new String[]{commonCache.getMediaDir(), commonCache.getVideoDir(), commonCache.getImageDir(), commonCache.getAdDir(), sdkCache.getMediaDir(), sdkCache.getVideoDir(), sdkCache.getImageDir(), sdkCache.getAdDir()};
    }

    public static int getStorageType() {
        return storageType;
    }

    public static String getChildPath(String name) {
        return getBaseDir() + File.separator + name;
    }

    public static String getTempDirPath() {
        // Cached after the first call, so it keeps the base directory that was in effect then.
        if (staticDirPath == null) {
            staticDirPath = getChildPath(decrypt_string.decrypt(new int[]{14772, 199, 196, 216, 213, 199, 220, 235, 221, 217, 213, 211, 209}));
        }
        return staticDirPath;
    }

    public static String getSubDirPath() {
        if (sdkDirPath == null) {
            sdkDirPath = getChildPath(decrypt_string.decrypt(new int[]{64611, 10, 14, 2, 4, 6}));
        }
        return sdkDirPath;
    }

    public static long[] getCacheSizes() {
        // A new array is built on each call. Each value is a multiple of 1048576: 10, 20, 30 and
        // 20 times it, with the same four repeated in slots 4 to 7.
        long[] sizes = new long[8];
        sizes[0] = 10485760;
        sizes[1] = 20971520;
        sizes[2] = 31457280;
        sizes[3] = 20971520;
        sizes[4] = 10485760;
        sizes[5] = 20971520;
        sizes[6] = 31457280;
        sizes[7] = 20971520;
        return sizes;
    }
}
