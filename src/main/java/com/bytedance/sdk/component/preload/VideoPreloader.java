/*
 * Preloads a video through TTVideoEngine and reports the result through callbacks, keeping
 * process-wide counters. load wraps a LoadCallback as a PreloadCallback and calls preload. preload
 * picks how many bytes to fetch, checks existing cache info to set the config's priority, and
 * builds a PreloaderURLItem whose listener turns engine keys 2, 3 and 5 into success, failure and
 * cancel callbacks. It then counts the submission and adds the task, with every counter update in
 * this class done while holding LOCK.
 */
package com.bytedance.sdk.component.preload;

import android.content.Context;

import com.bykv.vk.component.ttvideo.DataLoaderHelper;
import com.bykv.vk.component.ttvideo.IPreLoaderItemCallBackListener;
import com.bykv.vk.component.ttvideo.PreLoaderItemCallBackInfo;
import com.bykv.vk.component.ttvideo.PreloaderURLItem;
import com.bykv.vk.component.ttvideo.TTVideoEngine;
import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.loader.VideoLoader;
import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.bykv.vk.openvk.component.video.api.preload.IVideoPreload;
import com.common.decrypt_string;

public class VideoPreloader implements IVideoPreload, VideoLoader {
    /**
     * Static, so the counts are shared by every instance: readyCount counts key 2 results,
     * retryCount key 3, cancelCount key 5, and submittedCount tasks given to the engine.
     */
    public volatile static int readyCount = 0;
    public volatile static int cancelCount = 0;
    public volatile static int submittedCount = 0;
    public volatile static int retryCount = 0;
    private static Object LOCK = new Object();

    /** A preload as a load: success completes it, a failure or a cancel fails it. */
    @Override
    public void load(Context context, VideoConfig videoConfig, final LoadCallback callback) {
        // A null LoadCallback becomes a null PreloadCallback, so no notifications are sent; a
        // cancel reaches the caller as onFailed with a null message.
        preload(context, videoConfig, callback == null ? null : new PreloadCallback() {
            @Override
            public void onPreloadSuccess(VideoConfig config, int code) {
                callback.onComplete(config, code);
            }

            @Override
            public void onPreloadFail(VideoConfig config, int code, String message) {
                callback.onFailed(config, code, message);
            }

            @Override
            public void onPreloadCancel(VideoConfig config, int code) {
                callback.onFailed(config, code, null);
            }
        });
    }

    @Override
    public void preload(Context context, VideoConfig videoConfig, final PreloadCallback callback) {
        // The length starts from getDuration(); a preloadable config makes it Integer.MAX_VALUE,
        // the unbounded case, and a positive extra int overrides both, falling back to unbounded
        // once it reaches the file size. With extra int 500000 and file size 2000000, len is
        // 500000; with extra int 3000000 it becomes Integer.MAX_VALUE.
        long len = videoConfig.getDuration();
        if (videoConfig.isPreloadable()) {
            len = Integer.MAX_VALUE;
        }
        if (videoConfig.getExtraInt() > 0) {
            len = videoConfig.getExtraInt();
            if (len >= videoConfig.getFileSize()) {
                len = Integer.MAX_VALUE;
            }
        }
        // Cache info is looked up by md5 and video id; when it is null, nothing counts as cached
        // and dataLoaderFinished stays false.
        final DataLoaderHelper.DataLoaderCacheInfo dataLoaderCacheInfo = TTVideoEngine.getCacheInfoByFilePath(videoConfig.getMd5(), videoConfig.getVideoId());
        boolean dataLoaderFinished = false;
        VideoLogger.infoVerbose(decrypt_string.decrypt(new int[]{41064, 60, 60, 62, 1, 12, 13, 7, 56, 26, 13, 4, 7, 9, 12, 33, 5, 24}), decrypt_string.decrypt(new int[]{38323, 231, 231, 254, 214, 215, 218, 210, 227, 223, 210, 202, 214, 193, 147, 214, 203, 214, 208, 229, 218, 215, 214, 220, 227, 193, 214, 223, 220, 210, 215, 137, 147, 192, 220, 198, 193, 208, 214, 231, 202, 195, 214, 147, 142, 147}), 0, decrypt_string.decrypt(new int[]{39720, 8, 88, 90, 77, 68, 71, 73, 76, 123, 65, 82, 77, 8, 21, 8}), len);
        if (dataLoaderCacheInfo != null) {
            // Already cached up to the requested length (or the whole file when unbounded)
            if (len == Integer.MAX_VALUE) {
                // In the unbounded case, the cached prefix from byte zero must cover either the
                // configured file size or the media size the cache reports. A 2000000-byte file
                // with 2000000 bytes cached counts as finished.
                if (dataLoaderCacheInfo.mCacheSizeFromZero >= videoConfig.getFileSize() || dataLoaderCacheInfo.mCacheSizeFromZero >= dataLoaderCacheInfo.mMediaSize) {
                    dataLoaderFinished = true;
                }
            } else {
                // In the bounded case, the prefix must cover len: with len 500000, a 600000-byte
                // prefix counts as finished and a 400000-byte one does not.
                if (dataLoaderCacheInfo.mCacheSizeFromZero >= len) {
                    dataLoaderFinished = true;
                }
            }

            VideoLogger.infoVerbose(decrypt_string.decrypt(new int[]{31511, 67, 67, 65, 126, 115, 114, 120, 71, 101, 114, 123, 120, 118, 115, 94, 122, 103}), decrypt_string.decrypt(new int[]{24520, 156, 156, 133, 173, 172, 161, 169, 152, 164, 169, 177, 173, 186, 232, 173, 176, 173, 171, 158, 161, 172, 173, 167, 152, 186, 173, 164, 167, 169, 172, 242, 232, 171, 169, 171, 160, 173, 129, 166, 174, 167, 230, 165, 139, 169, 171, 160, 173, 155, 161, 178, 173, 142, 186, 167, 165, 146, 173, 186, 167, 232, 245, 232}), Long.valueOf(dataLoaderCacheInfo.mCacheSizeFromZero), decrypt_string.decrypt(new int[]{6920, 40, 107, 105, 107, 96, 109, 65, 102, 110, 103, 38, 101, 69, 109, 108, 97, 105, 91, 97, 114, 109, 40, 53, 40}), Long.valueOf(dataLoaderCacheInfo.mMediaSize), decrypt_string.decrypt(new int[]{42589, 125, 46, 50, 40, 47, 62, 56, 9, 36, 45, 56, 125, 96, 125}), Integer.valueOf(dataLoaderFinished ? 1 : 0));
        }
        // Priority becomes 1 when the cache already satisfies the request and 0 otherwise, and it
        // is set before the task is built and added.
        videoConfig.setPriority(dataLoaderFinished ? 1 : 0);
        // The md5 serves as the item key, the file path is its only URL, and len bounds how much
        // it fetches.
        PreloaderURLItem preloaderURLItem = new PreloaderURLItem(videoConfig.getMd5(), null, len
                , new String[]{videoConfig.getFilePath()}, videoConfig.getVideoId());
        preloaderURLItem.setCallBackListener(new IPreLoaderItemCallBackListener() {
            @Override
            public void preloadItemInfo(PreLoaderItemCallBackInfo preLoaderItemCallBackInfo) {
                // Holding LOCK serializes this listener across all preloads, so the increments and
                // the summary log line that follows read the counters together.
                synchronized (LOCK) {
                    if (preLoaderItemCallBackInfo != null) {
                        int key = preLoaderItemCallBackInfo.getKey();

                        VideoLogger.infoVerbose(decrypt_string.decrypt(new int[]{45709, 217, 217, 219, 228, 233, 232, 226, 221, 255, 232, 225, 226, 236, 233, 196, 224, 253}),
                                decrypt_string.decrypt(new int[]{15496, 220, 220, 197, 237, 236, 225, 233, 216, 228, 233, 241, 237, 250, 168, 237, 240, 237, 235, 222, 225, 236, 237, 231, 216, 250, 237, 228, 231, 233, 236, 178, 168, 235, 233, 228, 228, 234, 233, 235, 227, 168, 227, 237, 241, 168, 181}), key,
                                decrypt_string.decrypt(new int[]{51036, 124, 124, 58, 53, 48, 57, 20, 61, 47, 52, 124, 97}), videoConfig.getMd5());
                        // Keys other than 2, 3 and 5 are only logged and trigger neither a
                        // callback nor a counter change; the key itself is passed on as the
                        // callback code, so success always reports 2.
                        switch (key) {
                            case 2:
                                if (callback != null) {
                                    callback.onPreloadSuccess(videoConfig, preLoaderItemCallBackInfo.getKey());
                                }
                                readyCount++;
                                break;
                            case 3:
                                if (callback != null) {
                                    // A failure is counted in retryCount, and the caller receives
                                    // a fixed message string.
                                    callback.onPreloadFail(videoConfig, preLoaderItemCallBackInfo.getKey(), decrypt_string.decrypt(new int[]{20357, 224, 247, 247, 234, 247}));
                                }
                                retryCount++;
                                break;
                            case 5:
                                if (callback != null) {
                                    callback.onPreloadCancel(videoConfig, preLoaderItemCallBackInfo.getKey());
                                }
                                cancelCount++;
                                break;
                        }
                        // Logs submitted tasks against the sum of finished outcomes, followed by
                        // each outcome count.
                        VideoLogger.infoVerbose(decrypt_string.decrypt(new int[]{47135, 75, 75, 73, 118, 123, 122, 112, 79, 109, 122, 115, 112, 126, 123, 86, 114, 111}), decrypt_string.decrypt(new int[]{59943, 87, 85, 66, 75, 72, 70, 67, 110, 83, 66, 74, 110, 73, 65, 72, 29, 7, 7, 87, 85, 66, 115, 78, 74, 66, 7, 26, 7}), submittedCount, decrypt_string.decrypt(new int[]{32422, 134, 134, 197, 199, 202, 202, 196, 199, 197, 205, 134, 155}), (readyCount + retryCount + cancelCount), decrypt_string.decrypt(new int[]{26137, 57, 57, 122, 120, 117, 117, 123, 120, 122, 114, 43, 57, 36}), readyCount, decrypt_string.decrypt(new int[]{25968, 80, 80, 19, 17, 28, 28, 18, 17, 19, 27, 67, 77}), retryCount, decrypt_string.decrypt(new int[]{9903, 143, 143, 204, 206, 195, 195, 205, 206, 204, 196, 154, 143, 146}), cancelCount);
                    }
                }
            }
        });
        VideoLogger.infoVerbose(decrypt_string.decrypt(new int[]{23011, 183, 183, 181, 138, 135, 134, 140, 179, 145, 134, 143, 140, 130, 135, 170, 142, 147}), decrypt_string.decrypt(new int[]{17091, 151, 151, 142, 166, 167, 170, 162, 147, 175, 162, 186, 166, 177, 227, 166, 187, 166, 160, 149, 170, 167, 166, 172, 147, 177, 166, 175, 172, 162, 167, 227, 176, 183, 162, 177, 183, 249, 227, 165, 170, 175, 166, 141, 162, 174, 166, 227, 254, 227}), videoConfig.getMd5(), decrypt_string.decrypt(new int[]{35623, 7, 82, 85, 75, 7, 26}), videoConfig.getFilePath(), decrypt_string.decrypt(new int[]{15953, 113, 56, 34, 25, 99, 103, 100, 108}), Boolean.valueOf(videoConfig.isLocalReady()), decrypt_string.decrypt(new int[]{56385, 97, 49, 51, 36, 50, 40, 59, 36, 124}), Integer.valueOf(videoConfig.getDuration()), decrypt_string.decrypt(new int[]{34186, 170, 250, 235, 254, 226, 183}), videoConfig.getVideoId());
        // Counting happens before addTask, so any callback for this task comes after its
        // submission has already been included in submittedCount.
        synchronized (LOCK) {
            submittedCount++;
        }
        // The listener must be attached before this call, since the engine reports every outcome
        // for the item only through it.
        TTVideoEngine.addTask(preloaderURLItem);
        VideoLogger.infoVerbose(decrypt_string.decrypt(new int[]{22299, 79, 79, 77, 114, 127, 126, 116, 75, 105, 126, 119, 116, 122, 127, 82, 118, 107}), decrypt_string.decrypt(new int[]{3109, 113, 113, 104, 64, 65, 76, 68, 117, 73, 68, 92, 64, 87, 5, 64, 93, 64, 70, 115, 76, 65, 64, 74, 117, 87, 64, 73, 74, 68, 65, 5, 64, 75, 65, 31, 5, 67, 76, 73, 64, 107, 68, 72, 64, 5, 24, 5}), videoConfig.getMd5());
    }
}
