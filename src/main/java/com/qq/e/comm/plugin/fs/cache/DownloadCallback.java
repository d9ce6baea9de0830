/*
 * Receives a downloader's events for one cache request and relays them to the FileCacheManager
 * listeners registered under the request's key. Each callback method logs, then hands a Runnable
 * to ThreadUtil.execute. The runnables read the listener set from the manager's shared
 * listenersByKey map when they run, not when they are scheduled. Error, cancel and complete each
 * cancel the key's timeout timer, and their tasks drop the key's listener set, so later events for
 * that key reach no one. Stop and progress leave both in place, and completion also reports the
 * duration, the size taken in onPrepare and the URL.
 */
package com.qq.e.comm.plugin.fs.cache;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.download.AdException;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ActionEventReporter;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;

/**
 * One instance per request. It hands each event to a main-thread task and cancels the key's timer
 * once the download ends.
 */
class DownloadCallback implements com.qq.e.comm.plugin.download.DownloadCallback {
    // Total size in KB, taken from onSizeKnown.
    private int downloadedKb;
    /**
     * Shared manager whose listener map this callback reads and whose timers it cancels by key.
     */
    final FileCacheManager manager;
    /**
     * Key from resolveKey. All listener lookups and timer cancels use it, so requests resolving to
     * the same key share listeners.
     */
    final String key;
    final String url;
    final AdData info;

    DownloadCallback(FileCacheManager fileCacheManager, String key, String url, AdData info) {
        this.manager = fileCacheManager;
        this.key = key;
        this.url = url;
        this.info = info;
    }

    @Override
    public void onStart() {
        Logger.log(decrypt_string.decrypt(new int[]{30261, 115, 102, 99, 92, 81, 80, 90, 113, 90, 66, 91, 89, 90, 84, 81, 80, 71}), decrypt_string.decrypt(new int[]{32181, 218, 219, 230, 193, 212, 199, 193, 208, 209}));
        ThreadUtil.execute(new StartRunnable(this));
    }

    @Override
    public void onProgress(long downloaded, long total, int percent) {
        String message = decrypt_string.decrypt(new int[]{50454, 114, 121, 97, 120, 122, 121, 119, 114, 127, 120, 113, 54, 96, 127, 114, 115, 121, 58, 54, 70, 100, 121, 113, 100, 115, 101, 101, 44, 54}) + percent + decrypt_string.decrypt(new int[]{40403, 246});
        Logger.log(decrypt_string.decrypt(new int[]{35929, 31, 10, 15, 48, 61, 60, 54, 29, 54, 46, 55, 53, 54, 56, 61, 60, 43}), message);
        // The arguments are reordered here because the listener method takes percent first, then
        // downloaded and total.
        ThreadUtil.execute(new ProgressRunnable(this, percent, downloaded, total));
    }

    @Override
    public void onPrepare(long totalBytes, boolean resumable) {
        // Shifting right by 10 divides by 1024 and drops the remainder: 5,242,880 bytes gives 5120
        // KB, and anything under 1024 bytes gives 0. The int cast keeps only the low 32 bits. If
        // onPrepare never ran, onComplete reports 0.
        this.downloadedKb = (int) (totalBytes >> 10);
        Logger.log(decrypt_string.decrypt(new int[]{56818, 180, 161, 164, 155, 150, 151, 157, 182, 157, 133, 156, 158, 157, 147, 150, 151, 128}), decrypt_string.decrypt(new int[]{33878, 57, 56, 21, 57, 56, 56, 51, 53, 34, 51, 50, 118, 63, 37, 4, 55, 56, 49, 51, 5, 35, 38, 38, 57, 36, 34, 108, 118}) + resumable + decrypt_string.decrypt(new int[]{56580, 40, 36, 112, 107, 112, 101, 104, 62, 36}) + totalBytes);
    }

    @Override
    public void onError(AdException error) {
        GDTLogger.w(decrypt_string.decrypt(new int[]{43551, 74713, 78478, 123924, 75106, 127790, 75578, 51, 63, 124, 112, 123, 122, 37, 63}) + error.getErrorCode() + decrypt_string.decrypt(new int[]{29430, 218, 214, 155, 133, 145, 204, 214}) + error.getErrorMessage(), null);
        // The error task later calls each listener and removes the key's set. Cancelling the timer
        // also removes its entry, so a later startTimer for this key can create a new one.
        ThreadUtil.execute(new ErrorRunnable(this, error));
        this.manager.cancelTimer(this.key);
    }

    @Override
    public void onComplete(File file, long duration) {
        Logger.log(decrypt_string.decrypt(new int[]{6658, 68, 81, 84, 107, 102, 103, 109, 70, 109, 117, 108, 110, 109, 99, 102, 103, 112}), decrypt_string.decrypt(new int[]{38740, 59, 58, 23, 59, 57, 36, 56, 49, 32, 49, 48}));
        // NotifyFileReady passes each listener the verified file path and then removes the key's
        // listeners.
        ThreadUtil.execute(new NotifyFileReady(this));
        this.manager.cancelTimer(this.key);
        // The size sent here is whatever onPrepare stored, or 0 if it was never called.
        ActionEventReporter.reportAction(duration, this.downloadedKb, this.url, ReportTarget.from(this.info));
    }

    @Override
    public void onStop(boolean byPaused) {
        Logger.log(decrypt_string.decrypt(new int[]{5074, 148, 129, 132, 187, 182, 183, 189, 150, 189, 165, 188, 190, 189, 179, 182, 183, 160}), decrypt_string.decrypt(new int[]{49869, 162, 163, 157, 172, 184, 190, 168, 169, 237}) + byPaused);
        // The stop flag becomes onResult's argument. Neither the listeners nor the timer are
        // touched here, so the key's timer can still fire onTimeout after a stop.
        ThreadUtil.execute(new CompletionRunnable(this, byPaused));
    }

    @Override
    public void onCancel() {
        Logger.log(decrypt_string.decrypt(new int[]{55715, 229, 240, 245, 202, 199, 198, 204, 231, 204, 212, 205, 207, 204, 194, 199, 198, 209}), decrypt_string.decrypt(new int[]{51142, 169, 168, 133, 167, 168, 165, 163, 170}));
        // The cancel task notifies listeners and then removes the key's set, and the timer is
        // cancelled and its entry freed.
        ThreadUtil.execute(new ReadyRunnable(this));
        this.manager.cancelTimer(this.key);
    }

    /** The listeners waiting on this request's key (none: an empty set). */
    private java.util.Set<FileCacheManager.Listener> listeners() {
        // Read fresh each time a task runs, so a set already removed by an error, cancel or
        // completion task yields no calls.
        java.util.Set<FileCacheManager.Listener> set = manager.listenersByKey.get(key);
        return set == null ? java.util.Collections.<FileCacheManager.Listener>emptySet() : set;
    }

    static final class StartRunnable implements Runnable {
        private final DownloadCallback callback;

        StartRunnable(DownloadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            for (FileCacheManager.Listener listener : callback.listeners()) {
                listener.onStart();
            }
        }
    }

    /**
     * Holds copies of the values from scheduling time, so the task reports what the downloader
     * passed then.
     */
    static final class ProgressRunnable implements Runnable {
        private final DownloadCallback callback;
        private final int percent;
        private final long downloaded;
        private final long total;

        ProgressRunnable(DownloadCallback callback, int percent, long downloaded, long total) {
            this.callback = callback;
            this.percent = percent;
            this.downloaded = downloaded;
            this.total = total;
        }

        @Override
        public void run() {
            for (FileCacheManager.Listener listener : callback.listeners()) {
                listener.onProgress(percent, downloaded, total);
            }
        }
    }

    /** The request ended with an error: each listener is told once, then the key's listeners go. */
    static final class ErrorRunnable implements Runnable {
        private final DownloadCallback callback;
        private final AdException error;

        ErrorRunnable(DownloadCallback callback, AdException error) {
            this.callback = callback;
            this.error = error;
        }

        @Override
        public void run() {
            for (FileCacheManager.Listener listener : callback.listeners()) {
                listener.onError(error);
            }
            // Removal follows the loop so every listener sees the error first. Later tasks for
            // this key then find no set.
            callback.manager.listenersByKey.remove(callback.key);
        }
    }

    /**
     * Delivers the stop flag to each listener as onResult. Unlike the error and cancel tasks, it
     * keeps the key's listeners registered.
     */
    static final class CompletionRunnable implements Runnable {
        private final DownloadCallback callback;
        private final boolean result;

        CompletionRunnable(DownloadCallback callback, boolean result) {
            this.callback = callback;
            this.result = result;
        }

        @Override
        public void run() {
            for (FileCacheManager.Listener listener : callback.listeners()) {
                listener.onResult(result);
            }
        }
    }

    /** The request was cancelled: each listener is told once, then the key's listeners go. */
    static final class ReadyRunnable implements Runnable {
        private final DownloadCallback callback;

        ReadyRunnable(DownloadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            for (FileCacheManager.Listener listener : callback.listeners()) {
                listener.onCancel();
            }
            // Removal comes after every listener has seen onCancel.
            callback.manager.listenersByKey.remove(callback.key);
        }
    }
}
