/*
 * Serves one proxied media request that arrives on a local socket. openResponse parses the request
 * into videoInfo and picks a CacheStore. run then hands a ResponseWriter to serveResponse, which
 * tries each URL from urlSequence until one dispatch succeeds or a terminal error stops the loop.
 * Each attempt does one of three things: it sends a single block built by readWhole, it streams
 * the body from the cache file while a background VideoDownloadTask keeps filling that file, or it
 * fetches the body from the network while copying it into the cache file. The ResponseWriter's
 * written counter is the shared body offset that every path resumes from, and run always ends by
 * releasing the cache key, calling start, closing the socket and notifying the listener.
 */
package com.bykv.vk.openvk.component.video.proxy;

import android.os.SystemClock;
import android.util.Log;

import com.bykv.vk.openvk.component.video.cache.proxy.CacheFileWriter;
import com.bykv.vk.openvk.component.video.cache.proxy.CacheFileWriter.CacheWriteException;
import com.bykv.vk.openvk.component.video.proxy.HlsPlaylist.PlaylistException;
import com.bykv.vk.openvk.component.video.proxy.UrlSequence.UrlItem;
import com.bykv.vk.openvk.component.video.cache.CacheEntry;
import com.bykv.vk.openvk.component.video.cache.SqlCache;
import com.bykv.vk.openvk.component.video.cache.disk.CacheStore;
import com.bykv.vk.openvk.component.video.cache.proxy.error.FatalProxyException;
import com.bykv.vk.openvk.component.video.cache.proxy.error.ProxyException;
import com.bykv.vk.openvk.component.video.cache.proxy.error.ProxyWriteException;
import com.bykv.vk.openvk.component.video.cache.proxy.error.UrlExhaustedException;
import com.bykv.vk.openvk.component.video.cache.proxy.net.BaseResponse;
import com.bykv.vk.openvk.component.video.cache2.VideoCacheUtils;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.PriorityFutureTask;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

class SocketProxyTask extends BaseVideoTask {
    private final Socket socket;
    /**
     * Process-wide PreloadManager instance; run points its namespace at this cache key while the
     * file is incomplete and resets it to null afterwards.
     */
    private final PreloadManager tracker;
    private final ProxyListener listener3;
    /**
     * Cleared after a CacheWriteException. While false, writeRange skips the cache file and
     * fetchFromNetwork stops copying into it, so later URL attempts stream from the network only.
     */
    private volatile boolean running = true;
    /**
     * Background downloader filling the cache file for readFromFile; volatile so each read sees
     * the latest assignment, since cancelDownloader swaps it to null and readFromFile replaces it.
     */
    private volatile VideoDownloadTask downloader;

    /**
     * Builder.build has already checked that the socket and cache are non-null.
     */
    SocketProxyTask(Builder builder) {
        super(builder.strategy, builder.cache);
        this.socket = builder.socket;
        this.listener3 = builder.listener;
        this.tracker = PreloadManager.getInstance();
    }

    /**
     * Parses the request from the socket and fills the inherited playerHost, currentUrl, cacheKey,
     * urlSequence and backupUrls fields that every later step reads. It returns null on any
     * failure, which makes run return before onStart.
     */
    private ResponseWriter openResponse() {
        String tag = decrypt_string.decrypt(new int[]{9891, 247, 226, 228, 252, 243, 241, 236, 251, 250, 252, 243,
                209, 204, 219, 218, 247, 194, 208, 200});
        try {
            videoInfo = HlsPlaylist.parse(socket.getInputStream());
            OutputStream outputStream = this.socket.getOutputStream();
            CacheStore store;
            // A bandwidth of 1 selects VideoSdk.cacheConfig; any other value selects proxyConfig.
            // If the chosen store is null, the method only logs and returns null.
            if (videoInfo.streamInfo.bandwidth == 1) {
                store = VideoSdk.cacheConfig;
            } else {
                store = VideoSdk.proxyConfig;
            }

            if (store != null) {
                this.playerHost = store;
                this.currentUrl = videoInfo.streamInfo.codecs;
                this.cacheKey = videoInfo.streamInfo.resolution;
                this.urlSequence = new UrlSequence(videoInfo.streamInfo.urls);
                this.backupUrls = videoInfo.attributes;
                if (VideoSdk.DEBUG) {
                    Log.i(tag, decrypt_string.decrypt(new int[]{30319, 29, 10, 30, 26, 10, 28, 27, 79, 9, 29, 0, 2, 79,
                            34, 10, 11, 6, 14, 63, 3, 14, 22, 10, 29, 85, 79, 79, 79, 79}) + videoInfo.toString());
                }

                // The writer's byte counter starts at streamInfo.width, so every resume offset
                // below is measured from that value rather than from zero.
                return new ResponseWriter(outputStream, videoInfo.streamInfo.width);
            } else {
                if (VideoSdk.DEBUG) {
                    Log.e(tag, decrypt_string.decrypt(new int[]{7258, 57, 59, 57, 50, 63, 122, 51, 41, 122, 52, 47, 54
                            , 54}));
                }
            }
        } catch (IOException e) {
            // Both failure paths close the socket and report through onError. If parsing failed
            // before a store was chosen, playerHost is still null, so null is passed as the
            // local-source flag.
            VideoCacheUtils.closeQuietly(this.socket);
            if (VideoSdk.DEBUG) {
                Log.e(tag, Log.getStackTraceString(e));
            }

            this.onError(this.playerHost == null ? null : this.isLocalSource(), this.currentUrl, e);
        } catch (PlaylistException e) {
            VideoCacheUtils.closeQuietly(this.socket);
            if (VideoSdk.DEBUG) {
                Log.e(tag, Log.getStackTraceString(e));
            }

            this.onError(this.playerHost == null ? null : this.isLocalSource(), this.currentUrl, e);
        }

        return null;
    }

    @Override
    public void run() {
        String tag = decrypt_string.decrypt(new int[]{8667, 143, 154, 156, 132, 139, 137, 148, 131, 130, 132, 139, 169
                , 180, 163, 162, 143, 186, 168, 176});
        // Nothing has been retained or started when this returns null, so there is nothing to
        // clean up.
        ResponseWriter writer = this.openResponse();
        if (writer == null) {
            return;
        }

        if (this.listener3 != null) {
            this.listener3.onStart(this);
        }

        // This retain is paired with the release after serving; the catch blocks below swallow
        // every Throwable, so the release always runs.
        this.playerHost.retain(this.cacheKey);
        // Only when VideoSdk.threadCount is non-zero: a missing entry, or a file shorter than
        // entry.size (for example 3000 bytes on disk against an entry of 10000), points the
        // tracker at this key.
        if (VideoSdk.threadCount != 0) {
            CacheEntry entry = this.config.query(this.cacheKey, this.videoInfo.streamInfo.bandwidth);
            if (entry == null || this.playerHost.getFile(this.cacheKey).length() < (long) entry.size) {
                this.tracker.switchNamespace(this.isLocalSource(), this.cacheKey);
            }
        }

        try {
            this.serveResponse(writer);
        } catch (ProxyWriteException e) {
            if (VideoSdk.DEBUG) {
                Log.e(tag, Log.getStackTraceString(e));
            }
        } catch (Throwable e) {
            if (VideoSdk.DEBUG) {
                Log.e(tag, Log.getStackTraceString(e));
            }
        }

        // Cleanup order is: release the key, reset the tracker namespace, call start (which also
        // detaches and starts the downloader through cancelDownloader), close the socket, then
        // call onEnd.
        this.playerHost.release(this.cacheKey);
        this.tracker.switchNamespace(this.isLocalSource(), null);
        this.start();
        VideoCacheUtils.closeQuietly(this.socket);
        if (this.listener3 != null) {
            this.listener3.onEnd(this);
        }
    }

    /**
     * Tries URLs in sequence order and returns at the first success; each failure either marks the
     * item and moves on, or ends the loop. It returns true when a dispatch completed or a
     * ProxyException occurred, and false on FatalProxyException or once every URL has been tried.
     * run ignores the result.
     */
    private boolean serveResponse(ResponseWriter writer) throws ProxyWriteException {
        String tag = decrypt_string.decrypt(new int[]{32650, 222, 203, 205, 213, 218, 216, 197, 210, 211, 213, 218,
                248, 229, 242, 243, 222, 235, 249, 225});

        while (this.urlSequence.hasNext()) {
            this.checkCancelled();
            UrlItem urlItem = this.urlSequence.next();

            try {
                this.dispatch(writer, urlItem);
                return true;
            } catch (UrlExhaustedException e) {
                // Marks the item failed, reports the error and moves to the next URL.
                urlItem.markFailed();
                this.onError(this.isLocalSource(), this.currentUrl, e);
            } catch (IOException e) {
                // A read timeout marks the item blocked rather than failed. The error is only
                // logged while isRunning() is true and goes to onError otherwise; either way the
                // loop continues with the next URL.
                if (e instanceof SocketTimeoutException) {
                    urlItem.markBlocked();
                }

                if (this.isRunning()) {
                    if (VideoSdk.DEBUG) {
                        String msg = e.getMessage();
                        if (decrypt_string.decrypt(new int[]{35863, 84, 118, 121, 116, 114, 123, 114, 115})
                                .equalsIgnoreCase(msg)) {
                            Log.w(tag, decrypt_string.decrypt(new int[]{56110, 65, 69, 70, 90, 90, 94, 14, 77, 79, 66
                                    , 66, 14, 77, 79, 64, 77, 75, 66, 75, 74}));
                        } else {
                            Log.e(tag, Log.getStackTraceString(e));
                        }
                    }
                } else {
                    this.onError(this.isLocalSource(), this.currentUrl, e);
                }
            } catch (ProxyException e) {
                if (VideoSdk.DEBUG) {
                    Log.e(tag, Log.getStackTraceString(e));
                }

                return true;
            } catch (CacheWriteException e) {
                if (VideoSdk.DEBUG) {
                    Log.e(tag, Log.getStackTraceString(e));
                }

                // After a cache-file failure, running stays false for the remaining attempts, so
                // the next URL is served straight from the network without touching the file.
                this.running = false;
                this.onError(this.isLocalSource(), this.currentUrl, e);
            } catch (FatalProxyException e) {
                if (VideoSdk.DEBUG) {
                    Log.e(tag, Log.getStackTraceString(e));
                }

                // A FatalProxyException, such as the content-length mismatch in fetchFromNetwork
                // or an error rethrown from the downloader, stops all further URLs.
                return false;
            } catch (Exception e) {
                if (VideoSdk.DEBUG) {
                    Log.e(tag, Log.getStackTraceString(e));
                }
            }
        }

        return false;
    }

    /**
     * Routes by request method. The method matching the decrypted name gets only the single block
     * from writeWhole; every other method gets a body through writeRange.
     */
    private void dispatch(ResponseWriter writer, UrlItem urlItem) throws ProxyException, IOException,
            CacheWriteException, ProxyWriteException, FatalProxyException {
        String method = videoInfo.header.method;
        if (decrypt_string.decrypt(new int[]{30689, 169, 164, 160, 165}).equalsIgnoreCase(method)) {
            this.writeWhole(writer, urlItem);
        } else {
            this.writeRange(writer, urlItem);
        }

    }

    /**
     * readWhole builds the bytes from the cached entry when one exists, or from a fresh request
     * otherwise; a null result (no response) writes nothing.
     */
    private void writeWhole(ResponseWriter writer, UrlItem urlItem) throws IOException, ProxyException {
        byte[] content = this.readWhole(this.config.query(this.cacheKey, this.videoInfo.streamInfo.bandwidth), writer,
                urlItem);
        if (content != null) {
            writer.writeOnce(content, 0, content.length);
        }
    }

    private void writeRange(ResponseWriter writer, UrlItem urlItem) throws CacheWriteException, ProxyException,
            IOException, ProxyWriteException, FatalProxyException {
        // Chooses the source. When caching is on and the file already holds bytes past the current
        // offset, the body comes from the file; otherwise it comes from the network. Example: file
        // length 5000 and written 2000 give pending 3000, served by readFromFile; file length 1500
        // with written 2000 falls through to fetchFromNetwork.
        if (this.running) {
            File file = this.playerHost.getFile(this.cacheKey);
            long fileLength = file.length();
            CacheEntry entry = this.config.query(this.cacheKey, this.videoInfo.streamInfo.bandwidth);
            int written = writer.getWritten();
            long pending = fileLength - (long) written;
            int pendingSize = (int) pending;
            int entrySize = entry == null ? -1 : entry.size;
            if (fileLength > (long) writer.getWritten()) {
                if (VideoSdk.DEBUG) {
                    String message = decrypt_string.decrypt(new int[]{12656, 19, 17, 19, 24, 21, 80, 24, 25, 4, 92,
                            80, 2, 21, 29, 17, 25, 30, 35, 25, 10, 21, 74, 80}) + pending;
                    Log.i(decrypt_string.decrypt(new int[]{38756, 48, 37, 35, 59, 52, 54, 43, 60, 61, 59, 52, 22, 11,
                            28, 29, 48, 5, 23, 15}), message);
                }

                this.reportRange(true, pendingSize, entrySize, (int) fileLength, written);
                this.readFromFile(entry, file, writer, urlItem);
                return;
            }

            this.reportRange(false, pendingSize, entrySize, (int) fileLength, written);
        } else {
            this.reportRange(false, 0, 0, 0, writer.getWritten());
        }

        this.fetchFromNetwork(writer, urlItem);
    }

    /**
     * Returns the bytes that writeOnce sends ahead of the body. With an entry, they are built from
     * the entry and the current offset without network access. Without one, a request from 0 to an
     * open end (-1) is made with the decrypted method: a null response returns null, an accepted
     * one records or loads the entry through queryOrCreateCache, and a rejected one throws
     * UrlExhaustedException with the message, URL and item.
     */
    private byte[] readWhole(CacheEntry entry, ResponseWriter writer, UrlItem urlItem) throws IOException {
        String tag = decrypt_string.decrypt(new int[]{37078, 130, 151, 145, 137, 134, 132, 153, 142, 143, 137, 134,
                164, 185, 174, 175, 130, 183, 165, 189});
        if (entry != null) {
            if (VideoSdk.DEBUG) {
                Log.i(tag, decrypt_string.decrypt(new int[]{46895, 72, 74, 91, 15, 71, 74, 78, 75, 74, 93, 15, 73, 93
                        , 64, 66, 15, 75, 77}));
            }

            return VideoCacheUtils.buildResponseHeader(entry, writer.getWritten()).getBytes(VideoCacheUtils.charset);
        } else {
            BaseResponse response = this.buildRequest(urlItem, 0, -1,
                    decrypt_string.decrypt(new int[]{36130, 106, 103, 99, 102}));
            if (response == null) {
                return null;
            } else {
                try {
                    // A null result from validateResponse is treated as acceptance; a non-null
                    // string becomes the exception message.
                    String body = VideoCacheUtils.validateResponse(response, false, false);
                    if (body == null) {
                        CacheEntry saved = VideoCacheUtils.queryOrCreateCache(response, this.config, this.cacheKey,
                                this.videoInfo.streamInfo.bandwidth);
                        if (VideoSdk.DEBUG) {
                            Log.w(tag, decrypt_string.decrypt(new int[]{3851, 108, 110, 127, 43, 99, 110, 106, 111,
                                    110, 121, 43, 109, 121, 100, 102, 43, 101, 110, 127, 124, 100, 121, 96}));
                        }

                        return VideoCacheUtils.buildResponseHeader(saved, writer.getWritten())
                                .getBytes(VideoCacheUtils.charset);
                    } else {
                        throw new UrlExhaustedException(body + decrypt_string.decrypt(new int[]{9324, 64, 76, 30, 13,
                                27, 39, 9, 21, 86, 76}) + this.currentUrl +
                                decrypt_string.decrypt(new int[]{57011, 159, 147, 198, 193, 223, 137, 147}) + urlItem);
                    }
                } finally {
                    // The response body is closed on every exit, including the throw above.
                    VideoCacheUtils.closeQuietly(response.getBody());
                }
            }
        }
    }

    /**
     * Streams the body from the cache file. It first sends the header block once, then makes sure
     * a cache entry exists, because the entry's size bounds the copy. If the file is still short,
     * it starts a background VideoDownloadTask. Finally it copies from the file at the current
     * offset until max bytes are written, waiting for the downloader whenever the file runs out.
     */
    private void readFromFile(CacheEntry entry, File file, ResponseWriter writer, UrlItem urlItem) throws IOException
            , ProxyException, CacheWriteException, ProxyWriteException, FatalProxyException {
        // isFinished turns true once writeOnce has sent something, so a retry on the next URL does
        // not resend the block.
        if (!writer.isFinished()) {
            byte[] captured = this.readWhole(entry, writer, urlItem);
            this.checkCancelled();
            if (captured == null) {
                return;
            }

            writer.writeOnce(captured, 0, captured.length);
        }

        // An entry is needed for its size; if neither the cache nor a fresh request supplies one,
        // this URL is given up with UrlExhaustedException.
        if (entry == null) {
            entry = this.config.query(this.cacheKey, this.videoInfo.streamInfo.bandwidth);
            if (entry == null) {
                if (VideoSdk.DEBUG) {
                    Log.e(decrypt_string.decrypt(new int[]{27549, 201, 220, 218, 194, 205, 207, 210, 197, 196, 194,
                            205, 239, 242, 229, 228, 201, 252, 238, 246}),
                            decrypt_string.decrypt(new int[]{35233, 199, 192, 200, 205, 196, 197, 129, 213, 206,
                            129, 198, 196, 213, 129, 215, 200, 197, 196, 206, 129, 201, 196, 192, 197, 196, 211, 129
                            , 200, 207, 199, 206, 129, 199, 211, 206, 204, 129, 197, 195}));
                }

                // Fetch the headers once so that the cache entry gets recorded
                this.readWhole(null, writer, urlItem);
                entry = this.config.query(this.cacheKey, this.videoInfo.streamInfo.bandwidth);
                if (entry == null) {
                    throw new UrlExhaustedException(decrypt_string.decrypt(new int[]{57424, 54, 49, 57, 60, 53, 52,
                            112, 36, 63, 112, 55, 53, 36, 112, 56, 53, 49, 52, 53, 34, 124, 112, 34, 49, 39, 27, 53
                            , 41, 106, 112}) + this.currentUrl + decrypt_string.decrypt(new int[]{21371, 87, 91, 14,
                            9, 23, 65, 91}) + urlItem);
                }
            }
        }

        PriorityFutureTask downloadFuture = null;
        // A download starts only while the file is shorter than the entry, for example 6000 of
        // 10000 bytes. A new task is built when no downloader exists or the current one reports
        // isRunning or isCompleted; otherwise downloadFuture stays null.
        if (file.length() < (long) entry.size) {
            VideoDownloadTask current = this.downloader;
            // Start a background download that keeps filling the partial file
            if (current == null || current.isRunning() || current.isCompleted()) {
                VideoDownloadTask created = this.downloader = (new VideoDownloadTask.Builder())
                        .setHttpClient(this.playerHost).setCache(this.config)
                        .setUrl(this.currentUrl).setTag(this.cacheKey).setRequest(new UrlSequence(urlItem.url))
                        .setHeaders(this.backupUrls).setTracker(this.videoInfo)
                        .setListener(new VideoDownloadTask.Listener() {
                            @Override
                            public void onFinished(VideoDownloadTask task) {
                                // The downloader's counters are folded into this task's, and
                                // notifyAll wakes the copy loop below, which waits on the same
                                // lock.
                                SocketProxyTask.this.retryCount.addAndGet(task.retryCount.get());
                                SocketProxyTask.this.bytesLoaded.addAndGet(task.bytesLoaded.get());
                                synchronized (task.lock) {
                                    task.lock.notifyAll();
                                }

                                // Once the downloader completes, the tracker namespace is reset.
                                if (task.isCompleted()) {
                                    SocketProxyTask.this.tracker.switchNamespace(SocketProxyTask.this.isLocalSource()
                                            , null);
                                }

                            }
                        }).build();
                // Wrapped in a PriorityFutureTask so the finally block can block on get() until
                // the download ends; the executor only calls its run.
                downloadFuture = new PriorityFutureTask<>(created, null, 10, 1);
                PriorityFutureTask future = downloadFuture;
                TaskExecutor.execute(new NamedRunnable(decrypt_string
                        .decrypt(new int[]{35729, 225, 227, 254, 242, 244, 226, 226, 210, 240, 242, 249, 244, 223,
                                244, 229, 198, 254, 227, 250, 210, 254, 255, 242, 228, 227, 227, 244, 255, 229})) {
                    @Override
                    public void run() {
                        future.run();
                    }
                });
                if (VideoSdk.DEBUG) {
                    Log.e(decrypt_string.decrypt(new int[]{58315, 159, 138, 140, 148, 155, 153, 132, 147, 146, 148,
                            155, 185, 164, 179, 178, 159, 170, 184, 160}), decrypt_string.decrypt(new int[]{45532, 186
                            , 181, 174, 185, 252, 184, 179, 171, 178, 176, 179, 189, 184, 252, 181, 178, 252, 172,
                            174, 179, 191, 185, 175, 175, 252, 191, 189, 191, 180, 185, 252, 168, 189, 175, 183}));
                }
            }
        }

        byte[] buffer = new byte[8192];
        CacheFileWriter cache = null;

        try {
            // Opened on the same file the downloader fills and positioned at the current body
            // offset, so the client receives only bytes it has not yet been sent.
            cache = new CacheFileWriter(file, decrypt_string.decrypt(new int[]{55732, 198}));
            cache.seek(writer.getWritten());
            // The copy bound is the entry size, capped by streamInfo.height when that is positive:
            // an entry of 10000 with height 4000 stops at 4000, while height 0 uses 10000.
            int max = entry.size;
            if (this.videoInfo.streamInfo.height > 0) {
                max = Math.min(entry.size, this.videoInfo.streamInfo.height);
            }

            while (writer.getWritten() < max) {
                this.checkCancelled();
                int len = cache.read(buffer);
                // A read of zero or less means the file holds no further bytes yet. Errors stored
                // by the downloader are rethrown first, so serveResponse classifies them.
                if (len <= 0) {
                    VideoDownloadTask task = this.downloader;
                    if (task != null) {
                        FatalProxyException networkError = task.getFatalException();
                        if (networkError != null) {
                            throw networkError;
                        }

                        CacheWriteException storageError = task.getStorageException();
                        if (storageError != null) {
                            throw storageError;
                        }
                    }

                    // Waits up to one second on the downloader lock, woken early by onFinished,
                    // only when a downloader exists that reports neither isRunning nor
                    // isCompleted. In every other case this URL fails with UrlExhaustedException.
                    if (task != null && !task.isRunning() && !task.isCompleted()) {
                        this.checkCancelled();
                        // Wait for the background download to append more data
                        synchronized (task.lock) {
                            try {
                                task.lock.wait(1000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (VideoSdk.DEBUG) {
                            Log.e(decrypt_string
                                            .decrypt(new int[]{39361, 149, 128, 134, 158, 145, 147, 142, 153, 152, 158,
                                            145, 179, 174, 185, 184, 149, 160, 178, 170}),
                                    decrypt_string.decrypt(new int[]{33687, 243, 248, 224, 249, 251, 248, 246, 243, 183
                                            , 227, 246, 228, 252, 183, 255, 246, 228, 183, 241, 254, 249, 254, 228,
                                            255, 242, 243, 182, 182, 182}));
                        }

                        throw new UrlExhaustedException(decrypt_string.decrypt(new int[]{48762, 19, 22, 22, 31, 29, 27
                                , 22, 90, 9, 14, 27, 14, 31, 90, 30, 21, 13, 20, 22, 21, 27, 30, 90, 14, 27, 9, 17,
                                90, 18, 27, 9, 90, 28, 19, 20, 19, 9, 18, 31, 30, 86, 90, 8, 27, 13, 49, 31, 3, 64,
                                90}) + this.currentUrl +
                                decrypt_string.decrypt(new int[]{24015, 227, 239, 186, 189, 163, 245, 239}) + urlItem);
                    }
                } else {
                    // write advances the writer's counter, which is both the loop condition and
                    // the offset for any later attempt.
                    writer.write(buffer, 0, len);
                }

                this.checkCancelled();
            }

            if (VideoSdk.DEBUG) {
                Log.i(decrypt_string.decrypt(new int[]{25156, 16, 5, 3, 27, 20, 22, 11, 28, 29, 27, 20, 54, 43, 60, 61
                        , 16, 37, 55, 47}), decrypt_string.decrypt(new int[]{625, 3, 20, 16, 21, 81, 18, 16, 18,
                        25, 20, 81, 23, 24, 29, 20, 81, 18, 30, 28, 1, 29, 20, 5, 20, 75, 81}) + writer.getWritten() +
                        decrypt_string.decrypt(new int[]{62601, 165, 169}) + max);
            }

            // Reached only once the writer's offset has reached max.
            this.markCompleted();
        } finally {
            if (cache != null) {
                cache.close();
            }

            // Blocks until the download started here ends, so this request does not return while
            // its downloader still runs; failures from get() are only printed.
            if (downloadFuture != null) {
                try {
                    downloadFuture.get();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Serves the body straight from the network, resuming at the writer's offset, after first
     * detaching any file downloader. Example: with 2000 bytes already sent and height 8000, this
     * makes a GET from offset 2000 with end 8000. The response is checked and its length compared
     * with the cache entry. The header block is sent once, then every chunk goes to the client
     * and, when possible, to the cache file at the same offset.
     */
    private void fetchFromNetwork(ResponseWriter writer, UrlItem urlItem) throws ProxyException, IOException,
            ProxyWriteException, FatalProxyException {
        this.cancelDownloader();
        long start = SystemClock.elapsedRealtime();
        int successLength = writer.getWritten();
        BaseResponse response = this.buildRequest(urlItem, successLength, this.videoInfo.streamInfo.height,
                "GET");
        // A null response ends this attempt without error, and serveResponse counts the dispatch
        // as successful.
        if (response == null) {
            return;
        }

        int contentLength = 0;
        CacheFileWriter cache = null;
        try {
            String body = VideoCacheUtils.validateResponse(response, false, true);
            String separator = decrypt_string.decrypt(new int[]{4400, 28, 16, 66, 81, 71, 123, 85, 73, 10, 16});
            if (body != null) {
                throw new UrlExhaustedException(body + separator + this.currentUrl +
                        decrypt_string.decrypt(new int[]{34561, 45, 33, 116, 115, 109, 59, 33}) + urlItem);
            }

            CacheEntry entry = this.config.query(this.cacheKey, this.getSourceType());
            int responseLength = VideoCacheUtils.parseContentLength(response);
            String tag = decrypt_string.decrypt(new int[]{5823, 235, 254, 248, 224, 239, 237, 240, 231, 230,
                    224, 239, 205, 208, 199, 198, 235, 222, 204, 212});
            // The cached size must match what the server reports
            if (entry != null && entry.size != responseLength) {
                if (VideoSdk.DEBUG) {
                    Log.e(tag, decrypt_string.decrypt(new int[]{56793, 154, 182, 183, 173, 188, 183, 173, 244, 149,
                            188, 183, 190, 173, 177, 249, 183, 182, 173, 249, 180, 184, 173, 186, 177, 245, 249,
                            182, 181, 189, 227, 249}) + entry.size + decrypt_string.decrypt(new int[]{6730, 102, 106})
                            + responseLength + decrypt_string.decrypt(new int[]{12166, 170, 166, 237, 227, 255, 188,
                            166}) + this.cacheKey);
                }

                // Example: an entry size of 10000 against a response length of 12000 throws here,
                // which serveResponse treats as fatal, so no further URL is tried.
                throw new FatalProxyException(decrypt_string.decrypt(new int[]{22823, 100, 72, 73, 83, 66, 73, 83,
                        10, 107, 66, 73, 64, 83, 79, 7, 73, 72, 83, 7, 74, 70, 83, 68, 79, 11, 7, 72, 75, 67, 7, 75,
                        66, 73, 64, 83, 79, 29, 7}) + entry.size + decrypt_string.decrypt(new int[]{55835, 55, 59,
                        117, 126, 108, 59, 119, 126, 117, 124, 111, 115, 33, 59}) + responseLength + separator
                        + this.currentUrl + decrypt_string.decrypt(new int[]{55854, 2, 14, 77, 91, 92, 92, 75, 64,
                        90, 123, 92, 66, 20, 14}) + urlItem + decrypt_string.decrypt(new int[]{7818, 166, 170, 250,
                        248, 239, 252, 227, 229, 255, 249, 195, 228, 236, 229, 176, 170}) + entry.extra);
            }

            // The header block comes from formatRequestLog with the response and the resume
            // offset, and is sent only if no earlier attempt already sent one.
            if (!writer.isFinished()) {
                body = VideoCacheUtils.formatRequestLog(response, successLength);
                this.checkCancelled();
                byte[] captured = body.getBytes(VideoCacheUtils.charset);
                writer.writeOnce(captured, 0, captured.length);
            }

            this.checkCancelled();
            File file = this.playerHost.getFile(this.cacheKey);
            boolean running = this.running;
            String sizeSeparator = decrypt_string.decrypt(new int[]{24210, 190, 178, 244, 224, 253, 255, 168, 178});
            // The file is only written when caching is on and the file already reaches the current
            // offset, so seeking to written never leaves a gap. A file of 3000 with written 2000
            // is written from byte 2000 on, while a file of 1000 streams without caching. A failed
            // open only disables caching.
            if (running && file != null && file.length() >= (long) writer.getWritten()) {
                VideoCacheUtils.queryOrCreateCache(response, this.config, this.cacheKey, this.videoInfo.streamInfo.bandwidth);
                try {
                    cache = new CacheFileWriter(file, decrypt_string.decrypt(new int[]{33345, 51, 54, 37}));
                    cache.seek(writer.getWritten());
                } catch (CacheWriteException e) {
                    e.printStackTrace();
                    cache = null;
                }

                if (VideoSdk.DEBUG) {
                    Log.i(tag, decrypt_string.decrypt(new int[]{62976, 99, 97, 110, 32, 119, 114, 105, 116,
                            101, 32, 116, 111, 32, 99, 97, 99, 104, 101, 32, 102, 105, 108, 101, 32, 105, 110
                            , 32, 110, 101, 116, 119, 111, 114, 107, 32, 116, 97, 115, 107, 44, 32, 99, 97,
                            99, 104, 101, 32, 102, 105, 108, 101, 32, 115, 105, 122, 101, 58, 32}) + file.length()
                            + sizeSeparator + writer.getWritten());
                }
            } else {
                if (VideoSdk.DEBUG) {
                    Log.w(tag, decrypt_string.decrypt(new int[]{10061, 46, 44, 35, 106, 57, 109, 58, 63, 36, 57
                            , 40, 109, 57, 34, 109, 46, 44, 46, 37, 40, 109, 43, 36, 33, 40, 109, 36, 35, 109
                            , 35, 40, 57, 58, 34, 63, 38, 109, 57, 44, 62, 38, 97, 109, 46, 44, 46, 37, 40,
                            109, 43, 36, 33, 40, 109, 62, 36, 55, 40, 119, 109}) + file.length() + sizeSeparator +
                            writer.getWritten());
                }
            }

            CacheEntry cachedEntry = this.config.query(this.cacheKey, this.getSourceType());
            // Expected total for progress reports; 0 when no entry exists.
            int expectedSize = cachedEntry == null ? 0 : cachedEntry.size;
            byte[] buffer = new byte[8192];

            int read;
            // Reads until end of stream; zero-length reads write nothing, and checkCancelled runs
            // before and after each chunk.
            for (InputStream stream = response.getBody(); (read = stream.read(buffer)) >= 0; this.checkCancelled()) {
                this.checkCancelled();
                if (read > 0) {
                    writer.write(buffer, 0, read);
                    // contentLength counts only the bytes sent in this attempt; the finally block
                    // adds it to retryCount.
                    contentLength += read;
                    if (cache != null) {
                        try {
                            cache.write(buffer, 0, read);
                        } catch (Throwable e) {
                            // Stop caching but keep serving the stream
                            cache.close();
                            if (VideoSdk.DEBUG) {
                                Log.e(tag, decrypt_string.decrypt(new int[]{50897, 176, 161, 161, 180, 191, 181, 241, 165, 190, 241, 178, 176, 178, 185, 180, 241, 183, 184, 189, 180, 241, 180, 163, 163, 190, 163, 241, 184, 191, 241, 191, 180, 165, 166, 190, 163, 186, 241, 165, 176, 162, 186, 240, 240, 240, 241}) + Log.getStackTraceString(e));
                            }

                            cache = null;
                        }
                    }

                    this.onProgress(expectedSize, writer.getWritten());
                }
            }

            if (VideoSdk.DEBUG) {
                Log.i(tag, decrypt_string.decrypt(new int[]{6908, 142, 153, 157, 152, 220, 154, 142, 147, 145, 220,
                        146, 153, 136, 220, 159, 147, 145, 140, 144, 153, 136, 153, 221}));
            }

            this.markCompleted();
        } finally {
            VideoCacheUtils.closeQuietly(response.getBody());
            if (cache != null) {
                cache.close();
            }

            // Runs even on failure: retryCount receives this attempt's byte count, and bytesLoaded
            // receives the elapsed milliseconds.
            this.retryCount.addAndGet(contentLength);
            this.bytesLoaded.addAndGet(SystemClock.elapsedRealtime() - start);
        }
    }

    @Override
    public void start() {
        super.start();
        this.cancelDownloader();
    }

    /**
     * Takes the current downloader and clears the field before calling start on it, so later reads
     * of the field see no downloader and readFromFile builds a new one if needed.
     */
    private void cancelDownloader() {
        VideoDownloadTask downloader = this.downloader;
        this.downloader = null;
        if (downloader != null) {
            downloader.start();
        }

    }

    private void reportRange(boolean fromCache, int pendingSize, int entrySize, int fileLength, int written) {
    }

    /**
     * Collects the socket, cache and listener. setCache and setSocket reject null at once, and
     * build throws IllegalArgumentException if either was never set; the listener is optional.
     */
    static final class Builder {
        Socket socket;
        CacheStore strategy;
        SqlCache cache;
        ProxyListener listener;

        Builder() {
        }

        Builder setCache(SqlCache cache) {
            if (cache == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{30790, 34, 36, 102, 123, 123, 102,
                        40, 51, 42, 42}));
            } else {
                this.cache = cache;
                return this;
            }
        }

        Builder setSocket(Socket socket) {
            if (socket == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{15505, 226, 254, 242, 250, 244,
                        229, 177, 172, 172, 177, 255, 228, 253, 253}));
            } else {
                this.socket = socket;
                return this;
            }
        }

        Builder setListener(ProxyListener listener) {
            this.listener = listener;
            return this;
        }

        SocketProxyTask build() {
            if (this.cache != null && this.socket != null) {
                return new SocketProxyTask(this);
            } else {
                throw new IllegalArgumentException();
            }
        }
    }

    /**
     * Both callbacks run on the thread executing run: onStart after the request is parsed, and
     * onEnd after the socket is closed.
     */
    public interface ProxyListener {
        void onEnd(SocketProxyTask task);

        void onStart(SocketProxyTask task);
    }

    /**
     * Wraps the socket output stream and tracks the body offset. writeOnce sends one block and
     * never counts it, while write counts every body byte, so written equals the starting offset
     * plus the body bytes sent. Socket IOExceptions become ProxyException.
     */
    private static class ResponseWriter {
        private boolean finished;
        private final OutputStream output;
        private int written;

        ResponseWriter(OutputStream output, int offset) {
            this.output = output;
            this.written = offset;
        }

        boolean isFinished() {
            return this.finished;
        }

        /**
         * Calls after the first successful one are ignored. If the write throws, finished stays
         * false, so a later attempt can send the block again.
         */
        void writeOnce(byte[] buffer, int offset, int count) throws ProxyException {
            if (!this.finished) {
                try {
                    this.output.write(buffer, offset, count);
                    this.finished = true;
                } catch (IOException e) {
                    throw new ProxyException(e);
                }
            }

        }

        void write(byte[] buffer, int offset, int count) throws ProxyException {
            try {
                this.output.write(buffer, offset, count);
                this.written += count;
            } catch (IOException e) {
                throw new ProxyException(e);
            }
        }

        int getWritten() {
            return this.written;
        }
    }
}
