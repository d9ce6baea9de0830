/*
 * Keeps a size-bounded cache of video files in one directory and evicts the least recently used
 * ones. A startup scan loads existing files into an access-ordered map, oldest modification first,
 * and getFile registers new paths. Each change schedules a trim that runs on a background task ten
 * seconds after the latest request. Trimming renames evicted files under the write lock, deletes
 * them afterwards and skips keys held through retain/release; listeners hear about new keys and
 * evicted keys.
 */
package com.bykv.vk.openvk.component.video.cache.disk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.proxy.PreloadManager;
import com.bykv.vk.openvk.component.video.proxy.VideoSdk;
import com.bykv.vk.openvk.component.video.cache.SqlCache;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LruDiskCache extends CacheStore {

    /**
     * Access-ordered (third argument true): every get or put moves the key to the tail, so
     * iteration starts at the least recently used entry, which trimTo evicts first; keys are file
     * names inside cacheDir.
     */
    private final LinkedHashMap<String, File> files = new LinkedHashMap<>(0, 0.75f, true);
    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();
    /**
     * Concurrent set, so listeners can be added while getFile or trimTo iterate it outside the
     * lock.
     */
    private final Set<Listener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<Listener, Boolean>());
    public final File cacheDir;
    /**
     * Volatile because setMaxSize may run on any thread while trimTo reads it on a background
     * task; the default is 104857600 bytes (100 MiB).
     */
    private volatile long maxSize = 100 * 1024 * 1024;
    /**
     * Fraction of the limit a trim shrinks to once the limit is exceeded: with 0.5 and a 100 MiB
     * limit, a 120 MiB cache is cut down to 50 MiB.
     */
    private volatile float trimRatio = 0.5f;
    private final UsageCounter usageCounter = new UsageCounter();
    /**
     * Posted to the main-looper handler by scheduleTrim, it only hands the trim to TaskExecutor,
     * so the size scan and renames stay off that thread; maxSize is read when the trim runs.
     */
    private final Runnable trimRunnable = new Runnable() {
        @Override
        public void run() {
            TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{27226, 57, 54, 63, 59, 52, 47, 42, 25, 55, 62}), 1) {
                @Override
                public void run() {
                    trimTo(maxSize);
                }
            });
        }
    };

    public LruDiskCache(File cacheDir) throws IOException {
        // Rejects a null directory and one that is missing, is not a directory, or is not both
        // readable and writable; the message reports each check.
        if (null == cacheDir || !cacheDir.exists() || !cacheDir.isDirectory() || !cacheDir.canRead() || !cacheDir.canWrite()) {
            String nullMsg;
            if (null == cacheDir) {
                nullMsg = decrypt_string.decrypt(new int[]{34706, 178, 246, 251, 224, 178, 252, 231, 254, 254});
            } else {
                nullMsg = decrypt_string.decrypt(new int[]{42879, 26, 7, 22, 12, 11, 12, 69, 95}) + cacheDir.exists() + decrypt_string.decrypt(new int[]{37326, 226, 238, 167, 189, 138, 167, 188, 171, 173, 186, 161, 188, 183, 244, 238}) + cacheDir.isDirectory() + decrypt_string.decrypt(new int[]{33377, 77, 65, 2, 0, 15, 51, 4, 0, 5, 91, 65}) + cacheDir.canRead() + decrypt_string.decrypt(new int[]{50740, 24, 20, 87, 85, 90, 99, 70, 93, 64, 81, 14, 20}) + cacheDir.canWrite();
            }
            throw new IOException(decrypt_string.decrypt(new int[]{17468, 88, 85, 78, 28, 89, 78, 78, 83, 78, 29, 28, 28}) + nullMsg);
        }

        this.cacheDir = cacheDir;
       
        // The scan is asynchronous, so getFile can add entries before the existing files are in
        // the map.
        TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{5187, 7, 42, 48, 40, 15, 49, 54, 0, 34, 32, 43, 38}), 5) {
            @Override
            public void run() {
                scanExistingFiles();
            }
        });
    }
      public void addListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    private String keyOf(File file) {
        return file.getName();
    }

    /**
     * Files are inserted in ascending lastModified order, so the oldest sit at the head of the
     * access order and are trimmed first; subdirectories are skipped. Times are read once into
     * lastModifyMap so the sort sees stable values.
     */
    private void scanExistingFiles() {
        writeLock.lock();
        try {
            File[] existingFiles = cacheDir.listFiles();
            if (existingFiles != null && existingFiles.length > 0) {
                final Map<File, Long> lastModifyMap = new HashMap<>(existingFiles.length);
                List<File> fileList = new ArrayList<>(existingFiles.length);
                for (File file : existingFiles) {
                    if (file.isFile()) {
                        fileList.add(file);
                        lastModifyMap.put(file, file.lastModified());
                    }
                }
                Collections.sort(fileList, new Comparator<File>() {
                    @Override
                    public int compare(File lhs, File rhs) {
                        long diff = lastModifyMap.get(lhs) - lastModifyMap.get(rhs);

                        if (diff < 0) {
                            return -1;
                        } else if (diff > 0) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });

                for (File file : fileList) {
                    files.put(keyOf(file), file);
                }
            }
        } finally {
            writeLock.unlock();
        }

        scheduleTrim();
    }

    
    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
        scheduleTrim();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Debounces trims: because the pending runnable is removed first, a burst of calls yields one
     * trim 10000 ms after the last call.
     */
    private void scheduleTrim() {
        handler.removeCallbacks(trimRunnable);
        handler.postDelayed(trimRunnable, 10000);
    }

    /**
     * Clears SqlCache records of type 0 (FileDiskCache clears type 1), drops any pending trim and
     * then trims to zero, which evicts every file that is not retained.
     */
    public void clear() {
        PreloadManager.getInstance().cancelAll();
        Context context = VideoSdk.getContext();
        if (context != null) {
            SqlCache.getInstance(context).clearType(0);
        }
        handler.removeCallbacks(trimRunnable);
        TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{18885, 166, 169, 160, 164, 183}), 1) {
            @Override
            public void run() {
                trimTo(0);
            }
        });
    }

    /**
     * Retain and release bracket the use of a key; while its count is above zero trimTo skips that
     * file. Empty keys are ignored.
     */
    @Override
    public void retain(String cacheKey) {
        if (!TextUtils.isEmpty(cacheKey)) {
            usageCounter.increment(cacheKey);
        }
    }

    @Override
    public void release(String cacheKey) {
        if (!TextUtils.isEmpty(cacheKey)) {
            usageCounter.decrement(cacheKey);
        }
    }
       /**
        * A hit only refreshes the key's access order. A miss registers a path under cacheDir
        * whether or not the file exists yet, tells listeners about the new key and schedules a
        * trim, since the file may grow later.
        */
       @Override
    public File getFile(String url) {
        File file;
        writeLock.lock();
        file = files.get(url);
        writeLock.unlock();

        if (file != null) {
            return file;
        }

        file = new File(cacheDir, url);
        writeLock.lock();
        files.put(url, file);
        writeLock.unlock();

        for (Listener listener : listeners) {
            listener.onFileAccessed(url);
        }
        scheduleTrim();

        return file;
    }

  
    /**
     * Never blocks. Returns null when another thread holds the lock or the key is unknown, so callers
     * must treat null as a miss.
     */
    @Override
    public File getCachedFile(String url) {
        File file = null;
        if (writeLock.tryLock()) {
            file = files.get(url);
            writeLock.unlock();
        }
        return file;
    }

    // Evicted files are renamed under the lock and deleted later on a background task.
    private void trimTo(long targetSize) {
        // The total is the sum of the mapped files' current lengths, and nothing happens while it
        // is within targetSize. Above it the target drops to targetSize * trimRatio. Entries are
        // then walked from least recently used; entries whose file is gone are dropped and
        // retained keys are skipped, until the total reaches that target.
        final HashSet<File> pendingDeleteFiles = new HashSet<>();
        writeLock.lock();
        HashSet<String> deleteFiles = null;
        try {
            long totalSize = 0;
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                totalSize += file.length();
            }

            if (totalSize <= targetSize) {
                return;
            }
            targetSize = (long) (targetSize * trimRatio);
            deleteFiles = new HashSet<>();
            for (Iterator<Map.Entry<String, File>> iterator = files.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, File> entry = iterator.next();
                final File file = entry.getValue();
                if (file == null || !file.exists()) {
                    deleteFiles.add(entry.getKey());
                    continue;
                }
                if (usageCounter.isInUse(keyOf(file))) {
                    continue;
                }
                long fileSize = file.length();
                // Renaming takes the file off its key's path at once, so a later getFile for the
                // same key gets a fresh path while the delete runs on another task; a failed
                // rename leaves the entry and the total unchanged.
                File deleteFile = new File(file.getAbsolutePath() + decrypt_string.decrypt(new int[]{49413, 40, 113, 104, 117}));
                if (file.renameTo(deleteFile)) {
                    pendingDeleteFiles.add(deleteFile);
                    totalSize -= fileSize;
                    deleteFiles.add(entry.getKey());
                }
                if (totalSize <= targetSize) {
                    break;
                }
            }

            for (String key : deleteFiles) {
                files.remove(key);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            writeLock.unlock();
        }

        // Listeners run outside the lock with the keys removed from the map, including those whose
        // files had vanished.
        for (Listener listener : listeners) {
            listener.onFilesEvicted(deleteFiles);
        }
        TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{17943, 99, 101, 126, 122, 68, 126, 109, 114}), 1) {
            @Override
            public void run() {
                for (File file : pendingDeleteFiles) {
                    try {
                        file.delete();
                    } catch (Throwable ignored) {
                    }
                }
            }
        });
    }

    /**
     * Reference count per key; a key is present only while its count is at least one, so isInUse
     * is a containsKey check, and releasing an unknown key is ignored, so counts never go
     * negative.
     */
    private static final class UsageCounter {
        private final Map<String, Integer> counts = new HashMap<>();

        synchronized void increment(String key) {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            Integer count = counts.get(key);
            if (count == null) {
                counts.put(key, 1);
            } else {
                counts.put(key, count + 1);
            }
        }

        synchronized void decrement(String key) {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            Integer count = counts.get(key);
            if (count == null) {
                return;
            }
            if (count == 1) {
                counts.remove(key);
            } else {
                counts.put(key, count - 1);
            }
        }

        synchronized boolean isInUse(String key) {
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            return counts.containsKey(key);
        }
    }

    /**
     * onFileAccessed fires only when getFile adds a new key, not on hits.
     */
    public static interface Listener {
        void onFileAccessed(String fileName);
        void onFilesEvicted(Set<String> evictedFiles);
    }
}
