package com.bykv.vk.openvk.component.video.proxy;

import android.content.Context;

import com.bykv.vk.openvk.component.video.cache.SqlCache;
import com.bykv.vk.openvk.component.video.cache.disk.CacheStore;
import com.bykv.vk.openvk.component.video.cache.disk.LruDiskCache;

import java.util.Set;

/**
 * Global settings of the video cache proxy, and its start-up wiring: init hands the disk cache
 * and the cache index to the local proxy server and to the preloader.
 */
public class VideoSdk {
    public static volatile boolean DEBUG = false;
    /** How a new playback namespace stops preloads: 0 none, 1 same key only, 2 and 3 all. */
    public static volatile int threadCount = 0;
    public static volatile boolean logEnabled = false;
    public static volatile int maxConcurrent = 0;
    public static volatile boolean enabled = false;
    public static volatile boolean debugEnabled = false;
    /** Passes over the URL list per request; null or 0 picks the default. */
    public static volatile Integer retryCount = null;
    /** Store for playback through the proxy with bandwidth 1. */
    public static volatile CacheStore cacheConfig;
    /** Store for all other proxied playback and for preloads. */
    public static volatile CacheStore proxyConfig;

    private static volatile Context context;

    public static void init(LruDiskCache diskCache, Context ctx) {
        if (diskCache == null || ctx == null) {
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        proxyConfig = diskCache;
        final SqlCache db = SqlCache.getInstance(context);
        // the index rows of files the disk cache evicts go with them (type 0 is this store's, as its clear shows)
        diskCache.addListener(new LruDiskCache.Listener() {
            @Override
            public void onFileAccessed(String fileName) {
            }

            @Override
            public void onFilesEvicted(Set<String> evictedFiles) {
                db.deleteKeys(evictedFiles, 0);
            }
        });
        LocalProxyServer.getInstance().setCache(db);
        LocalProxyServer.getInstance().setLocalConfig(diskCache);
        PreloadManager.getInstance().setLoader(db);
        PreloadManager.getInstance().setRemoteCache(diskCache);
    }

    public static Context getContext() {
        return context;
    }

    public static CacheStore getProxyConfig() {
        return proxyConfig;
    }

    public static CacheStore getCacheConfig() {
        return cacheConfig;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void setLogEnabled(boolean value) {
        logEnabled = value;
    }

    public static void setMaxConcurrent(int value) {
        maxConcurrent = value;
    }
}
