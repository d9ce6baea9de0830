/*
 * Coordinates ad file downloads. fetchFile chooses the extras string and media ratio.
 * startDownload then arms a timeout timer, registers the caller's listener under a key from
 * resolveKey, and hands a cache request to the cache6 manager with a DownloadCallback that relays
 * events back to those listeners. Three concurrent maps hold the shared per-ad state: listener
 * sets, timers and progress trackers. Trackers are created or replaced during fetchFile and later
 * fed play progress, page events, pause, resume, stop and release calls. One process-wide instance
 * comes from getInstance, and it passes itself as the Preloader to each AdProgressTracker it
 * creates.
 */
package com.qq.e.comm.plugin.fs.cache;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.download.AdException;
import com.qq.e.comm.plugin.cache6.CacheRequest;
import com.qq.e.comm.plugin.video.PageEvent;
import com.qq.e.comm.plugin.video.VideoPlayerProxy;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.plugin.util.progress.AdProgressTracker;
import com.qq.e.comm.plugin.util.progress.FrequencyControl;
import com.qq.e.comm.plugin.util.progress.LoggingProgressTracker;
import com.qq.e.comm.plugin.util.progress.Preloader;
import com.qq.e.comm.plugin.util.progress.ProgressTracker;
import com.qq.e.comm.util.GDTLogger;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FileCacheManager implements Preloader {

    /**
     * Volatile so that double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile FileCacheManager instance;

    /**
     * Read once when the class initializes, from the plugin state store, with a default of 20000
     * ms; later changes to the store are not seen. startDownload doubles it for audio-playable
     * requests, so 20000 becomes 40000.
     */
    private static final int timeoutMillis = PluginManager
            .getInstance()
            .getStateStore()
            .getInt(decrypt_string.decrypt(new int[]{33651, 26, 21, 0, 5, 30, 31, 7}), 20000);

    /**
     * Package-visible because DownloadCallback and NotifyFileReady read and remove entries. Each
     * value is a concurrent set, so tasks may iterate it while startDownload adds to it.
     */
    final Map<String, Set<Listener>> listenersByKey = new ConcurrentHashMap<>();
    /**
     * Holds at most one timer per key. startTimer skips a key that already has one, and
     * cancelTimer removes it.
     */
    private final Map<String, CountDownTimer> timersByKey = new ConcurrentHashMap<>();
    /**
     * Entries are put only under an ad's id text, never under the package-name or fallback keys
     * that resolveKey can return.
     */
    private final Map<String, ProgressTracker> loadersByKey = new ConcurrentHashMap<>();

    private FileCacheManager() {
    }

    /**
     * The unsynchronized first check skips locking once the instance exists. The second check,
     * under the lock, stops two threads from both constructing one.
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

    public void fetchFile(String url, String description, final Listener listener, final AdData info,
                          boolean allowAudioPlayable) {
        double mediaScale = 1.0d;
        String TAG = decrypt_string.decrypt(new int[]{8915, 149, 128, 133, 186, 183, 182, 188, 151, 188, 164, 189, 191, 188, 178, 183, 182, 161});
        Logger.log(TAG, decrypt_string.decrypt(new int[]{8902, 162, 169, 177, 168, 170, 169, 167, 162, 144, 175, 162, 163, 169, 230, 175, 181, 150, 180, 163, 170, 169, 167, 162, 144, 175, 162, 163, 169, 252, 227, 164, 234, 230, 176, 175, 162, 163, 169, 147, 180, 170, 252, 227, 181}), Boolean.valueOf(allowAudioPlayable), url);

        // An empty or null URL returns before any timer, listener or tracker is set up, and the
        // listener is never called. Every path past this check dereferences info.
        if (TextUtils.isEmpty(url)) {
            GDTLogger.e(decrypt_string.decrypt(new int[]{62193, 113914, 97676, 97079, 92768, 109504, 98260, 69117, 135, 152, 149, 148, 158, 164, 131, 157, 113867, 100491}));
            return;
        }

        // A non-empty description marks the request audio-playable. Later, that doubles the
        // timeout and turns on reporting in the request.
        boolean isAudioPlayable = !TextUtils.isEmpty(description);
        String allowed;
        if (isAudioPlayable) {
            // When audio play is not allowed, the ad's tracker supplies both the extras and the
            // media scale, replacing the default of 1.0.
            if (!allowAudioPlayable) {
                Logger.log(TAG, decrypt_string.decrypt(new int[]{56222, 221, 218, 208, 200, 247, 250, 251, 241, 218, 241, 233, 240, 242, 241, 255, 250, 202, 236, 247, 249, 249, 251, 236, 190, 250, 241, 233, 240, 242, 241, 255, 250}));
                ProgressTracker loader = getOrCreateLoader(info);
                allowed = loader.getDescription();
                mediaScale = loader.getRatio();
            } else {
                // An eCPM that FrequencyControl.isZero accepts ends the call with no download and
                // no listener registered.
                if (FrequencyControl.isZero(info.getEcpm())) {
                    Logger.log(TAG, decrypt_string.decrypt(new int[]{9083, 56, 63, 53, 40, 15, 9, 26, 15, 30, 28, 2, 46, 15, 18, 23, 91, 63, 20, 21, 92, 15, 91, 31, 20, 12, 21, 23, 20, 26, 31, 91}));
                    return;
                }
                Logger.log(TAG, decrypt_string.decrypt(new int[]{16627, 176, 183, 189, 160, 135, 129, 146, 135, 150, 148, 138, 166, 135, 154, 159, 211, 146, 159, 159, 211, 151, 156, 132, 157, 159, 156, 146, 151, 211}));
                // Replaces any tracker stored for the ad with a LoggingProgressTracker, so later
                // notify calls go to that one.
                registerEmptyLoader(info);
                allowed = decrypt_string.decrypt(new int[]{21372});
            }
        } else {
            registerEmptyLoader(info);
            allowed = decrypt_string.decrypt(new int[]{21372});
        }
        startDownload(url, isAudioPlayable, listener, info, mediaScale, allowed);
    }

    private void startDownload(final String url, final boolean audioPlayable, final Listener listener, final AdData info, final double ratio, final String extras) {
        Logger.log(decrypt_string.decrypt(new int[]{23729, 247, 226, 231, 216, 213, 212, 222, 245, 222, 198, 223, 221, 222, 208, 213, 212, 195}), decrypt_string.decrypt(new int[]{24096, 68, 79, 87, 78, 76, 79, 65, 68, 118, 73, 68, 69, 79, 112, 65, 82, 84, 73, 65, 76, 0, 82, 65, 84, 73, 79, 26, 5, 14, 18, 70, 12, 0, 80, 76, 65, 89, 119, 72, 73, 76, 69, 100, 79, 87, 78, 76, 79, 65, 68, 73, 78, 71, 26, 5, 66, 12, 0, 86, 73, 68, 69, 79, 117, 82, 76, 26, 5, 83}), Double.valueOf(ratio), Boolean.valueOf(audioPlayable), url);
        CacheRequest.Builder builder = new CacheRequest.Builder();
        builder.setRatio(ratio);
        String keyFor = resolveKey(info);
        // Example: with the default of 20000 ms, an audio-playable request gets 40000 ms and any
        // other request gets 20000 ms.
        int timeout = timeoutMillis;
        if (audioPlayable) {
            timeout *= 2;
        }
        // The timer is armed before the listener is added. startTimer only queues the work, so the
        // timer itself is created later on ThreadUtil's executor.
        startTimer(timeout, keyFor, info);
        if (listener != null) {
            // The lock makes get, create and put a single step among callers of this block, so two
            // requests for one key end with one shared set. A listener already in the set is not
            // added twice, and a null listener, as from preload, leaves the map unchanged.
            synchronized (listenersByKey) {
                Set<Listener> hashSet = listenersByKey.get(keyFor);
                if (hashSet == null) {
                    hashSet = Collections.newSetFromMap(new ConcurrentHashMap<Listener, Boolean>());
                }
                hashSet.add(listener);
                listenersByKey.put(keyFor, hashSet);
            }
        }
        // The file name is derived from the URL by FileUtil and placed in the SDK temp directory.
        // Reporting is enabled only for audio-playable requests.
        String safeFileName = FileUtil.toSafeFileName(url);
        builder = builder.setUrl(url).setFileName(safeFileName).setDir(FileUtil.getSdkTempDir()).setReportEnabled(audioPlayable).setExtras(extras).setReportTarget(ReportTarget.from(info));
        // The callback carries keyFor, so its events and timer cancels reach the entries set up
        // above.
        com.qq.e.comm.plugin.cache6.FileCacheManager.getInstance().requestCache(builder.build(), new DownloadCallback(this, keyFor, url, info));
    }

    // Key under which listeners, timers and trackers of an ad are kept.
    private String resolveKey(AdData info) {
        String message = null;
        String TAG = decrypt_string.decrypt(new int[]{2149, 35, 54, 51, 12, 1, 0, 10, 33, 10, 18, 11, 9, 10, 4, 1, 0, 23});
        // The key is the ad id text, else the package name. A null ad, or one with neither, logs a
        // message and gets one fixed fallback key, so all such ads share listeners and a timer.
        if (info == null) {
            message = decrypt_string.decrypt(new int[]{4064, 135, 133, 148, 173, 129, 144, 171, 133, 153, 192, 142, 149, 140, 140, 192, 130, 129, 147, 133, 161, 132, 169, 142, 134, 143});
        } else if (info.getAdIdText() != null) {
            return info.getAdIdText();
        } else {
            Logger.log(TAG, decrypt_string.decrypt(new int[]{39608, 223, 221, 204, 245, 217, 200, 243, 221, 193, 152, 214, 205, 212, 212, 152, 204, 202, 217, 219, 221, 241, 220}));
            if (info.getPackageName() != null) {
                return info.getPackageName();
            }
            message = decrypt_string.decrypt(new int[]{17001, 14, 12, 29, 36, 8, 25, 34, 12, 16, 73, 7, 28, 5, 5, 73, 31, 0, 13, 12, 6});
        }
        Logger.log(TAG, message);
        return decrypt_string.decrypt(new int[]{41900});
    }

    // Notifies the listeners of the key with a timeout if the timer runs out before it is cancelled.
    private void startTimer(final int durationMillis, final String key, final AdData info) {
        // Creation goes through ThreadUtil.execute. The synchronized check-then-put on timersByKey
        // stops two tasks for one key from both creating timers.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (timersByKey) {
                if (timersByKey.get(key) == null) {
                    // The tick interval equals the duration, so the timer acts as a single delay:
                    // onFinish runs once after durationMillis.
                    CountDownTimer countDownTimer = new CountDownTimer(durationMillis, durationMillis) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            Logger.log(decrypt_string.decrypt(new int[]{3293, 155, 142, 139, 180, 185, 184, 178, 153, 178, 170, 179, 177, 178, 188, 185, 184, 175}), decrypt_string.decrypt(new int[]{61732, 98, 119, 114, 77, 64, 65, 75, 101, 96, 114, 77, 65, 83, 4, 72, 75, 69, 64, 4, 82, 77, 64, 65, 75, 4, 80, 77, 73, 65, 75, 81, 80}));
                            // On expiry, the end is reported and every listener still under the
                            // key gets onTimeout. Neither the listener set nor the timer entry is
                            // removed here.
                            EventReporter.reportEnd(info);
                            Set<Listener> set = listenersByKey.get(key);
                            if (set != null && set.size() > 0) {
                                for (Listener listener : set) {
                                    listener.onTimeout();
                                }
                            }
                        }
                    }.start();
                    // start() returns the timer itself, so the stored object is the running one.
                    timersByKey.put(key, countDownTimer);
                }
                }
            }
        });
    }

    /**
     * Called by DownloadCallback on error, cancel and completion. Removing the entry lets a later
     * startTimer for the key create a fresh timer, and a key with no timer is ignored.
     */
    void cancelTimer(String key) {
        if (timersByKey != null) {
            CountDownTimer countDownTimer = timersByKey.get(key);
            if (countDownTimer != null) {
                countDownTimer.cancel();
                timersByKey.remove(key);
            }
        }
    }

    /**
     * Without ad id text, each call returns a new LoggingProgressTracker that is never stored.
     * Otherwise the stored tracker is reused, or an AdProgressTracker is created with this manager
     * as its Preloader and then stored.
     */
    private ProgressTracker getOrCreateLoader(AdData adInfo) {
        String adIdText = adInfo.getAdIdText();
        if (adIdText == null) {
            return new LoggingProgressTracker();
        }
        ProgressTracker progressTracker = loadersByKey.get(adIdText);
        if (progressTracker != null) {
            return progressTracker;
        }
        progressTracker = new AdProgressTracker(adInfo, this);
        loadersByKey.put(adIdText, progressTracker);
        return progressTracker;
    }

    /**
     * put overwrites, so this discards any AdProgressTracker already kept for the ad. An ad
     * without id text gets nothing stored.
     */
    private void registerEmptyLoader(AdData adInfo) {
        String adIdText = adInfo.getAdIdText();
        if (adIdText != null) {
            loadersByKey.put(adIdText, new LoggingProgressTracker());
        }
    }

    /**
     * May create and store an AdProgressTracker as a side effect when none exists for the ad's id
     * text.
     */
    public boolean isReady(AdData adInfo) {
        return getOrCreateLoader(adInfo).isEnabled();
    }

    public void notifyProgress(AdData adInfo, int adPlaySec, int thresholdMs, int bufferPercent) {
        Logger.log(decrypt_string.decrypt(new int[]{43099, 29, 8, 13, 50, 63, 62, 52, 31, 52, 44, 53, 55, 52, 58, 63, 62, 41}), decrypt_string.decrypt(new int[]{30113, 206, 207, 241, 206, 210, 200, 213, 200, 206, 207, 244, 209, 197, 192, 213, 196, 129, 194, 212, 211, 211, 196, 207, 213, 241, 206, 210, 200, 213, 200, 206, 207, 155, 132, 197, 141, 129, 197, 212, 211, 192, 213, 200, 206, 207, 155, 132, 197, 141, 129, 215, 200, 197, 196, 206, 229, 206, 214, 207, 205, 206, 192, 197, 241, 211, 206, 198, 211, 196, 210, 210, 155, 132, 197}), Integer.valueOf(adPlaySec), Integer.valueOf(thresholdMs), Integer.valueOf(bufferPercent));
        String adIdText = adInfo.getAdIdText();
        if (adIdText == null) {
            Logger.log(decrypt_string.decrypt(new int[]{43099, 29, 8, 13, 50, 63, 62, 52, 31, 52, 44, 53, 55, 52, 58, 63, 62, 41}), decrypt_string.decrypt(new int[]{62710, 153, 152, 166, 153, 133, 159, 130, 159, 153, 152, 163, 134, 146, 151, 130, 147, 214, 152, 131, 154, 154, 214, 130, 132, 151, 149, 147, 214, 159, 146}));
            return;
        }
        // Only forwards to a tracker that is already stored. Unlike isReady it never creates one,
        // so progress arriving before fetchFile or isReady is dropped.
        ProgressTracker progressTracker = loadersByKey.get(adIdText);
        if (progressTracker != null) {
            progressTracker.onPlayProgress(adPlaySec, thresholdMs, bufferPercent);
        }
    }

    public void notifyStatus(AdData adInfo, int adPlaySec, PageEvent pageEvent) {
        Logger.log(decrypt_string.decrypt(new int[]{3676, 26, 15, 10, 53, 56, 57, 51, 24, 51, 43, 50, 48, 51, 61, 56, 57, 46}), decrypt_string.decrypt(new int[]{6322, 221, 220, 226, 221, 193, 219, 198, 219, 221, 220, 240, 222, 221, 209, 217, 146, 208, 222, 221, 209, 217, 230, 219, 223, 215, 136, 151, 214, 158, 146, 193, 198, 211, 198, 215, 136, 151, 193}), Integer.valueOf(adPlaySec), pageEvent);
        String adIdText = adInfo.getAdIdText();
        if (adIdText == null) {
            Logger.log(decrypt_string.decrypt(new int[]{3676, 26, 15, 10, 53, 56, 57, 51, 24, 51, 43, 50, 48, 51, 61, 56, 57, 46}), decrypt_string.decrypt(new int[]{25259, 196, 197, 251, 196, 216, 194, 223, 194, 196, 197, 233, 199, 196, 200, 192, 139, 197, 222, 199, 199, 139, 223, 217, 202, 200, 206, 139, 194, 207}));
            return;
        }
        // Same lookup rule as notifyProgress: an ad with no stored tracker gets no call.
        ProgressTracker progressTracker = loadersByKey.get(adIdText);
        if (progressTracker != null) {
            progressTracker.onAdEvent(adPlaySec, pageEvent);
        }
    }

    public void release(AdData info, VideoPlayerProxy videoPlayerProxy) {
        // The lookup uses resolveKey, which returns the id text when present, so trackers are
        // found only for ads with id text. The tracker is removed before onClose, and the key's
        // listeners are then dropped, so download tasks that run later notify no one.
        String resolveKey = resolveKey(info);
        ProgressTracker tracker = loadersByKey.remove(resolveKey);
        if (tracker != null) {
            tracker.onClose(videoPlayerProxy);
        }
        listenersByKey.remove(resolveKey);
    }

    public void pause(AdData info) {
        String resolveKey = resolveKey(info);
        // Unlike release, this leaves both the tracker and the listeners stored.
        ProgressTracker tracker = loadersByKey.get(resolveKey);
        if (tracker != null) {
            tracker.reportFinalStats();
        }
    }

    public void resume(AdData info) {
        // Forwards to reportShown only if a tracker is stored under the resolved key.
        ProgressTracker tracker = loadersByKey.get(resolveKey(info));
        if (tracker != null) {
            tracker.reportShown();
        }
    }

    public void stop(AdData info) {
        // Forwards to reportFailure only if a tracker is stored under the resolved key.
        ProgressTracker tracker = loadersByKey.get(resolveKey(info));
        if (tracker != null) {
            tracker.reportFailure();
        }
    }

    @Override
    public void preload(ProgressTracker progressTracker, double ratio) {
        // Downloads the tracker's ad video with no listener, as audio-playable, so the timeout
        // doubles and reporting is on. The tracker's description is sent as extras, along with the
        // given ratio.
        startDownload(progressTracker.getAd().getVideoUrl(), true, null, progressTracker.getAd(), ratio, progressTracker.getDescription());
    }

    /**
     * All callbacks are run from main-thread tasks, not on the downloader's thread.
     */
    public interface Listener {
        void onCancel();

        /**
         * After this call the key's listeners are removed, so nothing further arrives for that
         * request.
         */
        void onError(AdException error);

        /**
         * Receives the verified file's absolute path, or a fixed string when FileUtil returns no
         * verified file.
         */
        void onFileReady(String path);

        void onProgress(int percent, long downloaded, long total);

        /**
         * Receives the stop flag from DownloadCallback.onStop.
         */
        void onResult(boolean result);

        void onStart();

        /**
         * Fired by the key's timer when it expires before being cancelled.
         */
        void onTimeout();
    }

    /**
     * Supplies empty bodies for progress, file-ready, result and start. Subclasses must still
     * implement onCancel, onError and onTimeout.
     */
    public static abstract class EmptyListener implements Listener {
        @Override
        public void onProgress(int percent, long downloaded, long total) {
        }

        @Override
        public void onFileReady(String path) {
        }

        @Override
        public void onResult(boolean result) {
        }

        @Override
        public void onStart() {
        }
    }
}
