/*
 * Loads a JSON file whose URL ends in its own 32-character MD5, and stores it under cacheDir with
 * that MD5 as the file name. checkAndLoad downloads the file through FileCacheManager when it is
 * absent. When it exists, a task on a shared pool rehashes its content and downloads again on a
 * mismatch. Parsed objects go to the subclass through onParsed, flagged by whether they came from
 * the file already on disk, and empty or non-JSON files are deleted.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.download.DownloadResultListener;
import com.qq.e.comm.plugin.download.AdException;
import com.qq.e.comm.plugin.cache5.EventRecord;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache6.CacheRequest;
import com.qq.e.comm.plugin.cache6.FileCacheManager;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

abstract class CachedFileLoader {
    private final String url;
    private final File cacheDir;
    /**
     * When false, a verified file already on disk is not parsed, so onParsed runs only after a
     * download.
     */
    private final boolean updateCache;
    private String expectedMd5;
    private File targetFile;

    public CachedFileLoader(File cacheDir, String url, boolean updateCache) {
        this.cacheDir = cacheDir;
        this.url = url;
        this.updateCache = updateCache;
    }

    /**
     * cached is true for an existing file whose MD5 matched, false for a fresh download.
     */
    abstract void onParsed(JSONObject obj, boolean cached);

    private void downloadFile() {
        // expectedMd5 is set by checkAndLoad before either call to this method, so the request
        // always carries the checksum.
        final CacheRequest request = new CacheRequest.Builder().setUrl(url).setDir(cacheDir)
                .setMd5(expectedMd5).setForceDownload(false).setReportEnabled(false).build();
        FileCacheManager.getInstance().requestCache(request, new DownloadResultListener() {
            @Override
            public void onCompleted(File localFile, long totalLength) {
                // A null file ends the callback without calling onParsed.
                if (localFile == null) {
                    return;
                }

                String jsonString = FileUtil.readFileAsString(localFile);
                parseCachedFile(localFile, jsonString, false);
            }

            @Override
            public void onFailed(AdException error) {
                new EventRecord(1190007).setErrorCode(error.getCode());
                ReportParams params = new ReportParams();
                final String message = error.getMessage();
                params.put(decrypt_string.decrypt(new int[]{48639, 144, 139}), message);
                final String requestUrl = url;
                params.put(decrypt_string.decrypt(new int[]{15557, 183, 182}), requestUrl);
            }
        });
    }

    private void parseCachedFile(File localFile, String jsonString, boolean cache) {
        // Empty or invalid content deletes the file, so the next checkAndLoad downloads it again
        // instead of rereading it.
        if (TextUtils.isEmpty(jsonString)) {
            localFile.delete();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            onParsed(jsonObject, cache);
        } catch (JSONException e) {
            localFile.delete();
        }
    }

    void checkAndLoad() {
        // Requires at least 40 characters so the 32-character MD5 suffix fits; a 60-character URL
        // yields substring(28, 60).
        if (url == null || url.length() < 40) {
            return;
        }

        // 末尾 32 位作为文件的 MD5，同时用作缓存文件名
        final int length = url.length();
        expectedMd5 = url.substring(length - 32, length);
        targetFile = new File(cacheDir, expectedMd5);
        if (!targetFile.exists()) {
            downloadFile();
            return;
        }

        ThreadUtil.sharedCachedPool.submit(new Runnable() {
            @Override
            public void run() {
                String jsonString = FileUtil.readFileAsString(targetFile);
                // Hashes the string that was read, not the raw bytes; any mismatch deletes the
                // file and starts a download.
                String md5 = Md5Util.md5(jsonString);
                if (expectedMd5.equals(md5)) {
                    if (updateCache) {
                        parseCachedFile(targetFile, jsonString, true);
                    }
                    return;
                }
                targetFile.delete();
                downloadFile();
            }
        });
    }
}
