package com.bykv.vk.openvk.component.video.proxy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.bykv.vk.openvk.component.video.cache.CacheEntry;
import com.bykv.vk.openvk.component.video.cache.SqlCache;
import com.bykv.vk.openvk.component.video.cache.disk.LruDiskCache;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VideoSdkTest {
    @Test
    public void aFileTheDiskCacheEvictsLeavesTheCacheIndex() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File dir = new File(ctx.getCacheDir(), "lru-evict");
        dir.mkdirs();
        LruDiskCache disk = new LruDiskCache(dir);
        try {
            try {
                VideoSdk.init(disk, ctx);
            } catch (Throwable preloaderUnderStringStandIn) {
                // the preloader's start needs VideoCacheUtils, whose charset is a hidden name
            }
            SqlCache index = SqlCache.getInstance(ctx);
            index.insert(new CacheEntry("evicted-key", "video/mp4", 16, 0, ""));
            try (FileOutputStream out = new FileOutputStream(disk.getFile("evicted-key"))) {
                out.write(new byte[16]);
            }
            assertNotNull(index.query("evicted-key", 0));
            disk.setMaxSize(1);
            long end = System.currentTimeMillis() + 5000;
            while (index.query("evicted-key", 0) != null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
                Thread.sleep(50);
            }
            assertNull(index.query("evicted-key", 0));
        } finally {
            LocalProxyServer.getInstance().setCache(null);
            LocalProxyServer.getInstance().setLocalConfig(null);
            VideoSdk.proxyConfig = null;
        }
    }
}
