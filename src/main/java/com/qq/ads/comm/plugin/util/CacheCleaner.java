/*
 * Measures and trims a cache made of the config, work and temp directories that FileUtil returns.
 * trimCache compares their summed size with a limit from the plugin state store and, once the
 * limit is reached, asks trimFiles to free the excess; clean frees a given amount without that
 * check. trimFiles walks the directories in order and calls the recursive trimFile on each,
 * sharing one age filter and one oldest-first comparator, until enough bytes are freed. Only
 * entries modified before the expiry cutoff are deleted, so a trim can free less than asked.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.core.PluginManager;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CacheCleaner {
    private static final String TAG = "o1";

    public long getCacheSize() {
        return this.getTotalSize(this.getCacheDirs());
    }

    /**
     * Frees only the excess: with 600 MB cached and a 500 MB limit, trimFiles is asked for 100 MB.
     * Below the limit it just logs both sizes; exceptions are logged and swallowed, so callers
     * never see a failure.
     */
    public void trimCache() {
        Logger.log(TAG, com.common.decrypt_string.decrypt(new int[]{42697, 186, 189, 168, 187, 189}));

        try {
            List<File> cacheDirs = this.getCacheDirs();
            long cacheSize = this.getTotalSize(cacheDirs);
            long maxCacheSize = this.getMaxCacheSize();
            if(this.hasEnoughSpace(cacheSize, maxCacheSize)) {
                this.trimFiles(cacheDirs, cacheSize - maxCacheSize);
                return;
            }

            Logger.logFormat(TAG, com.common.decrypt_string.decrypt(new int[]{12254, 186, 177, 176, 249, 170, 254, 176, 187, 187, 186, 254, 189, 178, 187, 191, 172, 242, 254, 189, 191, 189, 182, 187, 141, 183, 164, 187, 254, 227, 254, 251, 173, 242, 254, 179, 191, 166, 157, 191, 189, 182, 187, 141, 183, 164, 187, 254, 227, 254, 251, 173}), new Object[]{SizeFormatter.formatMb(cacheSize), SizeFormatter.formatMb(maxCacheSize)});
        } catch (Exception e) {
            Logger.logError(TAG, com.common.decrypt_string.decrypt(new int[]{36919, 84, 91, 82, 86, 69, 23, 84, 86, 84, 95, 82, 23, 82, 69, 69, 88, 69}), e);
        }

    }

    /**
     * Skips the limit check but keeps the age filter; a canSpare of zero or less deletes nothing.
     */
    public void clean(long canSpare) {
        List<File> cacheDirs = this.getCacheDirs();
        this.trimFiles(cacheDirs, canSpare);
    }

    // True when the cache has reached the limit; a non-positive limit disables trimming.
    boolean hasEnoughSpace(long cacheSize, long maxCacheSize) {
        if(maxCacheSize <= 0L) {
            Logger.logFormat(TAG, com.common.decrypt_string.decrypt(new int[]{7892, 176, 187, 186, 243, 160, 244, 183, 184, 177, 181, 166, 248, 244, 185, 181, 172, 135, 189, 174, 177, 244, 233, 244, 241, 176}), new Object[]{Long.valueOf(maxCacheSize)});
            return false;
        } else {
            return cacheSize >= maxCacheSize;
        }
    }

    /**
     * Directories are visited in getCacheDirs order, config then work then temp, and a later one
     * is touched only while the total is still short. Each trimFile call is given the remaining
     * amount, not the original target.
     */
    void trimFiles(List<File> cacheDirs, long canSpare) {
        if(cacheDirs != null && !cacheDirs.isEmpty()) {
            if(canSpare <= 0L) {
                return;
            }

            Logger.log(TAG, com.common.decrypt_string.decrypt(new int[]{60764, 40, 51, 40, 61, 48, 24, 57, 48, 57, 40, 57, 15, 53, 38, 57, 124, 53, 47, 124}) + SizeFormatter.formatMb(canSpare));
            // The cutoff is computed once, so every entry in this pass is judged against the same
            // instant.
            final long expireTime = this.getExpireTime();
            final int expireHours = this.getExpireHours();
            final Comparator<File> lastModifiedComparator = this.getLastModifiedComparator();
            // Only entries older than the expiry time may be deleted.
            FileFilter fileFilter = new FileFilter() {
                @Override
                public boolean accept(File file) {
                    // The filter also applies to subdirectories, so a recently modified directory
                    // is skipped with everything inside it, even old files.
                    if(file.lastModified() < expireTime) {
                        return true;
                    } else {
                        Logger.log(CacheCleaner.TAG, com.common.decrypt_string.decrypt(new int[]{48047, 219, 199, 198, 220, 143, 201, 198, 195, 202, 143, 216, 206, 220, 143, 194, 192, 203, 198, 201, 198, 202, 203, 143, 198, 193, 143}) + expireHours + com.common.decrypt_string.decrypt(new int[]{28594, 146, 218, 221, 199, 192, 193, 146, 158, 146, 214, 221, 220, 149, 198, 146, 214, 215, 222, 215, 198, 215, 158, 146, 194, 211, 198, 218, 136}) + file.getAbsolutePath());
                        return false;
                    }
                }
            };
            long alreadyFree = 0L;
            Iterator<File> iterator = cacheDirs.iterator();

            while(iterator.hasNext() && alreadyFree < canSpare) {
                File cacheDir = (File)iterator.next();
                alreadyFree += this.trimFile(cacheDir, canSpare - alreadyFree, fileFilter, lastModifiedComparator);
            }

            Logger.logFormat(TAG, com.common.decrypt_string.decrypt(new int[]{35603, 112, 127, 118, 114, 97, 51, 112, 124, 126, 99, 127, 118, 103, 118, 63, 51, 96, 122, 105, 118, 51, 46, 51, 54, 96}), new Object[]{SizeFormatter.formatMb(alreadyFree)});
        }

    }

    long getTotalSize(List<File> files) {
        long total = 0L;
        if(files != null && !files.isEmpty()) {
            for (File mFile : files) {
                total += FileUtil.getFolderSize(mFile);
            }
        }

        return total;
    }

    List<File> getCacheDirs() {
        List<File> cacheDirs = new ArrayList<>();
        cacheDirs.add(FileUtil.getSdkConfigDir());
        cacheDirs.add(FileUtil.getWorkDir());
        cacheDirs.add(FileUtil.getSdkTempDir());
        return cacheDirs;
    }

    /**
     * Recursively deletes target and returns the bytes freed; a missing target returns 0. An empty
     * directory is deleted but counts 0. For a non-empty one, only children passing fileFilter are
     * visited, oldest first, each given what is still missing, so the walk stops once canSpare is
     * covered.
     */
    long trimFile(File target, long canSpare, FileFilter fileFilter, Comparator<File> c) {
        long alreadyFree = 0L;
        if(target != null && target.exists()) {
            if(target.isDirectory()) {
                if(target.listFiles().length == 0) {
                    Logger.log(TAG, com.common.decrypt_string.decrypt(new int[]{53566, 90, 91, 82, 91, 74, 91, 30, 4}) + target.getAbsolutePath());
                    target.delete();
                    return 0L;
                } else {
                    File[] files = target.listFiles(fileFilter);
                    if(files == null) {
                        return 0L;
                    } else {
                        // The comparator puts the least recently modified entries first, so they
                        // are deleted before newer ones.
                        Arrays.sort(files, c);
                        File[] sortedFiles = files;
                        int count = files.length;

                        for(int i = 0; i < count && alreadyFree < canSpare; ++i) {
                            File file = sortedFiles[i];
                            alreadyFree += this.trimFile(file, canSpare - alreadyFree, fileFilter, c);
                        }

                        // An unfiltered listing is used here, so the directory is removed only
                        // when nothing at all remains, including entries the filter rejected.
                        if(target.listFiles().length == 0) {
                            Logger.log(TAG, com.common.decrypt_string.decrypt(new int[]{53566, 90, 91, 82, 91, 74, 91, 30, 4}) + target.getAbsolutePath());
                            target.delete();
                        }

                        return alreadyFree;
                    }
                }
            } else {
                if(target.isFile()) {
                    try {
                        // Length is read first because a deleted file reports 0; the bytes count
                        // only when delete succeeds.
                        long length = target.length();
                        if(target.delete()) {
                            Logger.log(TAG, com.common.decrypt_string.decrypt(new int[]{53566, 90, 91, 82, 91, 74, 91, 30, 4}) + target.getAbsolutePath());
                            return length;
                        }
                    } catch (Exception e) {
                        Logger.logError(TAG, com.common.decrypt_string.decrypt(new int[]{31849, 13, 12, 5, 12, 29, 12, 73, 15, 8, 0, 5, 69, 73, 15, 0, 5, 12, 73, 25, 8, 29, 1, 73, 84, 73}) + target.getAbsolutePath(), e);
                    }
                }

                return 0L;
            }
        } else {
            return 0L;
        }
    }

    /**
     * Orders by lastModified ascending, returning -1, 0 or 1 from direct comparison rather than
     * from a subtraction narrowed to int.
     */
    Comparator<File> getLastModifiedComparator() {
        return new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                long lastFileModified = lhs.lastModified();
                long currentFileModified = rhs.lastModified();
                return lastFileModified < currentFileModified?-1:(lastFileModified == currentFileModified?0:1);
            }
        };
    }

    long getExpireTime() {
        // With the default 72 hours the offset is 72 × 3,600,000 = 259,200,000 ms, so only entries
        // untouched for three days qualify.
        return System.currentTimeMillis() - (long)(this.getExpireHours() * 60 * 60 * 1000);
    }

    int getExpireHours() {
        return PluginManager.getInstance().getStateStore().getInt(com.common.decrypt_string.decrypt(new int[]{50911, 169, 190, 188, 178, 171}), 72);
    }

    long getMaxCacheSize() {
        // The stored value is in megabytes and is cast to long before multiplying; the default 500
        // gives 524,288,000 bytes.
        return (long)PluginManager.getInstance().getStateStore().getInt(com.common.decrypt_string.decrypt(new int[]{16386, 116, 99, 111, 97, 113}), 500) * 1024L * 1024L;
    }
}
