/*
 * Resolves a request Uri to a FileInputStream read from one of two disk directories: the plugin
 * cache directory for LOCAL sources and an external cache subdirectory for every other source.
 * resolveStream picks the source type from the Uri's key and host/path, then openStreamOrFetch
 * looks for a non-empty file and, on a miss and when the matching config flag is on, starts a
 * download and blocks up to three seconds for it. Config flags, key sets and prefix sets are read
 * lazily from the plugin state store, once each, using double-checked locking on volatile fields,
 * and are never refreshed afterwards. Hits, misses, timeouts, downloads and errors are reported
 * through ReportManager.
 */
package com.qq.e.comm.plugin.webview;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.e.comm.plugin.download.AdException;
import com.qq.e.comm.plugin.download.DownloadResultListener;
import com.qq.e.comm.plugin.image.ImageLoadListener;
import com.qq.e.comm.plugin.image.ImageLoadResult;
import com.qq.e.comm.plugin.image.CachingImageLoader;
import com.qq.e.comm.plugin.cache6.CacheRequest;
import com.qq.e.comm.plugin.cache5.EventRecord;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.MetricRecord;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.ImageUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.StringUtil;
import com.qq.ads.comm.plugin.util.StringUtil.SourceType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton; all state below is per instance and filled in on first use.
 */
public class FileCacheManager {

    private static final String TAG = "l";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile FileCacheManager instance = null;
    /**
     * Runs while cacheDir is still null, so initCacheDir fetches the plugin cache directory,
     * creates it if missing, and also assigns the field itself.
     */
    private File cacheDir = initCacheDir();
    /**
     * Holds files for non-LOCAL sources; downloadFile writes here and findExternalFile reads here.
     */
    private File externalDir = FileUtil.getCacheSubDir();
    /**
     * Each of these fields stays null until its getter first reads the state store, then keeps
     * that value for the life of the singleton.
     */
    private volatile Set<String> localKeySet;
    private volatile Set<String> cacheKeySet;
    private volatile Boolean cacheEnabled;
    private volatile Set<String> hostPathPrefixes;
    private volatile Boolean localFetchEnabled;
    private volatile Boolean remoteFetchEnabled;
    private volatile Set<String> localHostPathPrefixes;
    private volatile Boolean missReportEnabled;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private FileCacheManager() {
    }

    private File getCachedFile(String url) {
        return findValidFile(url, cacheDir);
    }

    // Returns the cached file if it exists and is not empty; empty files are deleted
    private File findValidFile(String url, File baseDir) {
        // The file name comes only from the url, so the same url always maps to the same file
        // within a directory.
        File file = new File(baseDir, FileUtil.toSafeFileName(url));
        if (file.exists()) {
            if (file.length() > 0) {
                return file;
            }
            try {
                // Deleting the zero-length file means the next lookup sees a clean miss, and a
                // later download can write the file again.
                file.delete();
            } catch (Exception e) {
                Logger.debug(TAG, com.common.decrypt_string.decrypt(new int[]{26544, 215, 213, 196, 246, 217, 220, 213, 231, 217, 196, 216, 229, 194, 220, 144}), e);
            }
        }
        return null;
    }

    /**
     * Always allows a fetch on a miss; whether one actually starts still depends on the local or
     * remote fetch flag.
     */
    private FileInputStream openStream(String url, SourceType sourceType) {
        return openStreamOrFetch(url, sourceType, true);
    }

    /**
     * Returns an open stream on a hit, the result of fetchAndWait on an allowed miss, and null
     * otherwise; the caller owns and must close any stream returned.
     */
    private FileInputStream openStreamOrFetch(String url, SourceType sourceType, boolean fetchIfMiss) {
        File file;
        if (sourceType == SourceType.LOCAL) {
            file = getCachedFile(url);
        } else {
            file = findExternalFile(url);
        }
        // A hit is reported as count 1 and a miss as count -1, both under the source's event id.
        if (file != null) {
            reportSource(sourceType, 1);
            try {
                Logger.debug(TAG, com.common.decrypt_string.decrypt(new int[]{17510, 1, 3, 18, 70, 20, 3, 21, 22, 9, 8, 21, 3, 70, 0, 20, 9, 11, 70, 5, 7, 5, 14, 3, 92, 70}) + url);
                // An AVIF file in the LOCAL cache is still counted as a hit above, but no stream
                // is returned for it.
                if (sourceType == SourceType.LOCAL && ImageUtil.isAvif(file)) {
                    return null;
                }
                return new FileInputStream(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            reportSource(sourceType, -1);
            // False only when the call comes from openLocalStream, so an empty-key request never
            // starts a download.
            if (fetchIfMiss) {
                if (sourceType == SourceType.LOCAL && isLocalFetchEnabled()) {
                    return fetchAndWait(url, sourceType);
                }
                // This check is limited to non-LOCAL sources. A LOCAL miss is fetched into the
                // cache only when local fetching is enabled.
                if (sourceType != SourceType.LOCAL && isRemoteFetchEnabled()) {
                    return fetchAndWait(url, sourceType);
                }
            }
        }
        return null;
    }

    /**
     * The timestamp argument is stored as given; downloadToCache passes the elapsed milliseconds
     * of the download.
     */
    private void reportDownload(int event, File file, long timestamp, DownloadCallback callback) {
        MetricRecord eventRecord = new MetricRecord(event);
        eventRecord.setTimestamp(timestamp);
        // The count is whole kilobytes, rounded down: a 5000-byte file gives 5000 >> 10 = 4, and a
        // file under 1024 bytes gives 0.
        if (file.exists()) {
            // size in KB
            eventRecord.setCount((int) (file.length() >> 10));
            if (callback != null) {
                callback.onDownloaded(file);
            }
        } else {
            // A missing file is reported as -1 and turned into callback error code 32768, so
            // callers still get a failure even though the loader said it finished.
            eventRecord.setCount(-1);
            if (callback != null) {
                callback.onError(new Exception(com.common.decrypt_string.decrypt(new int[]{14062, 86889, 96280, 96483, 93622, 90566})), 32768);
            }
        }
        ReportManager.report(eventRecord);
    }

    /**
     * Event 1110108 is used for LOCAL and 1110104 for every other source type; the count carries
     * the hit (1) or miss (-1) sign.
     */
    private void reportSource(SourceType sourceType, int count) {
        int event;
        if (sourceType == SourceType.LOCAL) {
            event = 1110108;
        } else {
            event = 1110104;
        }
        ReportManager.report(event, null, Integer.valueOf(count), null);
    }

    /**
     * Sends event 1110106 with the url and the exception message as params and the error code as
     * the value, then forwards the same exception and code to the callback.
     */
    private void reportError(String url, DownloadCallback callback, Exception e, int code) {
        ReportParams params = new ReportParams();
        params.put(com.common.decrypt_string.decrypt(new int[]{31492, 113, 118, 104}), url);
        params.put(com.common.decrypt_string.decrypt(new int[]{62172, 177, 175, 187}), e.getMessage());
        // e.getMessage() may be null; it is put into the params unchanged.
        ReportManager.reportEvent(1110106, null, Integer.valueOf(code), params);
        if (callback != null) {
            callback.onError(e, code);
        }
    }

    /**
     * Turns the asynchronous download methods into a blocking call for the current thread, so the
     * calling thread can be held for up to three seconds.
     */
    private FileInputStream fetchAndWait(final String url, final SourceType sourceType) {
        // One count: either callback method releases the waiter, whether the download succeeded or
        // failed.
        final CountDownLatch latch = new CountDownLatch(1);
        // Mutable box because the anonymous callback cannot assign a local variable of this
        // method.
        final FileHolder holder = new FileHolder();
        // Value sent with the timeout event: 1 for a LOCAL download, changed to 2 below for any
        // other source.
        int reportSetSource = 1;
        DownloadCallback callback = new DownloadCallback() {
            @Override
            public void onDownloaded(File file) {
                holder.file = file;
                latch.countDown();
            }

            @Override
            public void onError(Exception e, int code) {
                // On error the holder stays empty, so the code after await takes the failure path
                // at once instead of waiting out the timeout.
                latch.countDown();
                Logger.debug(TAG, e.getMessage());
            }
        };
        if (sourceType == SourceType.LOCAL) {
            downloadToCache(url, callback);
        } else {
            reportSetSource = 2;
            downloadFile(url, callback);
        }

        try {
            long start = System.currentTimeMillis();
            // wait at most three seconds for the download to finish
            latch.await(3, TimeUnit.SECONDS);
            // A null file covers three cases: timeout, onError, and an interrupt-free wake with no
            // result.
            if (holder.file != null) {
                Logger.debug(TAG, com.common.decrypt_string.decrypt(new int[]{44769, 133, 142, 150, 143, 141, 142, 128, 133, 193, 130, 142,
                        140, 145, 141, 132, 149, 132, 133, 205, 193, 149, 136, 140, 132, 193, 220, 193}) + (System.currentTimeMillis() - start));
                try {
                    // Opens the downloaded file; unlike a cache hit, no AVIF check is made here.
                    return new FileInputStream(holder.file);
                } catch (FileNotFoundException ignored) {
                    // treated as a miss
                }
                return null;
            }
            Logger.error(TAG, com.common.decrypt_string.decrypt(new int[]{2074, 126, 117, 109, 116, 118, 117, 123, 126, 58, 78, 115, 119, 127, 117, 111, 110, 95, 98, 121, 127, 106, 110, 115, 117, 116, 54, 58, 111, 104, 118, 58, 39, 58}) + url);
            // Reached on timeout or download error; the value tells LOCAL (1) apart from other
            // sources (2).
            ReportManager.report(1110107, null, Integer.valueOf(reportSetSource), null);
        } catch (InterruptedException e) {
            // An interrupt ends the wait early and yields null without sending the failure report.
            Logger.debug(TAG, com.common.decrypt_string.decrypt(new int[]{29503, 91, 80, 72, 81, 83, 80, 94, 91, 31, 118, 81, 75, 90, 77, 77, 74, 79, 75, 90, 91, 122, 71, 92, 90, 79, 75, 86, 80, 81, 19, 31, 74, 77, 83,
                    31, 2, 31}) + url, e);
        }
        return null;
    }

    /**
     * Also called from downloadToCache, so a cache directory deleted at runtime is created again
     * before the existence check there.
     */
    private File initCacheDir() {
        if (cacheDir == null) {
            cacheDir = FileUtil.getPluginCacheDir();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Lookup without a fetch: a miss yields null at once and only the miss report is sent.
     */
    private FileInputStream openLocalStream(String url) {
        // Uses the LOCAL cache directory even though resolveStream pairs the result with the key's
        // own source type.
        FileInputStream is = openStreamOrFetch(url, SourceType.LOCAL, false);
        Logger.debugFormat(TAG, com.common.decrypt_string.decrypt(new int[]{65371, 47, 41, 34, 28, 62, 47, 29, 50, 55, 62, 18, 53, 43, 46, 47, 8, 47, 41, 62, 58, 54, 97, 123, 126, 40, 119, 123, 46, 41,
                55, 123, 102, 123, 126, 40}), is != null ? com.common.decrypt_string.decrypt(new int[]{63080, 27, 29, 11, 11, 13, 27, 27}) : com.common.decrypt_string.decrypt(new int[]{13982, 248, 255, 247, 242}), url);
        return is;
    }

    /**
     * Same prefix test as isHostPathMatched, but against the local prefix set; an empty set never
     * matches.
     */
    private boolean isLocalHostPathMatched(Uri uri) {
        Set<String> urlSet = getLocalHostPathPrefixes();
        if (urlSet.size() <= 0) {
            return false;
        }
        String key = uri.getHost() + uri.getPath();
        for (String str : urlSet) {
            if (key.startsWith(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Double-checked locking; the lock is taken only while instance is still null.
     */
    public static FileCacheManager getInstance() {
        if (instance == null) {
            synchronized (FileCacheManager.class) {
                if (instance == null) {
                    instance = new FileCacheManager();
                }
            }
        }
        return instance;
    }

    private Set<String> getLocalHostPathPrefixes() {
        if (localHostPathPrefixes == null) {
            synchronized (this) {
                if (localHostPathPrefixes == null) {
                    ConfigStore store = PluginManager.getInstance().getStateStore();
                    String string = store.getString(com.common.decrypt_string.decrypt(new int[]{20225, 118, 104, 108, 102, 116, 113}), com.common.decrypt_string.decrypt(new int[]{55203}));
                    // An empty stored value leaves an empty set, which turns host/path matching
                    // for LOCAL off.
                    if (TextUtils.isEmpty(string)) {
                        localHostPathPrefixes = new HashSet();
                    } else {
                        localHostPathPrefixes = new HashSet(Arrays.asList(TextUtils.split(string, com.common.decrypt_string.decrypt(new int[]{1593, 21}))));
                    }
                }
            }
        }
        return localHostPathPrefixes;
    }

    private Set<String> getHostPathPrefixes() {
        if (hostPathPrefixes == null) {
            synchronized (this) {
                if (hostPathPrefixes == null) {
                    ConfigStore store = PluginManager.getInstance().getStateStore();
                    // Uses a built-in default when the key is absent; a stored empty string splits
                    // to an empty array, giving an empty set that matches nothing.
                    hostPathPrefixes = new HashSet(Arrays.asList(TextUtils.split(store.getString(com.common.decrypt_string.decrypt(new int[]{55563, 124, 126, 123, 105, 103}), com.common.decrypt_string.decrypt(new int[]{61672, 153, 146, 155, 198, 143, 140, 156, 129, 133, 143, 198, 139, 135, 133, 199, 157, 134, 129, 135, 134, 199, 154, 141, 155, 199, 157, 134, 129, 135, 134, 183, 155, 129, 156, 141, 199, 152, 137, 143, 141, 199, 169, 166, 190, 129, 140, 141, 135, 173, 134, 140, 139, 137, 154, 140, 199})), com.common.decrypt_string.decrypt(new int[]{43956, 152}))));
                }
            }
        }
        return hostPathPrefixes;
    }

    /**
     * Enabled only when the stored int is exactly 1; absent or any other value means disabled.
     */
    private boolean isLocalFetchEnabled() {
        if (localFetchEnabled == null) {
            synchronized (this) {
                if (localFetchEnabled == null) {
                    ConfigStore store = PluginManager.getInstance().getStateStore();
                    localFetchEnabled = store.getInt(com.common.decrypt_string.decrypt(new int[]{29915, 172, 190, 185, 132, 171, 169, 180, 163, 162, 132, 178, 182, 188, 132, 184, 186, 184, 179, 190}), 0) == 1;
                }
            }
        }
        return localFetchEnabled;
    }

    /**
     * Same rule as the local flag: exactly 1 enables downloads on a miss for non-LOCAL sources.
     */
    private boolean isRemoteFetchEnabled() {
        if (remoteFetchEnabled == null) {
            synchronized (this) {
                if (remoteFetchEnabled == null) {
                    ConfigStore store = PluginManager.getInstance().getStateStore();
                    remoteFetchEnabled = store.getInt(com.common.decrypt_string.decrypt(new int[]{25585, 134, 148, 147, 174, 129, 131, 158, 137, 136, 174, 131, 148, 130, 174, 146, 144, 146, 153, 148}), 0) == 1;
                }
            }
        }
        return remoteFetchEnabled;
    }

    /**
     * Exactly 1 enables the miss report sent from resolveStream for keys found in neither set.
     */
    private boolean isMissReportEnabled() {
        if (missReportEnabled == null) {
            synchronized (this) {
                if (missReportEnabled == null) {
                    ConfigStore store = PluginManager.getInstance().getStateStore();
                    missReportEnabled = store.getInt(com.common.decrypt_string.decrypt(new int[]{22206, 201, 219, 220, 225, 206, 204, 209, 198, 199, 225, 208, 209, 202, 225, 214, 215, 202, 225, 219, 200, 219, 208, 202}), 0) == 1;
                }
            }
        }
        return missReportEnabled;
    }

    /**
     * Returns null for an empty url or an unknown non-empty key; otherwise a Pair whose stream may
     * still be null on a miss.
     */
    public Pair<FileInputStream, SourceType> resolveStream(Uri uri) {
        SourceType sourceType;
        FileInputStream fileInputStream;
        String url = uri.toString();
        if (TextUtils.isEmpty(url)) {
            Logger.debug(TAG, com.common.decrypt_string.decrypt(new int[]{7640, 173, 170, 180, 248, 229, 229, 248, 182, 173, 180, 180, 248, 183, 170, 248, 189, 181, 168, 172, 161}));
            return null;
        }
        String key = StringUtil.extractKey(uri);
        SourceType keySourceType = StringUtil.sourceOf(key);
        // LOCAL takes priority: a key listed in both sets, or a host/path prefix match, always
        // goes to the plugin cache directory.
        if (getLocalKeySet().contains(key) || isLocalHostPathMatched(uri)) {
            Logger.debug(TAG, com.common.decrypt_string.decrypt(new int[]{29565, 13, 15, 18, 5, 4, 93, 20, 16, 28, 26, 24, 71, 93}) + url);
            sourceType = SourceType.LOCAL;
            fileInputStream = openStream(url, sourceType);
        } else if (getCacheKeySet().contains(key)) {
            Logger.debug(TAG, com.common.decrypt_string.decrypt(new int[]{47702, 38, 36, 57, 46, 47, 118, 36, 51, 37, 57, 35, 36, 53, 51, 108, 118}) + url);
            sourceType = keySourceType;
            fileInputStream = openStream(url, keySourceType);
        } else if (!TextUtils.isEmpty(key)) {
            Logger.debug(TAG, com.common.decrypt_string.decrypt(new int[]{22823, 87, 85, 72, 95, 94, 7, 65, 70, 78, 75, 29, 7}) + url);
            if (!isMissReportEnabled()) {
                return null;
            }
            // Event 1110105 carries only the url as a param.
            EventRecord eventRecord = new EventRecord(1110105);
            eventRecord.setParams(new ReportParams().put(com.common.decrypt_string.decrypt(new int[]{3972, 241, 246, 232}), url));
            ReportManager.report(eventRecord);
            return null;
        } else {
            // An empty key falls through to a LOCAL lookup without a fetch, and the pair carries
            // the key's source type.
            return Pair.create(openLocalStream(url), keySourceType);
        }
        return Pair.create(fileInputStream, sourceType);
    }

    /**
     * Asynchronous: returns at once and reports through the callback. An empty url, or a file
     * already present under the url's name, returns without calling the callback at all.
     */
    public void downloadToCache(String url, final DownloadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            Logger.debug(TAG, com.common.decrypt_string.decrypt(new int[]{16144, 116, 127, 103, 126, 124, 127, 113, 116, 89, 125, 113, 119, 117, 48, 101, 98, 124, 48, 121, 99, 48, 117, 125, 96, 100, 105, 48, 127, 98, 48, 126, 101, 124, 124}));
            return;
        }
        String safeFileName = FileUtil.toSafeFileName(url);
        // Checks existence only, so a zero-length file also counts as present and blocks the
        // download.
        if (new File(initCacheDir(), safeFileName).exists()) {
            Logger.debug(TAG, url + com.common.decrypt_string.decrypt(new int[]{59113, 211, 201, 113936, 112765, 102509, 99182, 108575, 98757, 111065, 113435, 114097, 111041}));
            return;
        }
        long start = System.currentTimeMillis();
        // Download failures go to reportError with the loader's code; a completed load always goes
        // through reportDownload, which decides success from whether the result file exists.
        CachingImageLoader.getInstance().download(url, new ImageLoadListener() {
            @Override
            public void onFailed(String loadedUrl, int code, Exception e) {
                FileCacheManager.this.reportError(loadedUrl, callback, e, code);
            }

            @Override
            public void onLoaded(String loadedUrl, ImageView view, ImageLoadResult result) {
                // An unsuccessful result sends an extra event 9130005 before the normal download
                // report.
                if (!result.isSuccess()) {
                    ReportManager.report(9130005, null, 1);
                }
                FileCacheManager.this.reportDownload(2060001, result.getFile(), System.currentTimeMillis() - start, callback);
            }
        });
    }

    /**
     * Empty urls are rejected here; an empty file found in externalDir is deleted and null is
     * returned.
     */
    public File findExternalFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return findValidFile(url, externalDir);
    }

    public void downloadFile(final String url, final DownloadCallback callback) {
        // The target name comes from the same url mapping that findExternalFile uses, so a
        // finished download is found by the next lookup.
        CacheRequest request = new CacheRequest.Builder().setDir(externalDir).setFileName(FileUtil.toSafeFileName(url)).setRetry(false).setAsync(false).setUrl(url).build();

        // The fully qualified name refers to a different class with the same simple name in the
        // cache6 package.
        com.qq.e.comm.plugin.cache6.FileCacheManager.getInstance().requestCache(request, new DownloadResultListener() {
            @Override
            public void onCompleted(File file, long size) {
                Logger.debug(TAG, com.common.decrypt_string.decrypt(new int[]{15047, 163, 168, 176, 169, 171, 168, 166, 163, 231, 180, 178, 164, 164, 162, 180, 180, 235, 231, 178, 181, 171, 250}) + url + com.common.decrypt_string.decrypt(new int[]{60723, 31, 19, 71, 90, 94, 86, 19, 14, 19}) + size);
                // Reports event 2060003; the callback gets onDownloaded or error 32768 depending
                // on whether the file exists.
                FileCacheManager.this.reportDownload(2060003, file, size, callback);
            }

            @Override
            public void onFailed(AdException error) {
                Logger.error(TAG, com.common.decrypt_string.decrypt(new int[]{34212, 192, 203, 211, 202, 200, 203, 197, 192, 132, 194, 197, 205, 200, 136, 132, 209, 214, 200, 132, 153, 132}) + url + com.common.decrypt_string.decrypt(new int[]{38162, 50, 62, 119, 96, 96, 125, 96, 81, 125, 118, 119, 40}) + error.getErrorCode() + com.common.decrypt_string.decrypt(new int[]{46210, 174, 162, 231, 240, 240, 237, 240, 207, 241, 229, 184}) + error.getErrorMessage());
                FileCacheManager.this.reportError(url, callback, error, error.getErrorCode());
            }

            @Override
            public void onCancel() {
                // Cancellation sends no report and passes error code 64 to the callback only.
                if (callback != null) {
                    callback.onError(new Exception(com.common.decrypt_string.decrypt(new int[]{6575, 87972, 104146, 102660, 84601, 95271})), 64);
                }
            }
        });
    }

    /**
     * Read once from the state store; exactly 1 means enabled.
     */
    public boolean isCacheEnabled() {
        if (cacheEnabled == null) {
            synchronized (this) {
                if (cacheEnabled == null) {
                    ConfigStore store = PluginManager.getInstance().getStateStore();
                    cacheEnabled = store.getInt(com.common.decrypt_string.decrypt(new int[]{15266, 213, 199, 192, 253, 210, 208, 205, 218, 219}), 0) == 1;
                }
            }
        }
        return cacheEnabled;
    }

    /**
     * Public counterpart of isLocalHostPathMatched, testing the host-and-path string against the
     * general prefix set.
     */
    public boolean isHostPathMatched(Uri uri) {
        Set<String> urlSet = getHostPathPrefixes();
        if (urlSet.size() <= 0) {
            return false;
        }
        String key = uri.getHost() + uri.getPath();
        for (String str : urlSet) {
            if (key.startsWith(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The stored value, or a built-in default when it is absent or empty, is split on a separator
     * into the set of keys served from the LOCAL cache.
     */
    public Set<String> getLocalKeySet() {
        if (localKeySet == null) {
            synchronized (this) {
                if (localKeySet == null) {
                    ConfigStore store = PluginManager.getInstance().getStateStore();
                    String string = store.getStringOrNull(com.common.decrypt_string.decrypt(new int[]{36412, 75, 89, 94, 99, 76, 78, 83, 68, 69, 99, 85, 81, 91, 99, 79, 73, 90, 90, 85, 68}));
                    // An empty stored value falls back to the default rather than producing an
                    // empty set.
                    if (TextUtils.isEmpty(string)) {
                        string = com.common.decrypt_string.decrypt(new int[]{29632, 170, 176, 167, 236, 170, 176, 165, 167, 236, 176, 174, 167});
                    }
                    localKeySet = new HashSet(Arrays.asList(TextUtils.split(string, com.common.decrypt_string.decrypt(new int[]{1829, 9}))));
                }
            }
        }
        return localKeySet;
    }

    /**
     * Same loading rule as getLocalKeySet, for keys served by their own source type in
     * resolveStream.
     */
    public Set<String> getCacheKeySet() {
        if (cacheKeySet == null) {
            synchronized (this) {
                if (cacheKeySet == null) {
                    ConfigStore store = PluginManager.getInstance().getStateStore();
                    String string = store.getStringOrNull(com.common.decrypt_string.decrypt(new int[]{61881, 206, 220, 219, 230, 201, 203, 214, 193, 192, 230, 203, 220, 202, 230, 202, 204, 223, 223, 208, 193}));
                    if (TextUtils.isEmpty(string)) {
                        string = com.common.decrypt_string.decrypt(new int[]{2005, 189, 161, 184, 185, 249, 191, 166, 249, 182, 166, 166});
                    }
                    cacheKeySet = new HashSet(Arrays.asList(TextUtils.split(string, com.common.decrypt_string.decrypt(new int[]{41745, 61}))));
                }
            }
        }
        return cacheKeySet;
    }

    /**
     * Both methods may be called on a thread other than the caller's, as fetchAndWait expects when
     * it blocks on a latch.
     */
    public interface DownloadCallback {
        void onDownloaded(File file);

        /**
         * The error code is a library code, 32768 for a missing result file, or 64 for
         * cancellation.
         */
        void onError(Exception exc, int errorCode);
    }

    /**
     * Written by the download callback and read by the waiting thread after the latch is released.
     */
    private static final class FileHolder {
        File file;

        private FileHolder() {
        }
    }
}
