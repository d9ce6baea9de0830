/*
 * Downloads one video into a temp cache file with a ranged HTTP GET that resumes from the temp
 * file's current length, and fans results out to the listeners it holds. The first addListener
 * either reports an already complete file with status 200 or starts the single download; listeners
 * added later only join the list. The asynchronous response handler writes the body in 8192-byte
 * chunks, renames temp to target for preloadable configs whose length matches, dispatches status
 * or error, and on every path removes the task from DownloadTaskRegistry. The listener list is
 * guarded by the DownloadListener class lock, which the dispatch methods hold while iterating.
 */
package com.bykv.vk.openvk.component.video.download.task;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.VideoContext;
import com.bykv.vk.openvk.component.video.api.download.listener.DownloadListener;
import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.bykv.vk.openvk.component.video.frame.CacheFileUtils;
import com.bytedance.sdk.component.net.http.Call;
import com.bytedance.sdk.component.net.http.Callback;
import com.bytedance.sdk.component.net.http.HttpClient;
import com.bytedance.sdk.component.net.http.Request;
import com.bytedance.sdk.component.net.http.Response;
import com.bytedance.sdk.component.net.http.ResponseBody;
import com.common.decrypt_string;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoFileDownloadTask {
    private VideoConfig info;
    private Context context;
    /**
     * Written by DownloadTaskRegistry.stop from another thread and read inside the download loop,
     * hence volatile.
     */
    private volatile boolean cancelled = false;
    //源文件数据
    private File tempFile = null;
    private File targetFile = null;
    //当前下载对应的监听器
    private final List<DownloadListener> listeners = new ArrayList<>();
    /**
     * Set once the download starts and never reset here, so each task downloads at most once.
     */
    private volatile boolean running = false;

    public VideoFileDownloadTask(Context context, VideoConfig info) {
        this.context = context;
        this.info = info;
        // Both paths are derived from video id and md5, so tasks with the same pair share cache
        // files.
        this.tempFile = CacheFileUtils.getTempFile(info.getVideoId(), info.getMd5());
        this.targetFile = CacheFileUtils.getFile(info.getVideoId(), info.getMd5());
    }

    public void addListener(DownloadListener DownloadListener2) {
        // While a download runs, the new listener is appended under the same lock the dispatch
        // loops hold, and no second download is started.
        if (running) {
            synchronized (DownloadListener.class) {
                listeners.add(DownloadListener2);
            }
            return;
        }
        listeners.add(DownloadListener2);
        if (isComplete()) {
            VideoLogger.info(decrypt_string.decrypt(new int[]{26162,100,91,86,87,93,98,64,87,94,93,83,86}), decrypt_string.decrypt(new int[]{38342,133,167,165,174,163,230,160,175,170,163,230,175,181,230,163,190,175,181,178}));
            // The cached case sets priority 1 and the download case 0.
            info.setPriority(1);
            dispatchStatus(info, 200);
            // Removing the task lets a later request recheck the files with a new task.
            DownloadTaskRegistry.stop(info);
        } else {
            running = true;
            info.setPriority(0);
            startDownload();
        }
    }

    /**
     * Preloadable configs count as complete only once the target file exists; for others a long
     * enough temp file suffices, e.g. extraInt 300000 and a temp file of 350000 bytes returns
     * true.
     */
    private boolean isComplete() {
        if (targetFile.exists()) return true;
        if (!info.isPreloadable()) {
            //全量：缓存文件大小大于等于视频大小
            if (tempFile.length() >= info.getDuration()) return true;
            //分段：缓存文件大小大于等于分段大小
            if (info.getExtraInt() > 0 && tempFile.length() >= info.getExtraInt()) return true;
        }
        return false;
    }

    private void startDownload() {
        HttpClient.Builder builder;
        // A shared client supplied through VideoContext is reused as a template; the timeouts from
        // the config, in milliseconds, are applied either way.
        if(VideoContext.getHttpClient() != null){
            builder = VideoContext.getHttpClient().newBuilder();
        }else{
            builder = new HttpClient.Builder(decrypt_string.decrypt(new int[]{2929,7,46,1,3,20,29,30,16,21}));
        }
        builder.connectTimeout(info.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(info.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(info.getWriteTimeout(), TimeUnit.MILLISECONDS);
        final HttpClient client = builder.build();

        Request.Builder builder3 = new Request.Builder();
        // File.length gives 0 for a missing file, so a first attempt starts at byte 0.
        final long existingLength = tempFile.length();
        int end = info.getDuration();
        boolean preloadable = info.isPreloadable();
        int extraInt = info.getExtraInt();
        // A positive extraInt marks a segmented download: when it covers the whole file the
        // request becomes open-ended, otherwise it caps the end. E.g. file size 1000000, extraInt
        // 300000 and 100000 bytes cached give a header built from 100000 and end 300000.
        if (extraInt > 0) {
            //分段下载
            if (extraInt >= info.getFileSize()) {
                preloadable = true;
            } else {
                end = extraInt;
            }
        }
        String bytes = decrypt_string.decrypt(new int[]{54845,16});
        String bytes2 = decrypt_string.decrypt(new int[]{13049,155,128,141,156,138,196});
        String bytes3 = decrypt_string.decrypt(new int[]{5934,124,111,96,105,107});
        // This tests the local flag, which segmented handling may have forced to true, not
        // info.isPreloadable.
        if (preloadable) {
            builder3.header(bytes3, bytes2 + existingLength + bytes).url(info.getFilePath())
                    .get().build();
        } else {
            builder3.header(bytes3, bytes2 + existingLength + bytes + end)
                    .url(info.getFilePath()).get().build();
        }
        client.newCall(builder3.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures report code 601 with the exception message.
                dispatchError(info, 601, e.getMessage());
                DownloadTaskRegistry.stop(info);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream in = null;
                RandomAccessFile raf = null;
                // Tracks the file offset of the next write, advancing by each flushed chunk.
                long cachePosition = existingLength;
                ResponseBody body = null;
                String bytes4 = decrypt_string.decrypt(new int[]{19365,133,245,215,192,201,202,196,193,133,214,204,223,192,152});
                String bytes5 = decrypt_string.decrypt(new int[]{11315,99,65,86,19,85,90,93,82,95,95,74,19});
                String bytes6 = decrypt_string.decrypt(new int[]{65289,95,96,109,108,102,89,123,108,101,102,104,109});
                try {
                    if (response != null) {
                        final boolean success = response.isSuccessful();
                        // A 200 reply ignored the range and carries the whole file from byte 0.
                        if (response.code() == 200) {
                            cachePosition = 0;
                        }
                        final long startPosition = cachePosition;
                        if (success) {
                            body = response.body();
                        }
                        long total = 0;
                        if (success && body != null) {
                            // total is the expected final file length, e.g. 100000 cached plus a
                            // 200000-byte body gives 300000.
                            total = body.contentLength() + startPosition;
                            in = body.byteStream();
                        }
                        // An unsuccessful reply or a missing body is reported with the HTTP code
                        // and message; the finally block still removes the task.
                        if (in == null) {
                            dispatchError(info, response.code(), response.message());
                            return;
                        }
                        raf = new RandomAccessFile(tempFile, decrypt_string.decrypt(new int[]{54541,127,122}));
                        byte[] buffer = new byte[8192];
                        int offset = 0;
                        long total2 = 0;
                        int len;
                        // Reads fill the rest of the buffer, so several short reads can accumulate
                        // before a write. E.g. reads of 5000 then 3192 bytes make total2 8192, and
                        // one 8192-byte chunk is written at cachePosition.
                        while ((len = in.read(buffer, offset, buffer.length - offset)) != -1) {
                            // Cancellation is noticed only between reads; listeners get onProgress
                            // with the HTTP code, and bytes still in the buffer are not written.
                            if (cancelled) {
                                dispatchProgress(info, response.code());
                                return;
                            }
                            offset += len;
                            total2 += len;
                            //更新缓存数据
                            if (total2 % 8192 == 0 || total2 == total - startPosition) {
                                // The file position is passed to writeAt as an int.
                                CacheFileUtils.writeAt(raf, buffer, Long.valueOf(cachePosition).intValue(), offset, info.getMd5());
                                cachePosition += offset;
                                offset = 0;
                            }
                        }
                        // Flushes bytes left in the buffer when the stream ends before a flush
                        // point.
                        if (offset > 0) {
                            CacheFileUtils.writeAt(raf, buffer, Long.valueOf(cachePosition).intValue(), offset, info.getMd5());
                            cachePosition += offset;
                            offset = 0;
                        }
                        //全缓存完成之后，判断文件大小
                        if (info.isPreloadable()) {
                            if (total == tempFile.length()) {
                                renameTempFile();
                            }
                        }
                        // Listeners receive the HTTP code as the status.
                        dispatchStatus(info, response.code());
                    } else {
                        dispatchError(info, 601, decrypt_string.decrypt(new int[]{22764,162,137,152,155,131,158,135,204,128,133,130,135,204,138,141,133,128,137,136,194}));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Any exception deletes both files, so the next attempt starts from byte 0;
                    // the error carries the HTTP code, or 601 without a response.
                    deleteFiles();
                    dispatchError(info, response != null ? response.code() : 601, e.getMessage());
                } finally {
                    closeQuietly(raf);
                    closeQuietly(in);
                    closeQuietly(body);
                    closeQuietly(response);
                    VideoLogger.infoVerbose(bytes6, bytes5, info.getFilePath(), bytes4, info.getDuration());
                    DownloadTaskRegistry.stop(info);
                }
            }
        });
    }

    /**
     * Close failures are swallowed so the remaining resources still get closed.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public VideoConfig getInfo() {
        return info;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * The lock is the DownloadListener class itself, shared by every task, so dispatches of
     * different tasks also serialize. Null entries are skipped.
     */
    private void dispatchStatus(VideoConfig videoConfig, int status) {
        synchronized (DownloadListener.class) {
            for (DownloadListener DownloadListener2 : listeners) {
                if (DownloadListener2 != null) {
                    DownloadListener2.onStatus(videoConfig, status);
                }
            }
        }
    }

    private void dispatchError(VideoConfig videoConfig, int code, String errorMsg) {
        synchronized (DownloadListener.class) {
            for (DownloadListener DownloadListener2 : listeners) {
                if (DownloadListener2 != null) {
                    DownloadListener2.onError(videoConfig, code, errorMsg);
                }
            }
        }
    }

    private void dispatchProgress(VideoConfig videoConfig, int code) {
        synchronized (DownloadListener.class) {
            for (DownloadListener DownloadListener2 : listeners) {
                if (DownloadListener2 != null) {
                    DownloadListener2.onProgress(videoConfig, code);
                }
            }
        }
    }

    /**
     * Removes the target file as well, so isComplete cannot report a partial download as finished.
     */
    private void deleteFiles() {
        try {
            targetFile.delete();
            tempFile.delete();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed rename is logged, not rethrown; the caller still dispatches the status afterwards,
     * and the data remains in the temp file.
     */
    private void renameTempFile() {
        try {
            if(!tempFile.renameTo(targetFile)){
                throw new IOException(decrypt_string.decrypt(new int[]{20703,154,173,173,176,173,255,173,186,177,190,178,182,177,184,255,185,182,179,186,255}) + tempFile + decrypt_string.decrypt(new int[]{13917,125,41,50,125}) + targetFile + decrypt_string.decrypt(new int[]{64570,26,92,85,72,26,89,85,87,74,86,95,78,83,85,84,27}));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            VideoLogger.info(decrypt_string.decrypt(new int[]{21838,24,39,42,43,33,30,60,43,34,33,47,42}), e.getMessage());
        }
    }
}
