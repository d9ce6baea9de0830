/*
 * Describes a disk cache's limits (an entry-count cap, a byte-size cap, a directory and whether
 * each cap is active) as a CacheConfig, and keeps one process-wide config in a static volatile
 * field. init either installs a caller-supplied config or builds a default one under the app cache
 * directory through createCache. createCache derives its caps from the current static config if
 * one exists, otherwise from heap size and free space on the data partition.
 */
package com.bytedance.sdk.component.ci.cache;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.bytedance.sdk.component.cache.CacheConfig;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.common.decrypt_string;

import java.io.File;

public class DiskCache implements CacheConfig, Cloneable {

    private long maxSize;
    private int maxCount;
    private boolean countLimited;
    private boolean sizeLimited;

    private File directory;

    private static volatile CacheConfig sInstance;

    /**
     * Each cap counts as active only when it is nonzero, so passing 0 turns that limit off.
     */
    public DiskCache(int maxCount, long maxSize, File directory) {
        this(maxCount, maxSize, maxCount != 0, maxSize != 0, directory);
    }

    public DiskCache(int maxCount, long maxSize, boolean countLimited, boolean sizeLimited, File directory) {
        this.maxSize = maxSize;
        this.maxCount = maxCount;
        this.countLimited = countLimited;
        this.sizeLimited = sizeLimited;
        this.directory = directory;
    }

    @ATSMethod(1)
    @Override
    public long getMaxSize() {
        return maxSize;
    }

    @ATSMethod(2)
    @Override
    public int getMaxCount() {
        return maxCount;
    }

    @ATSMethod(3)
    @Override
    public boolean isCountLimited() {
        return countLimited;
    }

    @ATSMethod(4)
    @Override
    public boolean isSizeLimited() {
        return sizeLimited;
    }

    @ATSMethod(5)
    @Override
    public File getDirectory() {
        return directory;
    }

    @Override
    @ATSMethod(6)
    public boolean isEnabled() {
        // Always reports enabled; no field can switch it off.
        return true;
    }


    public static void init(Context app, CacheConfig config) {
        if (config != null) {
            sInstance = config;
        } else {
            // On the first call sInstance is still null, so createCache sizes the default from the
            // runtime and the disk rather than from an earlier config.
            DiskCache.sInstance = createCache(new File(app.getCacheDir(), decrypt_string.decrypt(new int[]{36395, 66, 70, 74, 76, 78})));
        }
    }



    public static CacheConfig createCache(File dir) {
        dir.mkdirs();

        int maxCount;
        long maxSize;
        // When no config exists yet, the sizes come from heap and free space; otherwise they are
        // half of the existing config's sizes.
        if (sInstance == null) {
            maxCount = Math.min((int) Runtime.getRuntime().maxMemory() / 16, 30 * 1024 * 1024);
            maxSize = Math.min(getAvailableBytes() / 16L, 40L * 1024L * 1024L);
        } else {
            // Half of old.
            maxCount = Math.min(sInstance.getMaxCount() / 2, 30 * 1024 * 1024);
            maxSize = Math.min(sInstance.getMaxSize() / 2, 40L * 1024L * 1024L);
        }

        // The floors are applied after the ceilings, so they win. For example, 160 MB free gives
        // 10 MB, which is under the 40 MB ceiling and is then raised to 20 MB. A 256 MB heap gives
        // 16 MB, which is raised to the 25 MB count floor.
        maxSize = Math.max(maxSize, 20L * 1024L * 1024L);
        maxCount = Math.max(maxCount, 25 * 1024 * 1024);

        CacheConfig multiCache = new DiskCache(maxCount, maxSize, dir);

        return multiCache;
    }

    public static CacheConfig getInstance() {
        return sInstance;
    }

    private static long getAvailableBytes() {
        final StatFs stats = new StatFs(Environment.getDataDirectory().getPath());
        // The block count is widened to long before multiplying, so large partitions don't
        // overflow int.
        return (long) stats.getAvailableBlocks() * stats.getBlockSize();
    }
}
