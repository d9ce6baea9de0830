/*
 * Keeps an on-disk cache under one root directory, split into four subdirectories (video, ad,
 * image and media), and trims each subdirectory when it fills. Each directory getter builds its
 * path once from rootDir, creates the folder if it is absent and caches the string, so setRootDir
 * must run before any getter. cleanOldFiles lists the subdirectories through buildCacheEntries.
 * For each one holding at least its configured maximum, it deletes the oldest files beyond the
 * newest (maximum - 2), sparing paths that collectKeepPaths finds in live data sources and
 * download tasks. isCached and getCachedSize look up a single video by its id and md5.
 */
package com.bykv.vk.openvk.component.video.cache.storage;

import android.os.Build;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.cache.CacheEntry;
import com.bykv.vk.openvk.component.video.api.cache.VideoCacheStorage;
import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.bykv.vk.openvk.component.video.cache.CacheConfig;
import com.bykv.vk.openvk.component.video.datasource.CacheMediaDataSource;
import com.bykv.vk.openvk.component.video.download.task.VideoFileDownloadTask;
import com.bykv.vk.openvk.component.video.download.task.DownloadTaskRegistry;
import com.bykv.vk.openvk.component.video.frame.CacheFileUtils;
import com.common.decrypt_string;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FileCacheManager implements VideoCacheStorage {

    /**
     * Subdirectory names are stored encoded and decoded when the instance is created; each getter
     * appends one of them to rootDir.
     */
    private String videoDirName = decrypt_string.decrypt(new int[]{3510, 192, 223, 210, 211, 217, 233, 196, 211, 193, 215, 196,
            210, 233, 208, 195, 218, 218});
    private String imageDirName = decrypt_string.decrypt(new int[]{53300, 66, 93, 80, 81, 91, 107, 86, 70, 85, 90, 80});
    private String adDirName = decrypt_string.decrypt(new int[]{3752, 222, 193, 204, 205, 199, 247, 219, 216, 196, 201, 219,
            192});
    private String mediaDirName = decrypt_string.decrypt(new int[]{59447, 65, 94, 83, 82, 88, 104, 83, 82, 81, 86, 66, 91, 67});
    /**
     * Base path for all four subdirectories; it stays null until setRootDir is called.
     */
    private String rootDir = null;

    /**
     * Full subdirectory paths, filled in lazily by their getters and never reset, so a later
     * setRootDir does not move them.
     */
    private String videoDir = null;
    private String imageDir = null;
    private String adDir = null;
    private String mediaDir = null;

    @Override
    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }

    @Override
    public String getMediaDir() {
        // The path is built from rootDir only on the first call, and the folder is created here if
        // it does not exist yet; the other three getters follow the same pattern.
        if (mediaDir == null) {
            mediaDir = rootDir + File.separator + mediaDirName;
            File file = new File(mediaDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return mediaDir;
    }

    @Override
    public String getVideoDir() {
        if (videoDir == null) {
            videoDir = rootDir + File.separator + videoDirName;
            File file = new File(videoDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return videoDir;
    }

    @Override
    public String getImageDir() {
        if (imageDir == null) {
            imageDir = rootDir + File.separator + imageDirName;
            File file = new File(imageDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return imageDir;
    }

    @Override
    public String getAdDir() {
        if (adDir == null) {
            adDir = rootDir + File.separator + adDirName;
            File file = new File(adDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return adDir;
    }

    @Override
    public void cleanOldFiles() {
        // Holds the instance lock so two cleanups cannot delete from the same listings at once.
        synchronized (this) {
            VideoLogger.info(decrypt_string.decrypt(new int[]{46629, 96, 93, 64, 70, 5, 70, 73, 64, 68, 87, 5, 83, 76, 65,
                    64, 74, 5, 70, 68, 70, 77, 64, 5}));
            VideoLogger.info(this.rootDir);
            List<CacheEntry> cacheEntryList = buildCacheEntries();
            // On API levels below 23 nothing is deleted at all.
            if (Build.VERSION.SDK_INT >= 23) {
                Set<String> desiredCaches = null;

                for (CacheEntry cacheEntry : cacheEntryList) {
                    File[] files = cacheEntry.getFiles();
                    //注：只要达到最大阈值才进行删除
                    if (files == null || files.length < cacheEntry.getMaxCount()) {
                        continue;
                    }
                    // The keep set is built at most once per call, and only if some directory
                    // actually needs trimming; all later entries then share it.
                    if (desiredCaches == null) {
                        desiredCaches = collectKeepPaths();
                    }
                    //只保留最新的 (最大数量 - 2) 个缓存
                    int saveCount = cacheEntry.getMaxCount() - 2;
                    // A maximum below 2 would give a negative count, so it is clamped: a maximum
                    // of 1 gives -1, which becomes 0 and makes every unkept file in that directory
                    // eligible.
                    if (saveCount < 0) {
                        saveCount = 0;
                    }
                    // For example, a maximum of 10 with 12 files gives a saveCount of 8, so the 4
                    // oldest files are deleted unless they are kept.
                    deleteOldFiles(cacheEntry.getFiles(), saveCount, desiredCaches);
                }
            }
        }
    }

    @Override
    public boolean isCached(VideoConfig videoConfig) {
        // Both id and md5 must be non-empty; the id is used as the parent directory and the md5 as
        // the file name.
        if (TextUtils.isEmpty(videoConfig.getVideoId()) || TextUtils.isEmpty(videoConfig.getMd5())) {
            return false;
        }
        File file = new File(videoConfig.getVideoId(), videoConfig.getMd5());
        return file.exists();
    }

    @Override
    public long getCachedSize(VideoConfig videoConfig) {
        // Returns 0 for a missing id or md5 without consulting CacheFileUtils.
        if (TextUtils.isEmpty(videoConfig.getVideoId()) || TextUtils.isEmpty(videoConfig.getMd5())) {
            return 0;
        }
        return CacheFileUtils.getCachedSize(videoConfig.getVideoId(), videoConfig.getMd5());
    }

    private static void deleteOldFiles(File[] files, int desiredCount, Set<String> desiredCaches) {
        // A desiredCount of 0 still proceeds; only negative values skip the trimming.
        if (desiredCount < 0) {
            return;
        }
        try {
            // Nothing happens when the array already holds no more than desiredCount files.
            if (files != null && files.length > desiredCount) {
                // Arrays.asList is backed by the array, so sorting also reorders the caller's
                // array in place.
                List<File> fileList = Arrays.asList(files);
                //按修改时间从新到旧排序
                Collections.sort(fileList, new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return compareByModified((File) lhs, (File) rhs);
                    }

                    public int compareByModified(File lhsFile, File rhsFile) {
                        // The difference is rhs minus lhs, so the newer file sorts first: lhs at
                        // 100 and rhs at 200 gives 1, which places lhs after rhs.
                        long diff = rhsFile.lastModified() - lhsFile.lastModified();
                        if (diff == 0L) {
                            return 0;
                        } else {
                            return diff < 0L ? -1 : 1;
                        }
                    }
                });

                // Indices from desiredCount onward hold the oldest files; any whose absolute path
                // is in desiredCaches is kept, and a null set deletes nothing.
                for (int i = desiredCount; i < fileList.size(); i++) {
                    File file = fileList.get(i);
                    if (desiredCaches != null && !desiredCaches.contains(file.getAbsolutePath())) {
                        fileList.get(i).delete();
                    }
                }
            }
        } catch (Throwable ex) {
            // Any failure during sorting or deletion is printed and swallowed, which stops the
            // loop and leaves the remaining files untouched.
            ex.printStackTrace();
        }
    }

    private List<CacheEntry> buildCacheEntries() {
        List<CacheEntry> cacheEntries = new ArrayList<CacheEntry>();
        // Calling the getters here also creates any missing subdirectory; listFiles may return
        // null, and cleanOldFiles skips such an entry.
        File videoFile = new File(getVideoDir());
        cacheEntries.add(new CacheEntry(videoFile.listFiles(), CacheConfig.getVideoCacheMaxCount()));
        File adFile = new File(getAdDir());
        cacheEntries.add(new CacheEntry(adFile.listFiles(), CacheConfig.getAdCacheMaxCount()));
        // 图片
        File imageFile = new File(getImageDir());
        cacheEntries.add(new CacheEntry(imageFile.listFiles(), CacheConfig.getImageCacheMaxCount()));
        // media
        File mediaFile = new File(getMediaDir());
        cacheEntries.add(new CacheEntry(mediaFile.listFiles(), CacheConfig.getMediaCacheMaxCount()));

        return cacheEntries;
    }

    private Set<String> collectKeepPaths() {
        Set<String> desiredCaches = new HashSet<>();

        // Each open data source contributes its video's paths, which deleteOldFiles matches
        // against getAbsolutePath of the listed files.
        for (CacheMediaDataSource mediaDataSource : CacheMediaDataSource.instances.values()) {
            // Null entries, and entries without a source, are skipped.
            if (mediaDataSource == null || mediaDataSource.getSource() == null) {
                continue;
            }
            VideoConfig videoInfo = mediaDataSource.getSource();
            //临时文件 + source
            desiredCaches.add(CacheFileUtils.getTempFile(videoInfo.getVideoId(), videoInfo.getMd5()).getAbsolutePath());
            desiredCaches.add(CacheFileUtils.getFile(videoInfo.getVideoId(), videoInfo.getMd5()).getAbsolutePath());
        }
        // Each registered download task that has info contributes the same pair of paths, so files
        // being written are spared too.
        for (VideoFileDownloadTask downloadTask : DownloadTaskRegistry.tasks.values()) {
            if (downloadTask == null || downloadTask.getInfo() == null) {
                continue;
            }
            VideoConfig videoInfo = downloadTask.getInfo();
            //临时文件 + source
            desiredCaches.add(CacheFileUtils.getTempFile(videoInfo.getVideoId(), videoInfo.getMd5()).getAbsolutePath());
            desiredCaches.add(CacheFileUtils.getFile(videoInfo.getVideoId(), videoInfo.getMd5()).getAbsolutePath());
        }

        // When a source and a task refer to the same video, their duplicate paths collapse into
        // one entry in the set.
        return desiredCaches;
    }
}
