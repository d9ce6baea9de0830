/*
 * Runs one cache download on a worker thread, and may run it a second time at a higher speed
 * ratio. The owner builds it with a key, request, listener and client, then sets a FileCallback
 * and a KeyCallback before submitting it. Each pass of run() builds a new SegmentDownloadTask and
 * hands the destination file to the FileCallback before starting it. When run() ends it passes the
 * key to the KeyCallback. setSpeed and setListener can be called from other threads while run() is
 * active, so the fields they touch are volatile.
 */
package com.qq.e.comm.plugin.cache6;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.download.DownloadCallback;
import com.qq.e.comm.plugin.download.TaskConfig;
import com.qq.e.comm.plugin.download.SegmentDownloadTask;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.util.progress.FrequencyControl;

import java.io.File;

class CacheTask implements Runnable {

    /**
     * Replaced on each pass; volatile so that setListener on another thread reaches the current
     * downloader.
     */
    private volatile SegmentDownloadTask downloader;

    private DownloadCallback listener;

    private final CacheRequest request;

    private final String key;

    private final TaskConfig client;

    private volatile boolean running;

    /**
     * Speed ratio used by the current pass. It starts at the request's speed and is only ever
     * raised, in run().
     */
    private double bestSpeed;

    /**
     * Latest speed passed to setSpeed, or 0 if it was never called. run() compares it with
     * bestSpeed after the first pass.
     */
    private volatile double speed = 0;

    private KeyCallback callback;

    private FileCallback manager;

    CacheTask(String key, CacheRequest request, DownloadCallback listener, TaskConfig client) {
        this.request = request;
        this.listener = listener;
        this.key = key;
        this.client = client;

        this.bestSpeed = request.getSpeed();
    }

    private void download(boolean prior) {
        File destFile = null;
        // destFile stays null when the directory or file name is missing, and that null still goes
        // to the FileCallback and the downloader.
        if (null != request.getDir() && !TextUtils.isEmpty(request.getFileName())) {
            destFile = new File(request.getDir(), request.getFileName());
        }
        if (null != this.manager) {
            this.manager.onFileReady(destFile);
        }
        // Multi-thread requests use three segments; all others use one.
        int threads = request.isMultiThread() ? 3 : 1;
        downloader =
                new SegmentDownloadTask(
                        request.getUrl(), destFile, threads, client, request.isReportEnabled(), request.getOptions());
        downloader.setCallback(listener);
        downloader.setSpeedRatio(bestSpeed);
        // The first pass passes false here and the rerun passes true.
        downloader.setPaused(prior);
        if (request.isReportEnabled()) {
            ReportManager.report(
                    1402203,
                    request.getReportInfo(),
                    FrequencyControl.getCachedCount(
                            decrypt_string.decrypt(new int[]{50251, 61, 40, 57, 37})));
        }
        // A false return from start() is reported as a failure, with the URL added to the params.
        // The log line below is written whether or not start() succeeded.
        if (!downloader.start()) {
            if (request.isReportEnabled()) {
                ReportParams params = new ReportParams();
                String url = request.getUrl();
                params.put(decrypt_string.decrypt(new int[]{40455, 117, 116}), url);
                ReportManager.reportFailure(1402204, request.getReportInfo(), downloader.getErrorCode(), params);
            }
        }

        String msg =
                decrypt_string.decrypt(new int[]{24488, 204, 199, 223, 198, 196, 199, 201, 204, 136, 218, 205, 219, 221,
                        196, 220})
                        + downloader.getErrorCode()
                        + decrypt_string.decrypt(new int[]{33628, 124})
                        + downloader.getErrorMessage();
        Logger.logFormat(msg);
    }

    CacheRequest getRequest() {
        return request;
    }

    void setSpeed(double newSpeed) {
        speed = newSpeed;
    }

    /**
     * A null listener is ignored, so the current one is kept. If the downloader already exists,
     * the new listener is also set on it, so callbacks from the pass in progress reach the new
     * listener. Otherwise download() picks it up from the field.
     */
    public void setListener(final DownloadCallback listener) {
        if (null != listener) {
            this.listener = listener;
            if (null != downloader) {
                downloader.setCallback(listener);
            }
        }
    }

    void setManager(final FileCallback manager) {
        this.manager = manager;
    }

    void setCallback(KeyCallback callback) {
        this.callback = callback;
    }

    boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        // Stays true across both passes. FileCacheManager checks it to decide whether a new
        // request joins this task.
        running = true;
        download(false);
        // A higher speed was requested while downloading: run again with it.
        if (speed > bestSpeed) {
            bestSpeed = speed;
            Logger.logFormat(
                    decrypt_string.decrypt(new int[]{12969, 234, 198, 199, 221, 192, 199, 220, 204, 137, 205, 198, 222,
                            199, 197, 198, 200, 205, 137}) + bestSpeed);
            download(true);
        }
        // The manager's KeyCallback removes this task from its map, so a later request with the
        // same key can start a new task.
        if (null != callback) {
            callback.onKeyDone(key);
        }
        running = false;
    }

    interface FileCallback {
        void onFileReady(File targetFile);
    }

    interface KeyCallback {
        void onKeyDone(String key);
    }
}
