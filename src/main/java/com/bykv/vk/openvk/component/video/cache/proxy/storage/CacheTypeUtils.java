package com.bykv.vk.openvk.component.video.cache.proxy.storage;

/** The cache type of a playback or preload: 1 for the local (file) cache, 0 for the proxy cache. */
public class CacheTypeUtils {
    public static int toType(boolean local) {
        return local ? 1 : 0;
    }
}
