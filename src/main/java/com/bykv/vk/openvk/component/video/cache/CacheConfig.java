package com.bykv.vk.openvk.component.video.cache;

/** How many files each cache directory keeps before old ones are cleaned up. */
public class CacheConfig {
    private static volatile int videoCacheMaxCount = 20;
    private static volatile int adCacheMaxCount = 20;
    private static volatile int imageCacheMaxCount = 50;
    private static volatile int mediaCacheMaxCount = 20;

    public static int getVideoCacheMaxCount() {
        return videoCacheMaxCount;
    }

    public static int getAdCacheMaxCount() {
        return adCacheMaxCount;
    }

    public static int getImageCacheMaxCount() {
        return imageCacheMaxCount;
    }

    public static int getMediaCacheMaxCount() {
        return mediaCacheMaxCount;
    }
}
