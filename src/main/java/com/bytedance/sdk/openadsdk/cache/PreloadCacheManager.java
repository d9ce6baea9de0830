/*
 * Keeps a persisted catalogue of preload entries keyed by file name and brings the cache directory
 * in line with it. Entries are loaded from app storage once, when the singleton is built.
 * schedulePreload flattens the grouped list and, 20 seconds later, updateEntries runs under the
 * lock: it merges the list, evicts expired and surplus entries, starts downloads for missing
 * files, saves the catalogue and deletes evicted files. Download callbacks clear the in-flight set
 * through markDone under the same lock. After the lock is released, files that match no entry are
 * pruned when the directory holds too many.
 */
package com.bytedance.sdk.openadsdk.cache;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.download.file.DownloadFileTask;
import com.bytedance.sdk.component.network.callback.DownloadFileCallback;
import com.bytedance.sdk.component.network.FileHttpResponse;
import com.bytedance.sdk.component.network.NetworkClient;
import com.bytedance.sdk.component.utils.FileHashUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.MainThreadPoster;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.net2.AdServices;
import com.bytedance.sdk.openadsdk.utils.VideoCacheDirs;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreloadCacheManager {

    /**
     * Catalogue keyed by each entry's file name, so a later entry with the same name replaces an
     * earlier one; persist writes it back to storage.
     */
    private Map<String, PreloadEntry> entries;
    /**
     * Guards the catalogue during updates and the downloading set against concurrent download
     * callbacks.
     */
    private ReentrantLock lock;
    /**
     * Values of VideoConfig.getMd5 for downloads that have started and not yet reported success or
     * failure; checked so the same file is not enqueued twice.
     */
    private Set<String> downloading;

    public static PreloadCacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder class idiom: INSTANCE is built on the first call to getInstance, and JVM class
     * initialisation makes that happen exactly once.
     */
    private static final class SingletonHolder {
        private static final PreloadCacheManager INSTANCE = new PreloadCacheManager();
    }

    private NetworkClient getLoader() {
        return AdServices.getInstance().getNetworkClient();
    }

    /**
     * Restores the catalogue saved by persist. An empty stored string leaves it empty. A parse
     * error stops loading but keeps the entries added before the bad element. No lock is taken,
     * since no other thread can reach the instance while it is being built.
     */
    private PreloadCacheManager() {
        entries = new HashMap<>();
        lock = new ReentrantLock();
        downloading = new HashSet<>();
        // 解析本地保存的所有预缓存item
        String savedEntries = AppContext.getInstance().getString(decrypt_string.decrypt(new int[]{46217, 250, 237, 226, 214, 235, 251, 232, 231, 237, 214, 255, 224, 237, 236, 230, 214, 234, 232, 225, 234, 236}), decrypt_string.decrypt(new int[]{5917}));
        if (TextUtils.isEmpty(savedEntries)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(savedEntries);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                addEntry(item);
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Null items, including non-object array elements returned as null by optJSONObject, are
     * skipped. An item whose file name matches an existing key overwrites that entry.
     */
    private void addEntry(JSONObject json) {
        if (json != null) {
            PreloadEntry entry = new PreloadEntry(json);
            entries.put(entry.getFileName(), entry);
        }
    }

    /**
     * Returns at once when the payload has no items, so an empty list never rewrites or trims the
     * catalogue. Otherwise the captured items are handed to updateEntries through the
     * MainThreadPoster handler after a 20000 ms delay.
     */
    public void schedulePreload(final JSONObject json) {
        final JSONArray items = flattenItems(json);
        // 列表为空时不做更新
        if (items == null || items.length() == 0) {
            return;
        }
        // 延时20秒执行更新任务
        MainThreadPoster.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String msg = decrypt_string.decrypt(new int[]{17778, 29, 28, 32, 23, 17, 23, 27, 4, 23, 22, 60, 23, 5, 48, 0, 19, 28, 22, 49, 19, 17, 26, 23, 82, 1, 6, 19, 0, 6, 72}) + items.length();
                LogUtils.debug(decrypt_string.decrypt(new int[]{47258, 216, 232, 251, 244, 254, 204, 243, 254, 255, 245, 217, 251, 249, 242, 255, 215, 251, 244, 251, 253, 255, 232}), msg);
                updateEntries(items);
            }
        }, 20000);
    }

    /**
     * Concatenates the per-group item arrays into one array in group order. A missing groups array
     * gives an empty array, and absent groups or item lists are skipped. Elements are copied with
     * opt, so non-object elements pass through here and are dropped later by addEntry.
     */
    private JSONArray flattenItems(JSONObject json) {
        JSONArray groups = json.optJSONArray(decrypt_string.decrypt(new int[]{36497, 242, 227, 244, 240, 229, 248, 231, 244, 226}));
        JSONArray items = new JSONArray();
        if (groups == null) {
            return items;
        }

        // 把每个分组里的列表打平成一个列表
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.optJSONObject(i);
            if (group != null) {
                JSONArray groupItems = group.optJSONArray(decrypt_string.decrypt(new int[]{22745, 169, 171, 188, 186, 184, 186, 177, 188, 134, 187, 171, 184, 183, 189, 134, 175, 176, 189, 188, 182}));
                if (groupItems != null) {
                    for (int j = 0; j < groupItems.length(); j++) {
                        items.put(groupItems.opt(j));
                    }
                }
            }
        }
        return items;
    }

    /**
     * Order matters: new items are merged first so eviction sees them, downloads start only for
     * entries that survived eviction, persist saves the trimmed catalogue, and evicted files are
     * removed last. All of this runs under the lock. Orphan pruning runs after the lock is
     * released and receives the number of entries still lacking a file.
     */
    private void updateEntries(JSONArray items) {

        int diffNumber;
        try {
            lock.lock();
            // 用最新的配置覆盖已有的缓存item，再清除过期和超过数量的item
            int length = items.length();

            for (int i = 0; i < length; i++) {
                addEntry(items.optJSONObject(i));
            }
            Map<String, PreloadEntry> delEntries = collectEvictable();
            diffNumber = downloadMissingFiles();
            persist();
            delete(delEntries);

        } finally {
            lock.unlock();
        }

        // 清除数量超过上限的物理文件
        deleteOrphanFiles(diffNumber);
    }

    /**
     * count is the number of entries whose file is still missing, so the directory is allowed to
     * grow by that many. Pruning starts only when the files on disk exceed maxCount minus count.
     * Example: maxCount 10, count 3 and 9 files on disk gives 9 > 7, so every file whose key is
     * not in entries is deleted.
     */
    private void deleteOrphanFiles(int count) {
        File[] files = new File(VideoCacheDirs.getCacheRootPath()).listFiles();
        int maxCount = SdkContext.getSettings().getMaxCacheCount();
        if (files == null || files.length <= maxCount - count) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            String fileKey = fileKey(files[i]);
            if (!entries.containsKey(fileKey) && files[i].exists()) {
                files[i].delete();
                String msg = decrypt_string.decrypt(new int[]{35403, 47, 46, 39, 46, 63, 46, 107, 37, 36, 63, 107, 37, 46, 46, 47, 113}) + fileKey;
                LogUtils.info(decrypt_string.decrypt(new int[]{45401, 27, 43, 56, 55, 61, 15, 48, 61, 60, 54, 26, 56, 58, 49, 60, 20, 56, 55, 56, 62, 60, 43}), msg);
            }
        }
    }

    /**
     * Cuts the file name at the last occurrence of a fixed delimiter to get the catalogue key; a
     * name without the delimiter is used whole.
     */
    private String fileKey(File file) {
        String name = file.getName();
        int index = name.lastIndexOf(decrypt_string.decrypt(new int[]{56089, 55}));
        return index != -1 ? name.substring(0, index) : name;
    }

    /**
     * Deletes each evicted entry's file inside the cache root and logs whether the deletion
     * succeeded. These entries have already been removed from the catalogue.
     */
    private void delete(Map<String, PreloadEntry> map) {
        boolean deleteFile;
        for (String key : map.keySet()) {
            PreloadEntry entry = map.get(key);
            deleteFile = entry.deleteFile(VideoCacheDirs.getCacheRootPath());
            String msg = decrypt_string.decrypt(new int[]{8125, 201, 207, 196, 157, 217, 216, 209, 216, 201, 216, 135, 157}) + entry.getFileName() + decrypt_string.decrypt(new int[]{17913, 217, 213, 139, 156, 138, 140, 149, 141, 217}) + deleteFile;
            LogUtils.debug(decrypt_string.decrypt(new int[]{54380, 46, 30, 13, 2, 8, 58, 5, 8, 9, 3, 47, 13, 15, 4, 9, 33, 13, 2, 13, 11, 9, 30}), msg);
        }
    }

    /**
     * Counts the entries with no non-empty file on disk, including those whose download is already
     * running, and enqueues a download for each one not yet in downloading. An entry whose name
     * resolves outside the cache root gets no config, so it is neither counted nor downloaded.
     */
    private int downloadMissingFiles() {
        int count = 0;
        for (String key : entries.keySet()) {
            VideoConfig videoConfig = buildVideoConfig(entries.get(key));
            if (videoConfig != null) {
                String videoId = videoConfig.getVideoId();
                String md5 = videoConfig.getMd5();
                String url = videoConfig.getFilePath();
                // videoId holds the cache root set by buildVideoConfig, so this looks for the
                // md5-named file in that directory.
                File file = new File(videoId, md5);
                boolean exists = file.exists();
                String tag = decrypt_string.decrypt(new int[]{19969, 67, 115, 96, 111, 101, 87, 104, 101, 100, 110, 66, 96, 98, 105, 100, 76, 96, 111, 96, 102, 100, 115});
                // A zero-length file counts as missing and is fetched again.
                if (exists && file.length() > 0) {
                    LogUtils.debug(tag, decrypt_string.decrypt(new int[]{11353, 121, 63, 48, 53, 60, 121, 99}) + md5 + decrypt_string.decrypt(new int[]{33559, 55, 114, 111, 126, 100, 99, 54}));
                } else {
                    count++;
                    if (downloading.contains(md5)) {
                        LogUtils.warn(tag, decrypt_string.decrypt(new int[]{40179, 211, 135, 146, 128, 152, 211, 201}) + md5 + decrypt_string.decrypt(new int[]{19212, 44, 101, 127, 44, 126, 121, 98, 98, 101, 98, 107, 45}));
                    } else {
                        // Marked before enqueueing so that an update arriving before completion
                        // skips this file.
                        downloading.add(md5);
                        startDownload(url, videoId, md5);
                    }
                }
            }
        }
        return count;
    }

    /**
     * Downloads url into dir under the md5 name. Success and failure both clear the in-flight
     * mark, so a failed file is retried on the next update; progress reports are ignored.
     */
    private void startDownload(final String url, final String dir, final String md5) {
        DownloadFileTask task = getLoader().newDownloadFileTask();
        task.setUrl(url);
        task.initPaths(dir, md5);
        task.enqueue(new DownloadFileCallback() {
            @Override
            public void onSuccess(DownloadFileTask request, FileHttpResponse response) {
                String msg = decrypt_string.decrypt(new int[]{50024, 12, 7, 31, 6, 4, 7, 9, 12, 72}) + url + decrypt_string.decrypt(new int[]{22568, 8, 78, 65, 70, 65, 91, 64, 18, 8, 75, 71, 76, 77, 8, 21, 8}) + response.getCode();
                LogUtils.debug(decrypt_string.decrypt(new int[]{46961, 51, 3, 16, 31, 21, 39, 24, 21, 20, 30, 50, 16, 18, 25, 20, 60, 16, 31, 16, 22, 20, 3}), msg);
                PreloadCacheManager.this.markDone(md5);
            }

            @Override
            public void onFailure(DownloadFileTask request, IOException exception) {
                String msg = decrypt_string.decrypt(new int[]{11164, 248, 243, 235, 242, 240, 243, 253, 248, 188}) + url + decrypt_string.decrypt(new int[]{57744, 176, 246, 241, 249, 252, 245, 244, 170, 176}) + exception;
                LogUtils.info(decrypt_string.decrypt(new int[]{24809, 171, 155, 136, 135, 141, 191, 128, 141, 140, 134, 170, 136, 138, 129, 140, 164, 136, 135, 136, 142, 140, 155}), msg);
                PreloadCacheManager.this.markDone(md5);
            }

            @Override
            public void onProgress(DownloadFileTask request, long current, long total) {
            }
        });
    }

    /**
     * Called from download callbacks, which may run on other threads, so the removal takes the
     * same lock as updateEntries.
     */
    private void markDone(String md5) {
        try {
            lock.lock();
            downloading.remove(md5);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Builds the config used to locate and fetch an entry's file. The cache key is the file name,
     * or a hash of the URL when the name is empty. The result is null when that key resolves
     * outside the cache root.
     */
    private VideoConfig buildVideoConfig(PreloadEntry entry) {
        if (entry == null) {
            return null;
        }

        String fileName = entry.getFileName();
        //转为hash
        if (TextUtils.isEmpty(fileName)) {
            fileName = FileHashUtils.toHash(entry.getUrl());
        }
        if (!isInDir(VideoCacheDirs.getCacheRootPath(), fileName)) {
            return null;
        }
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setUrl(entry.getUrl());
        videoInfo.setCacheKey(fileName);
        videoInfo.setState(0);
        VideoConfig videoConfig = new VideoConfig(VideoCacheDirs.getCacheRootPath(), videoInfo, videoInfo, 0, 0);
        // Sets videoId to the cache root; downloadMissingFiles reads it back as the target
        // directory.
        videoConfig.setVideoId(VideoCacheDirs.getCacheRootPath());
        return videoConfig;
    }

    /**
     * Example: base /data/cache with name ../x resolves to /data/x, which lacks the prefix
     * /data/cache/, so the result is false. The added trailing separator stops /data/cacheX/y from
     * passing, and an IOException also yields false.
     */
    private static boolean isInDir(String base, String name) {
        try {
            String dir = new File(base, ".").getCanonicalPath();
            if (!dir.endsWith(File.separator)) {
                dir = dir + File.separator;
            }
            return new File(base, name).getCanonicalPath().startsWith(dir);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes every non-null entry as one JSON array to app storage, replacing the copy the
     * constructor reads. HashMap order means element order can differ between saves.
     */
    private void persist() {
        JSONArray array = new JSONArray();
        for (String key : entries.keySet()) {
            PreloadEntry entry = entries.get(key);
            if (entry != null) {
                array.put(entry.toJson());
            }
        }
        String json = array.toString();
        AppContext.getInstance().putString(decrypt_string.decrypt(new int[]{5370, 137, 158, 145, 165, 152, 136, 155, 148, 158, 165, 140, 147, 158, 159, 149, 165, 153, 155, 146, 153, 159}), json);
        String msg = decrypt_string.decrypt(new int[]{63899, 232, 250, 237, 254, 187, 237, 242, 255, 254, 244, 187, 248, 250, 248, 243, 254, 161}) + json;
        LogUtils.debug(decrypt_string.decrypt(new int[]{55778, 160, 144, 131, 140, 134, 180, 139, 134, 135, 141, 161, 131, 129, 138, 135, 175, 131, 140, 131, 133, 135, 144}), msg);
    }

    /**
     * Removes expired entries first. If the catalogue still exceeds the configured maximum, it
     * then removes the surplus from the front of the sorted live list. Every removed entry is
     * returned for file deletion. Example: 12 entries with 2 expired and maxCount 8 gives size 10
     * - 8 = 2, so the first two sorted entries go.
     */
    private Map<String, PreloadEntry> collectEvictable() {
        Map<String, PreloadEntry> evicted = new HashMap<>();
        List<PreloadEntry> live = new ArrayList<>();

        for (Iterator<Map.Entry<String, PreloadEntry>> it = entries.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, PreloadEntry> next = it.next();
            // 移除已过期的
            if (next.getValue().isExpired()) {
                evicted.put(next.getKey(), next.getValue());
                // Removing through the iterator avoids ConcurrentModificationException while
                // walking entries.
                it.remove();
            } else {
                live.add(next.getValue());
            }
        }
        int maxCount = SdkContext.getSettings().getMaxCacheCount();
        String msg = decrypt_string.decrypt(new int[]{62020, 55, 33, 48, 48, 45, 42, 35, 100, 42, 49, 41, 126}) + maxCount;
        LogUtils.debug(decrypt_string.decrypt(new int[]{65082, 120, 72, 91, 84, 94, 108, 83, 94, 95, 85, 121, 91, 89, 82, 95, 119, 91, 84, 91, 93, 95, 72}), msg);
        // Computed after expired entries are gone, so it equals live.size() minus maxCount and
        // never exceeds the length of live.
        int size = entries.size() - maxCount;
        if (size > 0) {
            Collections.sort(live, new Comparator<PreloadEntry>() {
                @Override
                public int compare(PreloadEntry o1, PreloadEntry o2) {
                    return compareEntries(o1, o2);
                }

                // Orders by createTime descending. Equal createTime falls back to file
                // modification time ascending, where a missing file counts as the current time.
                public int compareEntries(PreloadEntry first, PreloadEntry second) {
                    long createTime = first.getCreateTime();
                    long diff = second.getCreateTime() - createTime;
                    if (diff == 0) {
                        String rootPath = VideoCacheDirs.getCacheRootPath();
                        diff = first.getFileTime(rootPath) - second.getFileTime(rootPath);
                    }
                    return Long.signum(diff);
                }
            });

            int i = 0;
            while (i < size) {
                PreloadEntry entry = live.get(i);
                entries.remove(entry.getFileName());
                evicted.put(entry.getFileName(), entry);
                i++;
            }
        }
        return evicted;
    }
}
