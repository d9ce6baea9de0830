/*
 * Downloads one video resource into a local cache file, resuming from the file's current length
 * and trying each URL of a UrlSequence in turn until one attempt ends normally. run retains the
 * cache key on playerHost, drives tryDownload, then releases the key and tells the Listener.
 * tryDownload calls download once per URL and sorts its exceptions into either moving on to the
 * next URL or stopping. download checks the file against maxLength and the cached entry size,
 * sends a ranged GET, validates the response, then streams the body into the file in 8 KB chunks
 * while reporting progress.
 */
package com.bykv.vk.openvk.component.video.proxy;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bykv.vk.openvk.component.video.cache.CacheEntry;
import com.bykv.vk.openvk.component.video.cache.SqlCache;
import com.bykv.vk.openvk.component.video.cache.proxy.CacheFileWriter;
import com.bykv.vk.openvk.component.video.cache.disk.CacheStore;
import com.bykv.vk.openvk.component.video.cache.proxy.error.DownloadException;
import com.bykv.vk.openvk.component.video.cache.proxy.error.FatalException;
import com.bykv.vk.openvk.component.video.cache.proxy.error.ResponseException;
import com.bykv.vk.openvk.component.video.cache.proxy.net.BaseResponse;
import com.bykv.vk.openvk.component.video.cache2.VideoCacheUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.List;

class VideoDownloadTask extends BaseVideoTask {
    /**
     * Byte cap for the file. Every check requires it to be positive, so zero or below means no
     * cap.
     */
    private final int maxLength;
    private final Listener listener2;
    /**
     * Volatile so that a thread calling getFatalException after the run sees the value the
     * download thread wrote.
     */
    private volatile FatalException fatalException;
    /**
     * Holds a storage write failure that stopped all attempts; volatile for the same cross-thread
     * read through its getter.
     */
    private volatile CacheFileWriter.CacheWriteException storageException;
    final Object tag;
    /**
     * Monitor that download notifies after each written chunk when videoInfo is set.
     */
    final Object lock;

    VideoDownloadTask(Builder builder) {
        super(builder.httpClient, builder.cache);
        this.maxLength = builder.maxLength;
        this.listener2 = builder.listener;
        // The lock is the task itself, so synchronizing on lock and on this task uses one monitor.
        this.lock = this;
        this.currentUrl = builder.url;
        this.cacheKey = builder.fileName;
        // The builder's headers list, request sequence and tracker end up in the inherited
        // backupUrls, urlSequence and videoInfo fields.
        this.backupUrls = builder.headers;
        this.urlSequence = builder.request;
        this.videoInfo = builder.tracker;
        this.tag = builder.tag;

    }

    @Override
    public void run() {
        // Retaining before the attempt and releasing after it bracket the whole download. Because
        // every Throwable from tryDownload is caught, the release and the listener call happen on
        // every exit.
        this.playerHost.retain(this.cacheKey);
        long start = SystemClock.elapsedRealtime();
        try {
            this.tryDownload();
        } catch (Throwable ignored) {
        }

        // Stores the elapsed time in milliseconds. For example, a start of 10,000 and an end of
        // 12,500 store 2,500.
        bytesLoaded.set(SystemClock.elapsedRealtime() - start);
        this.playerHost.release(this.cacheKey);
        if (this.listener2 != null) {
            this.listener2.onFinished(this);
        }

    }

    CacheFileWriter.CacheWriteException getStorageException() {
        return this.storageException;
    }

    FatalException getFatalException() {
        return this.fatalException;
    }

    /**
     * Returns true as soon as one download call ends without throwing. ResponseException and
     * IOException both move on to the next URL. A storage failure or FatalException is kept for
     * the getters and stops all attempts, and so does any other Throwable. Returns false when the
     * sequence runs out.
     */
    private boolean tryDownload() throws DownloadException {
        while (this.urlSequence.hasNext()) {
            // Checked before each URL so that a cancelled task starts no further request. This
            // call sits outside the try, so whatever it throws leaves the loop and is caught in
            // run.
            this.checkCancelled();
            UrlSequence.UrlItem url = this.urlSequence.next();

            try {
                this.download(url);
                return true;
            } catch (ResponseException e) {
                url.markFailed();
                this.onError(this.isLocalSource(), this.currentUrl, e);
            } catch (IOException e) {
                // Only socket timeouts mark the URL blocked; other I/O errors leave its state as
                // it is.
                if (e instanceof SocketTimeoutException) {
                    url.markBlocked();
                }

                // While the task is still running, the error is not reported and the next URL is
                // tried directly.
                if (this.isRunning()) {
                    continue;
                }
                this.onError(this.isLocalSource(), this.currentUrl, e);
            } catch (CacheFileWriter.CacheWriteException e) {
                this.storageException = e;
                this.onError(this.isLocalSource(), this.currentUrl, e);
                return false;
            } catch (FatalException e) {
                this.fatalException = e;
                return false;
            } catch (Throwable ignored) {
                return false;
            }
        }

        return false;
    }

    /**
     * Resumes the file from its current length. It returns without a request when the file already
     * reaches maxLength or the cached entry size; otherwise it fetches the rest and appends it.
     * Exceptions propagate to tryDownload.
     */
    private void download(UrlSequence.UrlItem url) throws IOException, CacheFileWriter.CacheWriteException, DownloadException, FatalException {
        File file = this.playerHost.getFile(this.cacheKey);
        long fileSize = file.length();
        // Example: with maxLength 524,288 and a 600,000-byte file, nothing is fetched. With
        // maxLength 0 this branch is never taken.
        if (this.maxLength > 0 && fileSize >= (long) this.maxLength) {
            if (VideoSdk.DEBUG) {
                Log.i(decrypt_string.decrypt(new int[]{28870, 146, 135, 129, 153, 150, 148, 137, 158, 159, 153, 130, 169, 177, 168, 170, 169, 167, 162, 146, 167, 181, 173}), decrypt_string.decrypt(new int[]{40441, 151, 150, 217, 151, 156, 154, 156, 138, 138, 152, 139, 128, 217, 141, 150, 217, 157, 150, 142, 151, 149, 150, 152, 157, 217, 159, 150, 139, 217}) + this.cacheKey + decrypt_string.decrypt(new int[]{46838, 218, 214, 149, 151, 149, 158, 147, 214, 144, 159, 154, 147, 214, 133, 159, 140, 147, 204, 214}) + fileSize + decrypt_string.decrypt(new int[]{39613, 145, 157, 208, 220, 197, 135, 157}) + this.maxLength);
            }

        } else {
            int sourceType = this.getSourceType();
            CacheEntry cache = this.config.query(this.cacheKey, sourceType);
            // A known entry whose size the file already meets means the file is complete. For
            // example, an entry size of 2,000,000 and a file of 2,000,000 bytes skip the request.
            if (cache != null && fileSize >= (long) cache.size) {
                if (VideoSdk.DEBUG) {
                    Log.i(decrypt_string.decrypt(new int[]{40573, 41, 60, 58, 34, 45, 47, 50, 37, 36, 34, 57, 18, 10, 19, 17, 18, 28, 25, 41, 28, 14, 22}), decrypt_string.decrypt(new int[]{51183, 137, 134, 131, 138, 207, 139, 128, 152, 129, 131, 128, 142, 139, 207, 140, 128, 130, 159, 131, 138, 155, 138, 195, 207, 132, 138, 150, 213, 207}) + this.cacheKey);
                }

            } else {
                this.checkCancelled();
                // The request starts at the bytes already on disk. From here on, downloadLength
                // counts the total bytes in the file, not only the bytes of this response.
                int downloadLength = (int) fileSize;
                BaseResponse response = this.buildRequest(url, downloadLength, this.maxLength, "GET");
                // A null response returns normally, so tryDownload treats it as success and tries
                // no other URL.
                if (response == null) {
                    return;
                }
                CacheFileWriter storage = null;
                // cleared once the body has been read to the end
                boolean retry = true;

                try {
                    this.checkCancelled();
                    // A non-null result rejects the response as a ResponseException, so the URL is
                    // marked failed. The second argument is true only when videoInfo is null and
                    // VideoSdk.enabled is set.
                    String md5 = VideoCacheUtils.validateResponse(response, null == this.videoInfo && VideoSdk.enabled, true);
                    if (md5 != null) {
                        throw new ResponseException(md5 + decrypt_string.decrypt(new int[]{51010, 110, 98, 48, 35, 53, 9, 39, 59, 120, 98}) + this.currentUrl + decrypt_string.decrypt(new int[]{29605, 137, 133, 208, 215, 201, 159, 133}) + url);
                    }

                    int contentLength = VideoCacheUtils.parseContentLength(response);
                    // A cached size that differs from the parsed content length throws
                    // FatalException, which ends all attempts instead of trying the next URL. With
                    // no cached entry, this check is skipped.
                    if (cache != null && cache.size != contentLength) {
                        if (VideoSdk.DEBUG) {
                            Log.e(decrypt_string.decrypt(new int[]{15048, 156, 137, 143, 151, 152, 154, 135, 144, 145, 151, 140, 167, 191, 166, 164, 167, 169, 172, 156, 169, 187, 163}), decrypt_string.decrypt(new int[]{7230, 125, 81, 80, 74, 91, 80, 74, 19, 114, 91, 80, 89, 74, 86, 30, 80, 81, 74, 30, 83, 95, 74, 93, 86, 18, 30, 81, 82, 90, 4, 30}) + cache.size + decrypt_string.decrypt(new int[]{25524, 152, 148}) + contentLength + decrypt_string.decrypt(new int[]{26421, 25, 21, 94, 80, 76, 15, 21}) + this.cacheKey);
                        }

                        throw new FatalException(decrypt_string.decrypt(new int[]{8863, 220, 240, 241, 235, 250, 241, 235, 178, 211, 250, 241, 248, 235, 247, 191, 241, 240, 235, 191, 242, 254, 235, 252, 247, 179, 191, 240, 243, 251, 191, 243, 250, 241, 248, 235, 247, 165, 191}) + cache.size + decrypt_string.decrypt(new int[]{51296, 76, 64, 14, 5, 23, 64, 12, 5, 14, 7, 20, 8, 90, 64}) + contentLength + decrypt_string.decrypt(new int[]{63624, 164, 168, 250, 233, 255, 195, 237, 241, 178, 168}) + this.currentUrl + decrypt_string.decrypt(new int[]{59550, 178, 190, 253, 235, 236, 236, 251, 240, 234, 203, 236, 242, 164, 190}) + url + decrypt_string.decrypt(new int[]{14951, 75, 71, 23, 21, 2, 17, 14, 8, 18, 20, 46, 9, 1, 8, 93, 71}) + cache.extra);
                    }

                    // The entry is read back after being recorded, so totalLength reflects what is
                    // stored; it falls back to 0 if the query still returns null.
                    VideoCacheUtils.queryOrCreateCache(response, this.config, this.cacheKey, sourceType);
                    CacheEntry savedEntry = this.config.query(this.cacheKey, sourceType);
                    int totalLength = savedEntry == null ? 0 : savedEntry.size;
                    InputStream body = response.getBody();

                    storage = new CacheFileWriter(file, VideoSdk.debugEnabled ? decrypt_string.decrypt(new int[]{23196, 238, 235, 248}) : decrypt_string.decrypt(new int[]{33152, 242, 247}));
                    // Seeking to the existing length makes writes land after the resumed bytes,
                    // matching the requested range.
                    storage.seek(fileSize);
                    if (VideoSdk.DEBUG) {
                        Log.i(decrypt_string.decrypt(new int[]{7933, 169, 188, 186, 162, 173, 175, 178, 165, 164, 162, 185, 146, 138, 147, 145, 146, 156, 153, 169, 156, 142, 150}), decrypt_string.decrypt(new int[]{28443, 107, 105, 126, 119, 116, 122, 127, 59, 104, 111, 122, 105, 111, 59, 125, 105, 116, 118, 33, 59}) + fileSize);
                    }

                    byte[] bytes = new byte[8192];

                    int size;
                    while (true) {
                        // A negative read means the body is exhausted. The download is marked
                        // complete, and retry is cleared so the finally block does not call start.
                        if ((size = body.read(bytes)) < 0) {
                            retry = false;
                            this.markCompleted();
                            if (VideoSdk.DEBUG) {
                                Log.i(decrypt_string.decrypt(new int[]{59226, 14, 27, 29, 5, 10, 8, 21, 2, 3, 5, 30, 53, 45, 52, 54, 53, 59, 62, 14, 59, 41, 49}), decrypt_string.decrypt(new int[]{48477, 57, 50, 42, 51, 49, 50, 60, 57, 125, 46, 40, 62, 62, 56, 56, 57, 113, 125, 51, 50, 125, 51, 56, 56, 57, 125, 41, 50, 125, 62, 60, 51, 62, 56, 49, 125, 62, 60, 49, 49}));
                            }
                            break;
                        }

                        this.checkCancelled();
                        // A zero-length read writes nothing and reports no progress.
                        if (size > 0) {
                            storage.write(bytes, 0, size);
                            downloadLength += size;
                            if (null != this.videoInfo) {
                                synchronized (this.lock) {
                                    this.lock.notifyAll();
                                }
                            }

                            // For example, a resume at 300,000 with a total of 2,000,000 reports
                            // 2,000,000 and 308,192 after the first full chunk.
                            retryCount.addAndGet(size);
                            this.onProgress(totalLength, downloadLength);
                        }

                        // Reaching the cap stops reading without marking completion, so retry
                        // stays true.
                        if (this.maxLength > 0 && downloadLength >= this.maxLength) {
                            if (VideoSdk.DEBUG) {
                                Log.w(decrypt_string.decrypt(new int[]{32596, 0, 21, 19, 11, 4, 6, 27, 12, 13, 11, 16, 59, 35, 58, 56, 59, 53, 48, 0, 53, 39, 63}), decrypt_string.decrypt(new int[]{51892, 208, 219, 195, 218, 216, 219, 213, 208, 152, 148, 217, 219, 198, 209, 148, 208, 213, 192, 213, 148, 198, 209, 215, 209, 221, 194, 209, 208, 152, 148, 215, 193, 198, 198, 209, 218, 192, 247, 213, 215, 220, 209, 242, 221, 216, 209, 231, 221, 206, 209, 142, 148}) + downloadLength + decrypt_string.decrypt(new int[]{57191, 75, 71, 10, 6, 31, 93, 71}) + this.maxLength);
                            }
                            break;
                        }

                        this.checkCancelled();
                    }
                } finally {
                    // The body and the writer are closed on every exit, including exceptions
                    // thrown mid-stream.
                    VideoCacheUtils.closeQuietly(response.getBody());
                    if (storage != null) {
                        storage.close();
                    }

                    // retry is still true after stopping at maxLength or after any exception once
                    // the request was made, so start is called in those cases but not after a full
                    // read.
                    if (retry) {
                        this.start();
                        if (VideoSdk.DEBUG) {
                            Log.w(decrypt_string.decrypt(new int[]{13545, 189, 168, 174, 182, 185, 187, 166, 177, 176, 182, 173, 134, 158, 135, 133, 134, 136, 141, 189, 136, 154, 130}), decrypt_string.decrypt(new int[]{4518, 197, 199, 200, 197, 195, 202, 134, 197, 199, 202, 202}));
                        }
                    }

                }

            }
        }
    }

    /**
     * Called once at the end of run, after the key is released, whatever the outcome.
     */
    public interface Listener {
        void onFinished(VideoDownloadTask task);
    }

    /**
     * setUrl, setFileName, setRequest, setHttpClient and setCache reject empty or null values at
     * once. The other setters accept anything, including null.
     */
    static final class Builder {
        SqlCache cache;
        CacheStore httpClient;
        UrlSequence request;
        Listener listener;
        String url;
        String fileName;
        List<HlsPlaylist.HlsAttribute> headers;
        HlsPlaylist tracker;
        Object tag;
        int maxLength;

        Builder() {
        }

        VideoDownloadTask.Builder setUrl(String url) {
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{6896, 130, 145, 135, 187, 149, 137, 208, 205, 205, 208, 158, 133, 156, 156}));
            } else {
                this.url = url;
                return this;
            }
        }

        VideoDownloadTask.Builder setFileName(String fileName) {
            if (TextUtils.isEmpty(fileName)) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{50494, 85, 91, 71, 30, 3, 3, 30, 80, 75, 82, 82}));
            } else {
                this.fileName = fileName;
                return this;
            }
        }

        VideoDownloadTask.Builder setRequest(UrlSequence request) {
            if (request == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{3188, 1, 6, 24, 7, 84, 29, 7, 84, 17, 25, 4, 0, 13}));
            } else {
                this.request = request;
                return this;
            }
        }

        VideoDownloadTask.Builder setHttpClient(CacheStore httpClient) {
            if (httpClient == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{60580, 199, 197, 199, 204, 193, 132, 153, 153, 132, 202, 209, 200, 200}));
            } else {
                this.httpClient = httpClient;
                return this;
            }
        }

        VideoDownloadTask.Builder setCache(SqlCache cache) {
            if (cache == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{479, 187, 189, 255, 226, 226, 255, 177, 170, 179, 179}));
            } else {
                this.cache = cache;
                return this;
            }
        }

        VideoDownloadTask.Builder setHeaders(List<HlsPlaylist.HlsAttribute> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * The default of zero leaves the download uncapped.
         */
        VideoDownloadTask.Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        VideoDownloadTask.Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A non-null tracker becomes videoInfo. It clears the second validation flag and turns on
         * per-chunk notifications.
         */
        VideoDownloadTask.Builder setTracker(HlsPlaylist tracker) {
            this.tracker = tracker;
            return this;
        }

        VideoDownloadTask.Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Re-checks the five required inputs, because a builder whose setters were never called
         * still holds nulls. The exception thrown here carries no message.
         */
        VideoDownloadTask build() {
            if (this.httpClient != null && this.cache != null && !TextUtils.isEmpty(this.url) && !TextUtils.isEmpty(this.fileName) && this.request != null) {
                return new VideoDownloadTask(this);
            } else {
                throw new IllegalArgumentException();
            }
        }
    }
}
