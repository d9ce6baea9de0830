/*
 * Follows ad-driven app downloads from a finished download through installation, sending events
 * through DownloadEventSender and pruning the cached ad models as it goes. handleAdDownload moves
 * a model from action mode 1 to mode 2 and stores it. scheduleStatusCheck then queues a
 * StatusCheckTask; when that task reports a result code, it leads on to scheduleAdCheck and
 * reportAdEvent. onAppInstalled matches an installed package to a cached model, verifies it and
 * reports it through reportAdClick and buildAdJson. Foreground and background changes call
 * checkAdStatus, which throttles CheckTask runs that report installs and evict stale models. The
 * models' isStarted and isInstalled flags are flipped with compareAndSet, so each of those reports
 * is sent at most once per model.
 */
package com.ss.android.downloadlib;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.IAdStatusChecker;
import com.ss.android.downloadad.api.info.AdBase;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.action.AdVerifier;
import com.ss.android.downloadlib.action.DownloadActions;
import com.ss.android.downloadlib.action.CheckCallback;
import com.ss.android.downloadlib.action.DownloadCheckScheduler;
import com.ss.android.downloadlib.action.InstallFlow;
import com.ss.android.downloadlib.action.ResultCallback;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.AdDownloadButtonHandler;
import com.ss.android.downloadlib.addownload.DownloadRetryHelper;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.AdModelCache;
import com.ss.android.downloadlib.addownload.model.InstallCheckCache;
import com.ss.android.downloadlib.addownload.clean.DownloadCacheManager;
import com.ss.android.downloadlib.addownload.install.InstallGuideManager;
import com.ss.android.downloadlib.addownload.log.AdLogEvent;
import com.ss.android.downloadlib.database.DownloadEventSender;
import com.ss.android.downloadlib.event.DownloadEventReporter;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.jump.DebugLogger;
import com.ss.android.downloadlib.jump.DownloadJsonHelper;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.socialbase.appdownloader.DownloadInstallHelper;
import com.ss.android.socialbase.appdownloader.DownloadRecord;
import com.ss.android.socialbase.appdownloader.UnknownSourceInstaller;
import com.ss.android.socialbase.appdownloader.notification.NotificationHelper;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.IInstallHandler;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.lifecycle.ForegroundTracker;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.NetworkManager;
import com.ss.android.socialbase.downloader.network.NetworkQuality;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.DownloaderUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton that acts as the status checker, the unknown-source install callback, the
 * install handler and a foreground listener all at once. The private constructor registers it with
 * UnknownSourceInstaller and ForegroundTracker.
 */
public class AdDownloadManager implements IAdStatusChecker, UnknownSourceInstaller.ResultCallback,
        IInstallHandler, ForegroundTracker.ForegroundListener {
    /**
     * The field is volatile so that the double-checked locking in getInstance never hands out a
     * partly constructed instance to another thread.
     */
    private static volatile AdDownloadManager instance;
    private static String TAG = "u";
    /**
     * Wall-clock time of the last CheckTask scheduled by checkAdStatus, or 0 before the first one.
     * It drives both the 120-second throttle and the choice between the 8-second and 2-second
     * delays.
     */
    private long lastCheckTime;
    /**
     * The most recent StatusCheckTask passed to the executor. cancelScheduledCheck only stamps it
     * and drops this reference, so the task still runs later and sees the stamp.
     */
    private StatusCheckTask delayedTask;

    /**
     * Registration happens in the constructor, and getInstance builds the instance only once, so
     * the callbacks are registered once per process.
     */
    private AdDownloadManager() {
        UnknownSourceInstaller.setCallback(this);
        ForegroundTracker.getInstance().addListener(this);
    }

    /**
     * Double-checked locking. The first unsynchronized read avoids taking the class lock once the
     * instance exists, and the second read inside the lock stops two racing threads from both
     * constructing it.
     */
    public static AdDownloadManager getInstance() {
        if (instance == null) {
            synchronized (AdDownloadManager.class) {
                if (instance == null) {
                    instance = new AdDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Called when a download finishes. It locks on the class object, which is a different lock
     * from the synchronized(this) blocks of the instance methods. It takes a model in action mode
     * 1 and moves it to mode 2 with a fresh create time and the resolved package name. It then
     * stores every model sharing the URL and reports the result. For downloads with the matching
     * MIME type it also caches the file's MD5, saves install-guide data and logs completion.
     */
    public static void handleAdDownload(DownloadInfo downloadInfo, AdDownloadInfo adDownloadInfo) {
        synchronized (AdDownloadManager.class) {
            // A null download or null model is reported as an error and nothing else happens, so
            // later steps can dereference both freely.
            if (downloadInfo == null) {
                ExceptionReporter.getInstance().reportError(decrypt_string.decrypt(new int[]{36568, 183, 182, 156,
                        183, 175, 182, 180, 183, 185, 188, 158, 177, 182, 177, 171, 176, 248, 177, 182, 190, 183, 248,
                        182, 173, 180, 180}));
                return;
            }
            if (adDownloadInfo == null) {
                ExceptionReporter.getInstance().reportError(decrypt_string.decrypt(new int[]{61130, 165, 164, 142,
                        165, 189, 164, 166, 165, 171, 174, 140, 163, 164, 163, 185, 162, 234, 164, 171, 190, 163, 188,
                        175, 135, 165, 174, 175, 166, 234, 164, 191, 166, 166}));
                return;
            }
            if (adDownloadInfo.getActionMode() != 1) {
                return;
            }
            DownloadEventReporter.getInstance().reportResumeWithConfiguredDelay(adDownloadInfo);
            // Prefers the package name parsed from the APK on disk and falls back to the name
            // recorded on the download. See resolvePackageName.
            String packageName = resolvePackageName(downloadInfo, adDownloadInfo);
            // The cache is updated with the package name first, so the following lookup by URL and
            // package name can find models that were keyed under the earlier name.
            AdModelCache.getInstance().updatePackageName(downloadInfo.getUrl(), packageName);
            // The current model is put by ad id into this map, replacing any entry with the same
            // id. The whole set is then persisted in one saveAll call.
            Map<Long, AdDownloadInfo> adInfos = AdModelCache.getInstance()
                    .getAdInfosByUrl(downloadInfo.getUrl(), packageName);
            // The create time is restarted at completion. checkDownloads and computeRetryDelay
            // measure their expiry windows (168 hours and 48 hours by default) from this moment,
            // not from when the download began.
            adDownloadInfo.setCreateTime(System.currentTimeMillis());
            adDownloadInfo.setActionMode(2);
            adDownloadInfo.setPackageName(packageName);
            adInfos.put(adDownloadInfo.getAdId(), adDownloadInfo);
            AdDownloadCache.getInstance().saveAll(adInfos.values());
            // Sends the download-finished event. It also resets the model's app suffix, so the
            // previous suffix is reported only in this event.
            reportInstallResult(adDownloadInfo);
            AdDownloadButtonManager.getInstance().dispatchDownloadInfo(downloadInfo, packageName);
            String apkMimeType = decrypt_string.decrypt(new int[]{32884, 21, 4, 4, 24, 29, 23, 21, 0, 29, 27, 26, 91,
                    2, 26, 16, 90, 21, 26, 16, 6, 27, 29, 16, 90, 4, 21, 23, 31, 21, 19, 17, 89, 21, 6, 23, 28, 29, 2,
                    17});
            // The steps below run only when the download's MIME type equals the constant built
            // here. Other types stop after the button handlers have been notified.
            if (apkMimeType.equals(downloadInfo.getMimeType())) {
                DownloadSettings settings = DownloadSettingsHelper.getAdDownloaderSettings((AdBase) adDownloadInfo);
                // A retry is scheduled only when both the per-ad setting and the global JSON
                // config hold a value other than 1. Both default to 1, so with neither set no
                // retry is scheduled.
                if (settings.getInt(decrypt_string.decrypt(new int[]{41504, 69, 78, 65, 66, 76, 69, 127, 65, 80, 80,
                        127, 73, 78, 83, 84, 65, 76, 76, 127, 82, 69, 67, 69, 73, 86, 69, 82}), 1) != 1) {
                    JSONObject config = AdDownloadConfig.getJsonConfig();
                    if (config.optInt(decrypt_string.decrypt(new int[]{63512, 125, 118, 121, 122, 116, 125, 71, 121,
                            104, 104, 71, 113, 118, 107, 108, 121, 116, 116, 71, 106, 125, 123, 125, 113, 110, 125,
                            106}), 1) != 1) {
                        DownloadRetryHelper.getInstance().scheduleDownload(adDownloadInfo);
                    }
                }
                // The method is static, so the singleton is fetched to run the background MD5
                // caching that resolveInstallResult later relies on.
                getInstance().cacheApkPackageName(downloadInfo, adDownloadInfo);
                // The install-guide record is saved only for models with the back dialog enabled,
                // with the download id, ad id, extra value, package, title, log extra and file
                // path kept for that manager.
                if (adDownloadInfo.isEnableBackDialog()) {
                    InstallGuideManager.getInstance().saveRecord(downloadInfo.getId(), adDownloadInfo.getAdId(),
                            adDownloadInfo.getExtraValue(), packageName, downloadInfo.getTitle(),
                            adDownloadInfo.getLogExtra(), downloadInfo.getTargetFilePath());
                }
                AdLogEvent.reportDownloadComplete(downloadInfo, adDownloadInfo.getAdId(),
                        adDownloadInfo.getLogExtra(), packageName);
            }
        }
    }

    /**
     * Handles a package-installed signal. Under the instance lock it finds the cached model,
     * notifies its button handler, verifies it after a configurable delay, and reports the install
     * once. It then clears notifications and removes the downloaded file that matches the package.
     * A package with no model is only recorded, for reportAdEvent to pick up later.
     */
    public void onAppInstalled(final String packageName) {
        synchronized (this) {
            // An empty or null package name cannot be matched to anything, so the call is ignored.
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            // Calling this on the main thread throws a RuntimeException, so callers must post it
            // to a worker thread. Verification, APK parsing and file deletion all happen in the
            // body.
            if (JsonUtils.isMainThread()) {
                throw new RuntimeException(decrypt_string.decrypt(new int[]{52350, 22, 31, 16, 26, 18, 27, 63, 14, 14,
                        55, 16, 13, 10, 31, 18, 18, 27, 26, 94, 23, 16, 94, 19, 31, 23, 16, 94, 10, 22, 12, 27, 31, 26,
                        80}));
            }
            final AdDownloadInfo adDownloadInfo = AdModelCache.getInstance().getByPackageName(packageName);
            // Installs that match no cached model are kept in InstallCheckCache. reportAdEvent
            // queries that cache later to find such installs.
            if (adDownloadInfo == null) {
                InstallCheckCache.getInstance().record(packageName);
                return;
            }
            AdDownloadButtonHandler controller = AdDownloadButtonManager.getInstance()
                    .getAdTask(adDownloadInfo.getDownloadUrl());
            // The button handler is told about the install before the isStarted check, so the UI
            // updates even when the install was reported earlier.
            if (controller != null) {
                controller.notifyInstalled();
            }
            // isStarted is set by reportAdClick's compareAndSet. Once it is true this install has
            // already been reported, so verification, reporting and cleanup are all skipped.
            if (adDownloadInfo.isStarted.get()) {
                return;
            }
            // The notification at the model's position is cancelled only when this setting equals
            // 1. A missing value does not equal 1, so by default it is kept.
            if (DownloadSettings.getByTaskId(adDownloadInfo.getPosition()).optInt(decrypt_string.decrypt(new int[]{
                    60617, 167, 166, 189, 160, 175, 160, 170, 168, 189, 160, 166, 167, 150, 166, 185, 189, 150,
                    251})) == 1) {
                DownloadNotificationManager.getInstance().cancelNotification(adDownloadInfo.getPosition());
            }
            AdVerifier adVerifier = new AdVerifier();
            // Verification delay taken from the ad's settings. It defaults to 0 and is passed to
            // AdVerifier.verify.
            int delay = DownloadSettingsHelper.getAdDownloaderSettings((AdBase) adDownloadInfo).getInt(decrypt_string.decrypt(
                    new int[]{31282, 70, 64, 75, 109, 83, 66, 66, 94, 91, 92, 89, 109, 86, 87, 94, 83, 75, 109, 83,
                    84, 70, 87, 64, 109, 91, 92, 65, 70, 83, 94, 94, 87, 86}), 0);
            adVerifier.verify(adDownloadInfo, new ResultCallback() {
                @Override
                public void onResult(boolean verified) {
                    DownloadLogger.debug(AdDownloadManager.TAG, decrypt_string.decrypt(new int[]{28630, 183, 166,
                            166, 148, 183, 181, 189, 144, 185, 164, 179, 177, 164, 185, 163, 184, 178, 251, 232})
                            + verified);
                    if (verified) {
                        // In the verified case, the delegate activity appears for scene 4 when the
                        // fourth setting is on and either the third setting is off or
                        // handleDownloadStatus returns false. Because of short-circuiting,
                        // handleDownloadStatus runs only when the third setting is on.
                        if ((!InstallFlow.isThirdSettingEnabled(adDownloadInfo)
                                || !DownloadActions.handleDownloadStatus(packageName, adDownloadInfo))
                                && InstallFlow.isFourthSettingEnabled(adDownloadInfo)
                                && adDownloadInfo.getScene() == 4) {
                            InstallGuideManager.getInstance().showDelegateActivity(adDownloadInfo);
                        }
                    } else if (!DownloadActions.handleDownloadStatus(packageName, adDownloadInfo) && adDownloadInfo.getScene() == 4) {
                        InstallGuideManager.getInstance().showDelegateActivity(adDownloadInfo);
                    }
                }
            }, delay);
            DownloadEventReporter.getInstance().reportWithNotifyDelay(adDownloadInfo);
            reportAdClick(packageName, adDownloadInfo);
            InstallGuideManager.getInstance().clearTag(packageName);
            Downloader downloader = Downloader.getInstance(AdDownloadConfig.getContext());
            // Only successful downloads whose MIME type equals this constant are searched for the
            // file that produced the installed package.
            List<DownloadInfo> successedDownloadInfos = downloader.getSuccessedDownloadInfosWithMimeType(
                    decrypt_string.decrypt(new int[]{34075, 122, 107, 107, 119, 114, 120, 122, 111, 114, 116, 117,
                    52, 109, 117, 127, 53, 122, 117, 127, 105, 116, 114, 127, 53, 107, 122, 120, 112, 122, 124, 126,
                    54, 122, 105, 120, 115, 114, 109, 126}));
            DownloadInfo downloadInfo = findDownloadInfo(successedDownloadInfos, packageName);
            // When a matching download exists, its notification is dismissed unless the setting
            // equals 1, listeners are told about it, and its file is deleted. Otherwise listeners
            // still get a change event with a null download.
            if (downloadInfo != null) {
                if (DownloadSettings.getByTaskId(downloadInfo.getId()).optInt(decrypt_string.decrypt(new int[]{
                        22461, 211, 210, 226, 213, 212, 217, 216, 226, 211, 210, 201, 212, 219, 212, 222, 220, 201,
                        212, 210, 211})) != 1) {
                    DownloadNotificationManager.getInstance().dismissNotification(downloadInfo.getId());
                }
                AdDownloadButtonManager.getInstance().dispatchDownloadChange(downloadInfo, packageName);
                DownloadCacheManager.deleteFile(downloadInfo);
            } else {
                AdDownloadButtonManager.getInstance().dispatchDownloadChange(null, packageName);
            }
        }
    }

    /**
     * Starts the post-install status timer. It cancels the previous task, stamps the model with
     * the install start time and free data space, and schedules a StatusCheckTask. Null arguments
     * make it do nothing.
     */
    void scheduleStatusCheck(DownloadInfo downloadInfo, AdDownloadInfo adDownloadInfo, int resultCode) {
        if (downloadInfo != null && adDownloadInfo != null) {
            // Cancelling first stamps the older task's stop time. That task then ends in 2003 or
            // 2004 instead of 2000 unless an earlier check returns first.
            cancelScheduledCheck();
            long currentTimeMillis = System.currentTimeMillis();
            adDownloadInfo.setInstallStartTime(currentTimeMillis);
            // -1 is passed as the second argument. checkAndReport treats a stored value at or
            // below -1 as unknown and counts the space as enough.
            adDownloadInfo.setAvailableSpace(JsonUtils.getAvailableSpace(Environment.getDataDirectory(), -1L));
            long delay;
            // Any code other than 2000 is rechecked after a fixed 2 seconds. For 2000 the delay
            // comes from settings, 120000 ms by default; a negative value disables the check, and
            // anything under 30000 ms is raised to it. For example, 10000 becomes 30000 and 60000
            // stays 60000.
            if (resultCode != 2000) {
                delay = 2000L;
            } else {
                long configuredDelay = DownloadSettings.getByTaskId(downloadInfo.getId())
                        .getLong(decrypt_string.decrypt(new int[]{2598, 69, 78, 67, 69, 77, 121, 79, 72, 85, 82, 71,
                        74, 74, 121, 64, 71, 79, 74, 67, 66, 121, 66, 67, 74, 71, 95, 121, 82, 79, 75, 67}), 120000L);
                if (configuredDelay < 0L) {
                    return;
                }
                delay = Math.max(configuredDelay, 30000L);
            }
            // The task's start time is the same timestamp stored as the model's install start
            // time, and computeResultCode compares it with the task's stop stamp.
            StatusCheckTask statusCheckTask = new StatusCheckTask(adDownloadInfo.getAdId(), downloadInfo.getId(),
                    currentTimeMillis, resultCode);
            DownloadExecutors.getInstance().scheduleDelayed(statusCheckTask, delay);
            // The task is remembered only after it has been scheduled, so the next
            // cancelScheduledCheck stamps this one.
            delayedTask = statusCheckTask;
            AdDownloadCache.getInstance().save(adDownloadInfo);
        }
    }

    /**
     * Schedules reportAdEvent for the ad after a delay from settings, 900000 ms by default. A
     * negative value disables it and values below 300000 ms are raised to that floor; for example,
     * 120000 becomes 300000. StatusCheckTask calls this after it reports.
     */
    public void scheduleAdCheck(final long adId, int downloadId) {
        long configuredDelay = DownloadSettings.getByTaskId(downloadId)
                .getLong(decrypt_string.decrypt(new int[]{50056, 235, 224, 237, 235, 227, 215, 225, 230, 251, 252,
                233, 228, 228, 215, 238, 225, 230, 225, 251, 224, 215, 224, 225, 226, 233, 235, 227, 215, 236, 237,
                228, 233, 241, 215, 252, 225, 229, 237}), 900000L);
        if (configuredDelay < 0L) {
            return;
        }
        long delay = Math.max(configuredDelay, 300000L);
        DownloadExecutors.getInstance().scheduleDelayed(new Runnable() {
            @Override
            public void run() {
                AdDownloadManager.getInstance().reportAdEvent(adId);
            }
        }, delay);
    }

    /**
     * Reports an install that onAppInstalled could not tie to a model. It runs only for a cached
     * model that is neither installed nor started, and it looks up an InstallCheckCache entry for
     * it, first with a rank and then without. A ranked match sends one event with the rank and
     * task info; an unranked match sends another without them.
     */
    public void reportAdEvent(long adId) {
        try {
            AdDownloadInfo adDownloadInfo = AdModelCache.getInstance().getByAdId(adId);
            if (adDownloadInfo == null || JsonUtils.isInstalledApp(adDownloadInfo)
                    || adDownloadInfo.isStarted.get()) {
                return;
            }
            // queryWithRank returns a pair of the cached entry and its rank. When it returns null
            // the plain query is tried, and rank -1 marks that the fallback was used.
            Pair pair = InstallCheckCache.getInstance().queryWithRank(adDownloadInfo);
            InstallCheckCache.CacheQuery cacheQuery;
            int rank;
            if (pair != null) {
                cacheQuery = (InstallCheckCache.CacheQuery) pair.first;
                rank = (Integer) pair.second;
            } else {
                cacheQuery = InstallCheckCache.getInstance().query(adDownloadInfo);
                rank = -1;
            }
            if (cacheQuery == null) {
                return;
            }
            // The matched package is removed before the event is sent, so the same recorded
            // install is not reported twice by later runs.
            InstallCheckCache.getInstance().remove(cacheQuery.packageName);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(decrypt_string.decrypt(new int[]{45731, 202, 205, 208, 215, 194, 207, 207, 198, 199, 252,
                    194, 211, 211, 252, 205, 194, 206, 198}), cacheQuery.appName);
            jsonObject.put(decrypt_string.decrypt(new int[]{3033, 176, 183, 170, 173, 184, 181, 181, 188, 189, 134,
                    169, 178, 190, 134, 183, 184, 180, 188}), cacheQuery.packageName);
            if (rank == -1) {
                DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{13198, 231, 224,
                        253, 250, 239, 226, 226, 209, 232, 231, 224, 231, 253, 230, 209, 227, 239, 247, 209, 230, 231,
                        228, 239, 237, 229}), jsonObject, adDownloadInfo);
                return;
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{61147, 190, 169, 169, 180, 169, 132, 184, 180, 191, 190}),
                    rank);
            DownloadJsonHelper.fillTaskInfo(jsonObject, adDownloadInfo.getPosition());
            DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{54486, 191, 184, 165,
                    162, 183, 186, 186, 137, 176, 191, 184, 191, 165, 190, 137, 190, 191, 188, 183, 181, 189}),
                    jsonObject, adDownloadInfo);
        } catch (Throwable th) {
            ExceptionReporter.getInstance().reportException(th, decrypt_string.decrypt(new int[]{54924, 248, 254,
                    245, 223, 233, 226, 232, 197, 226, 255, 248, 237, 224, 224, 202, 229, 226, 229, 255, 228, 196,
                    229, 230, 237, 239, 231}));
        }
    }

    /**
     * Sends the install event for a model once. A null model, or one JsonUtils.isInstalledApp
     * rejects, is ignored. compareAndSet on isStarted ensures only the first caller builds the
     * JSON, sends the event and saves the model. The scene is 4 when the model's scene is 4, and 3
     * otherwise.
     */
    public void reportAdClick(String packageName, AdDownloadInfo adDownloadInfo) {
        if (adDownloadInfo == null) {
            return;
        }
        if (!JsonUtils.isInstalledApp(adDownloadInfo)) {
            return;
        }
        if (adDownloadInfo.isStarted.compareAndSet(false, true)) {
            JSONObject jsonObject = buildAdJson(adDownloadInfo, packageName, adDownloadInfo.getScene() != 4 ? 3 : 4);
            DownloadEventSender.getInstance().sendLabelAndExtraEvent(adDownloadInfo.getClickButtonTag(),
                    decrypt_string.decrypt(new int[]{55999, 214, 209, 204, 203, 222, 211, 211, 224, 217, 214, 209,
                    214, 204, 215}), jsonObject, adDownloadInfo);
            AdDownloadCache.getInstance().save(adDownloadInfo);
        }
    }

    /**
     * Returns the first non-null download whose recorded package name equals the given one, or
     * failing that whose APK at the target path matches it. A null or empty list, or an empty
     * package name, gives null.
     */
    private static DownloadInfo findDownloadInfo(List<DownloadInfo> list, String packageName) {
        if (list != null && !list.isEmpty() && !TextUtils.isEmpty(packageName)) {
            for (DownloadInfo downloadInfo : list) {
                if (downloadInfo == null) {
                    continue;
                }
                if (packageName.equals(downloadInfo.getPackageName())) {
                    return downloadInfo;
                }
                if (JsonUtils.isApkMatchingPackage(AdDownloadConfig.getContext(), downloadInfo.getTargetFilePath(),
                        packageName)) {
                    return downloadInfo;
                }
            }
        }
        return null;
    }

    /**
     * Adds download diagnostics to the given object and returns the same object. When a setting
     * read with default 1 holds 0, or either argument is null, the object comes back unchanged. If
     * a put throws, the fields added so far remain and the rest are skipped.
     */
    public static JSONObject fillDownloadDetails(JSONObject jsonObject, DownloadInfo downloadInfo) {
        if (jsonObject != null && downloadInfo != null) {
            if (DownloadSettings.getByTaskId(downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{7587, 199,
                    204, 212, 205, 207, 204, 194, 199, 252, 198, 213, 198, 205, 215, 252, 204, 211, 215}), 1) == 0) {
                return jsonObject;
            }
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{64886, 18, 25, 1, 24, 26, 25, 23, 18, 41, 31, 18}),
                        downloadInfo.getId());
                jsonObject.put(decrypt_string.decrypt(new int[]{53040, 94, 81, 93, 85}), downloadInfo.getName());
                jsonObject.put(decrypt_string.decrypt(new int[]{9023, 92, 74, 77, 96, 93, 70, 75, 90, 76}),
                        downloadInfo.getCurBytes());
                jsonObject.put(decrypt_string.decrypt(new int[]{15058, 166, 189, 166, 179, 190, 141, 176, 171, 166,
                        183, 161}), downloadInfo.getTotalBytes());
                jsonObject.put(decrypt_string.decrypt(new int[]{22375, 9, 2, 19, 16, 8, 21, 12, 56, 22, 18, 6, 11, 14,
                        19, 30}), downloadInfo.getNetworkQuality());
                NetworkQuality networkQuality = NetworkManager.getInstance().getCurrentQuality();
                jsonObject.put(decrypt_string.decrypt(new int[]{9144, 219, 205, 202, 202, 221, 214, 204, 231, 214,
                        221, 204, 207, 215, 202, 211, 231, 201, 205, 217, 212, 209, 204, 193}), networkQuality.name());
                jsonObject.put(decrypt_string.decrypt(new int[]{48418, 77, 76, 78, 91, 125, 85, 75, 68, 75}),
                        downloadInfo.isOnlyWifi() ? 1 : 0);
                jsonObject.put(decrypt_string.decrypt(new int[]{2045, 147, 152, 152, 153, 162, 149, 137, 137, 141, 142,
                        162, 153, 152, 154, 143, 156, 153, 152}), downloadInfo.isNeedHttpsToHttpRetry() ? 1 : 0);
                jsonObject.put(decrypt_string.decrypt(new int[]{48142, 102, 122, 122, 126, 125, 81, 106, 107, 105,
                        124, 111, 106, 107, 81, 124, 107, 122, 124, 119, 81, 123, 125, 107, 106}),
                        downloadInfo.isHttpsToHttpRetryUsed() ? 1 : 0);
                jsonObject.put(decrypt_string.decrypt(new int[]{43629, 14, 5, 24, 3, 6, 50, 14, 2, 24, 3, 25}),
                        downloadInfo.getChunkCount());
                jsonObject.put(decrypt_string.decrypt(new int[]{18512, 34, 53, 36, 34, 41, 15, 51, 63, 37, 62, 36}),
                        downloadInfo.getRetryCount());
                jsonObject.put(decrypt_string.decrypt(new int[]{34996, 215, 193, 198, 235, 198, 209, 192, 198, 205,
                        235, 192, 221, 217, 209}), downloadInfo.getCurRetryTime());
                jsonObject.put(decrypt_string.decrypt(new int[]{27216, 62, 53, 53, 52, 15, 34, 53, 36, 34, 41, 15, 52,
                        53, 60, 49, 41}), downloadInfo.isNeedRetryDelay() ? 1 : 0);
                jsonObject.put(decrypt_string.decrypt(new int[]{64128, 226, 225, 227, 235, 245, 240, 223, 245, 242,
                        236, 223, 245, 243, 229, 228}), downloadInfo.isBackUpUrlUsed() ? 1 : 0);
                // The head-connection exception is written when present; otherwise the
                // one-character constant is written.
                jsonObject.put(decrypt_string.decrypt(new int[]{11659, 227, 238, 234, 239, 212, 232, 228, 229, 229,
                        238, 232, 255, 226, 228, 229, 212, 238, 249, 249, 228, 249, 212, 230, 248, 236}),
                        downloadInfo.getHeadConnectionException() != null
                                ? downloadInfo.getHeadConnectionException()
                                : decrypt_string.decrypt(new int[]{48146}));
                jsonObject.put(decrypt_string.decrypt(new int[]{30454, 152, 147, 147, 146, 169, 159, 152, 146, 147,
                        134, 147, 152, 146, 147, 152, 130, 169, 134, 132, 153, 149, 147, 133, 133}),
                        downloadInfo.isNeedIndependentProcess() ? 1 : 0);
                jsonObject.put(decrypt_string.decrypt(new int[]{30365, 233, 242, 233, 252, 241, 194, 239, 248, 233,
                        239, 228, 194, 254, 242, 232, 243, 233}), downloadInfo.getTotalRetryCount());
                jsonObject.put(decrypt_string.decrypt(new int[]{6988, 47, 57, 62, 19, 62, 41, 56, 62, 53, 19, 56, 37,
                        33, 41, 19, 37, 34, 19, 56, 35, 56, 45, 32}), downloadInfo.getCurRetryTimeInTotal());
                jsonObject.put(decrypt_string.decrypt(new int[]{50014, 44, 59, 63, 50, 1, 58, 49, 41, 48, 50, 49, 63,
                        58, 1, 42, 55, 51, 59}), downloadInfo.getRealDownloadTime());
                jsonObject.put(decrypt_string.decrypt(new int[]{36517, 195, 204, 215, 214, 209, 250, 214, 213, 192,
                        192, 193, 250, 209, 204, 200, 192}), downloadInfo.getFirstSpeedTime());
                jsonObject.put(decrypt_string.decrypt(new int[]{17733, 36, 41, 41, 26, 38, 42, 43, 43, 32, 38, 49, 26,
                        49, 44, 40, 32}), downloadInfo.getAllConnectTime());
                jsonObject.put(decrypt_string.decrypt(new int[]{24149, 49, 58, 34, 59, 57, 58, 52, 49, 10, 37, 39, 48,
                        37, 52, 39, 48, 10, 33, 60, 56, 48}), downloadInfo.getDownloadPrepareTime());
                // The total time is the sum of real download, connection and prepare times. For
                // example, 5000 + 300 + 200 gives 5500.
                jsonObject.put(decrypt_string.decrypt(new int[]{42971, 191, 180, 172, 181, 183, 180, 186, 191, 132,
                        175, 178, 182, 190}), downloadInfo.getRealDownloadTime() + downloadInfo.getAllConnectTime()
                        + downloadInfo.getDownloadPrepareTime());
                jsonObject.put(decrypt_string.decrypt(new int[]{21794, 65, 74, 87, 76, 73, 125, 70, 77, 85, 76, 69,
                        80, 67, 70, 71, 125, 80, 71, 86, 80, 91, 125, 87, 81, 71, 70}),
                        downloadInfo.isChunkDowngradeRetryUsed() ? 1 : 0);
                jsonObject.put(decrypt_string.decrypt(new int[]{29731, 77, 70, 70, 71, 124, 64, 75, 86, 77, 72, 124,
                        71, 76, 84, 77, 68, 81, 66, 71, 70, 124, 81, 70, 87, 81, 90}),
                        downloadInfo.isNeedChunkDowngradeRetry() ? 1 : 0);
                jsonObject.put(decrypt_string.decrypt(new int[]{33732, 162, 165, 173, 168, 161, 160, 155, 182, 161,
                        183, 177, 169, 161, 155, 167, 171, 177, 170, 176}), downloadInfo.getFailedResumeCount());
                jsonObject.put(decrypt_string.decrypt(new int[]{45498, 202, 200, 223, 217, 213, 212, 212, 223, 217,
                        206, 229, 214, 223, 204, 223, 214}), downloadInfo.getPreconnectLevel());
                jsonObject.put(decrypt_string.decrypt(new int[]{18904, 181, 188, 237}), downloadInfo.getMd5());
                jsonObject.put(decrypt_string.decrypt(new int[]{45222, 195, 222, 214, 195, 197, 210, 249, 192, 207,
                        202, 195, 249, 202, 195, 200, 193, 210, 206}), downloadInfo.getExpectFileLength());
                jsonObject.put(decrypt_string.decrypt(new int[]{60604, 206, 217, 200, 206, 197, 227, 207, 223, 212,
                        217, 216, 201, 208, 217, 227, 223, 211, 201, 210, 200}), downloadInfo.getRetryScheduleCount());
                jsonObject.put(decrypt_string.decrypt(new int[]{213, 167, 162, 138, 182, 186, 187, 182, 160, 167, 167,
                        176, 187, 161}), downloadInfo.isRwConcurrent() ? 1 : 0);
                // Speed is in MiB per second: bytes over 1048576 divided by milliseconds over
                // 1000. For example, 10485760 bytes in 5000 ms is 10 / 5 = 2.0. It is written only
                // when both parts are positive, which avoids division by zero and negative speeds.
                double curMegabytes = downloadInfo.getCurBytes() / 1048576.0;
                double realDownloadSeconds = downloadInfo.getRealDownloadTime() / 1000.0;
                if (curMegabytes > 0.0 && realDownloadSeconds > 0.0) {
                    double speed = curMegabytes / realDownloadSeconds;
                    try {
                        jsonObject.put(decrypt_string.decrypt(new int[]{21600, 4, 15, 23, 14, 12, 15, 1, 4, 63, 19, 16,
                                5, 5, 4}), speed);
                    } catch (Exception ignored) {
                    }
                    DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{20475, 159, 148, 140, 149, 151, 148,
                            154, 159, 219, 136, 139, 158, 158, 159, 219, 193, 219}) + speed
                            + decrypt_string.decrypt(new int[]{45379, 14, 1, 108, 48}));
                }
                // The foreground-service lookup has its own try, so a failure there does not drop
                // the fields that follow.
                try {
                    boolean serviceForeground = Downloader.getInstance(AdDownloadConfig.getContext())
                            .isDownloadServiceForeground(downloadInfo.getId());
                    jsonObject.put(decrypt_string.decrypt(new int[]{51945, 128, 154, 182, 141, 134, 158, 135, 133,
                            134, 136, 141, 182, 154, 140, 155, 159, 128, 138, 140, 182, 143, 134, 155, 140, 142, 155,
                            134, 156, 135, 141}), serviceForeground ? 1 : 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The backup URL count and current index are written only when the download has a
                // backup list.
                if (downloadInfo.getBackUpUrls() != null) {
                    jsonObject.put(decrypt_string.decrypt(new int[]{55808, 98, 97, 99, 107, 117, 112, 95, 117, 114,
                            108, 95, 99, 111, 117, 110, 116}), downloadInfo.getBackUpUrls().size());
                    jsonObject.put(decrypt_string.decrypt(new int[]{57986, 225, 247, 240, 221, 224, 227, 225, 233, 247,
                            242, 221, 247, 240, 238, 221, 235, 236, 230, 231, 250}),
                            downloadInfo.getCurBackUpUrlIndex());
                }
                jsonObject.put(decrypt_string.decrypt(new int[]{44455, 196, 203, 194, 198, 213, 248, 212, 215, 198,
                        196, 194, 248, 213, 194, 212, 211, 198, 213, 211, 248, 211, 206, 202, 194, 212}),
                        DownloadCacheManager.getInstance().getCount(downloadInfo.getUrl()));
                jsonObject.put(decrypt_string.decrypt(new int[]{47386, 119, 115, 119, 127, 69, 110, 99, 106, 127}),
                        downloadInfo.getMimeType());
                // Network state is 2 when no network is available and 1 otherwise.
                jsonObject.put(decrypt_string.decrypt(new int[]{27482, 52, 63, 46, 45, 53, 40, 49, 5, 59, 44, 59, 51,
                        54, 59, 56, 54, 63}),
                        !com.ss.android.socialbase.downloader.message.DownloadUtils.isNetworkAvailable(AdDownloadConfig.getContext()) ? 2 : 1);
                jsonObject.put(decrypt_string.decrypt(new int[]{51954, 129, 134, 147, 134, 135, 129, 173, 145, 157,
                        150, 151}), downloadInfo.getHttpStatusCode());
                // The disk-space fields from fillSpeedInfo are appended last. That method has its
                // own setting check and error handling.
                fillSpeedInfo(jsonObject, downloadInfo);
                return jsonObject;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Adds free internal space and download size in MiB, plus their ratio, to the given object and
     * returns it. It follows the same setting gate and null handling as fillDownloadDetails.
     */
    public static JSONObject fillSpeedInfo(JSONObject jsonObject, DownloadInfo downloadInfo) {
        if (jsonObject != null && downloadInfo != null) {
            if (DownloadSettings.getByTaskId(downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{57510,
                    194, 201, 209, 200, 202, 201, 199, 194, 249, 195, 208, 195, 200, 210, 249, 201, 214, 210}),
                    1) == 0) {
                return jsonObject;
            }
            try {
                long availableSpace = JsonUtils.getInternalAvailableSpace(0L);
                double availableSpaceValue = availableSpace;
                jsonObject.put(decrypt_string.decrypt(new int[]{36450, 3, 20, 3, 11, 14, 3, 0, 14, 7, 61, 17, 18, 3,
                        1, 7}), availableSpaceValue / 1048576.0);
                long totalBytes = downloadInfo.getTotalBytes();
                double totalBytesValue = totalBytes;
                jsonObject.put(decrypt_string.decrypt(new int[]{52959, 190, 175, 180, 128, 172, 182, 165, 186}),
                        totalBytesValue / 1048576.0);
                // Both sizes are written first, and the ratio only when both are positive. For
                // example, 209715200 bytes free and a 52428800-byte download give 200.0, 50.0 and
                // a ratio of 4.0.
                if (availableSpace <= 0L || totalBytes <= 0L) {
                    return jsonObject;
                }
                jsonObject.put(decrypt_string.decrypt(new int[]{50505, 40, 63, 40, 32, 37, 40, 43, 37, 44, 22, 58, 57,
                        40, 42, 44, 22, 59, 40, 61, 32, 38}), availableSpaceValue / totalBytesValue);
                return jsonObject;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Computes the downloaded file's MD5 on a background executor and stores it in shared
     * preferences under the ad id as a string. resolveInstallResult reads an MD5 by that same key
     * form. Nothing is stored when a setting read with default 1 holds 0, when there is no target
     * path, or when the MD5 comes back empty.
     */
    public void cacheApkPackageName(DownloadInfo downloadInfo, final AdDownloadInfo adDownloadInfo) {
        if (downloadInfo != null && adDownloadInfo != null) {
            if (DownloadSettings.getByTaskId(downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{17111,
                    190, 185, 164, 163, 182, 187, 187, 136, 177, 190, 185, 190, 164, 191, 136, 180, 191, 178, 180,
                    188, 136, 163, 163, 186, 179, 226}), 1) == 0) {
                return;
            }
            // The path is read on the calling thread and captured, so the background runnable does
            // not read the download info later.
            final String targetFilePath = downloadInfo.getTargetFilePath();
            if (TextUtils.isEmpty(targetFilePath)) {
                return;
            }
            DownloadExecutors.getInstance().executeBackground(new Runnable() {
                @Override
                public void run() {
                    String fileMd5 = DownloadUtils.getFileMd5(targetFilePath);
                    if (TextUtils.isEmpty(fileMd5)) {
                        return;
                    }
                    AdDownloadConfig.getContext()
                            .getSharedPreferences(decrypt_string.decrypt(new int[]{36714, 25, 26, 53, 30, 30, 14, 5,
                            29, 4, 6, 5, 11, 14, 15, 24, 53, 7, 14, 95}), 0).edit()
                            .putString(String.valueOf(adDownloadInfo.getAdId()), fileMd5).apply();
                }
            });
        }
    }

    /**
     * Sends the download-finished event with download diagnostics, the model's previous app
     * suffix, notification and install flags, and ad model fields. The suffix falls back to a
     * constant when empty and is reset to that constant before the event is sent.
     */
    private static void reportInstallResult(AdDownloadInfo adDownloadInfo) {
        if (adDownloadInfo == null) {
            return;
        }
        String defaultSuffix = decrypt_string.decrypt(new int[]{59693});
        String appSuffix = TextUtils.isEmpty(adDownloadInfo.getAppSuffix())
                ? defaultSuffix : adDownloadInfo.getAppSuffix();
        DownloadInfo downloadInfo = Downloader.getInstance(AdDownloadConfig.getContext())
                .getDownloadInfo(adDownloadInfo.getPosition());
        // Resetting and saving before reporting means a later call reports the default suffix
        // unless a new one is set in between.
        adDownloadInfo.setAppSuffix(defaultSuffix);
        AdDownloadCache.getInstance().save(adDownloadInfo);
        JSONObject jsonObject = fillDownloadDetails(new JSONObject(), downloadInfo);
        try {
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{37649, 119, 120, 127, 120, 98, 121, 78, 99, 116, 112,
                    98, 126, 127}), appSuffix);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{18022, 0, 15, 8, 15, 21, 14, 57, 0, 20, 9, 11, 57, 20,
                    3, 21, 3, 20, 16, 3, 57, 17, 15, 0, 15}), downloadInfo.isDownloadFromReserveWifi() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdDownloadInfo cachedInfo = AdModelCache.getInstance().getByDownloadInfo(downloadInfo);
        DownloadJsonHelper.fillTaskInfo(jsonObject, downloadInfo.getId());
        // JSON or lookup failures in this block are printed and swallowed, so the event at the end
        // is still sent with whatever fields were added.
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{42247, 99, 104, 112, 105, 107, 104, 102, 99, 88, 97, 102,
                    110, 107, 98, 99, 88, 115, 110, 106, 98, 116}), cachedInfo.getClickCount());
            jsonObject.put(decrypt_string.decrypt(new int[]{28913, 146, 144, 159, 174, 130, 153, 158, 134, 174, 159,
                    158, 133, 152, 151, 152, 146, 144, 133, 152, 158, 159}),
                    NotificationHelper.areNotificationsEnabled2() ? 1 : 2);
            // The length gap is expected length minus total bytes, written only when both are
            // positive. For example, 105 and 100 give 5.
            if (downloadInfo.getExpectFileLength() > 0L && downloadInfo.getTotalBytes() > 0L) {
                long lengthGap = downloadInfo.getExpectFileLength() - downloadInfo.getTotalBytes();
                jsonObject.put(decrypt_string.decrypt(new int[]{57319, 129, 142, 139, 130, 184, 139, 130, 137, 128,
                        147, 143, 184, 128, 134, 151}), lengthGap);
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{7130, 174, 174, 183, 190, 239, 133, 169, 174, 187, 174,
                    175, 169}), downloadInfo.getTTMd5CheckStatus());
            jsonObject.put(decrypt_string.decrypt(new int[]{14159, 39, 46, 60, 16, 60, 42, 33, 43, 16, 43, 32, 56, 33,
                    35, 32, 46, 43, 16, 41, 46, 38, 35, 42, 43, 16, 41, 38, 33, 46, 35, 35, 54}),
                    cachedInfo.isInstalled.get() ? 1 : 2);
            jsonObject.put(decrypt_string.decrypt(new int[]{5500, 21, 15, 35, 9, 12, 24, 29, 8, 25, 35, 24, 19, 11, 18,
                    16, 19, 29, 24}), !cachedInfo.isCompleted() ? 2 : 1);
            DownloadJsonHelper.fillAdModelInfo(cachedInfo, jsonObject);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{41816, 60, 55, 47, 54, 52,
                55, 57, 60, 7, 62, 49, 54, 49, 43, 48}), jsonObject, adDownloadInfo);
    }

    /**
     * Maps a comparison of the downloaded APK and the installed package to a code. It returns 3011
     * or 3010 when the two version codes are known and differ, 3000 or 3002 from an MD5
     * comparison, and 3001 otherwise.
     */
    private int resolveInstallResult(AdDownloadInfo adDownloadInfo, DownloadInfo downloadInfo, String packageName,
            JSONObject jsonObject) {
        int apkVersionCode = DownloadInstallHelper.getApkVersionCode(AdDownloadConfig.getContext(), downloadInfo);
        int installedVersionCode = JsonUtils.getInstalledVersionCode(AdDownloadConfig.getContext(), packageName);
        // Both version codes must be positive to count as known. For example, APK 5 and installed
        // 7 give 3011, and APK 7 and installed 5 give 3010.
        if (apkVersionCode > 0 && installedVersionCode > 0 && apkVersionCode != installedVersionCode) {
            return installedVersionCode > apkVersionCode ? 3011 : 3010;
        }
        // The MD5 path runs only when this setting is 1, which is its default. With any other
        // value the method falls through to 3001.
        if (DownloadSettings.getByTaskId(adDownloadInfo.getPosition()).getInt(decrypt_string.decrypt(new int[]{34484,
                221, 218, 199, 192, 213, 216, 216, 235, 210, 221, 218, 221, 199, 220, 235, 215, 220, 209, 215, 223,
                235, 192, 192, 217, 208, 129}), 1) == 1) {
            String cachedMd5 = AdDownloadConfig.getContext()
                    .getSharedPreferences(decrypt_string.decrypt(new int[]{57911, 68, 71, 104, 67, 67, 83, 88, 64, 89,
                    91, 88, 86, 83, 82, 69, 104, 90, 83, 2}), 0)
                    .getString(String.valueOf(adDownloadInfo.getAdId()), null);
            // The MD5 cached by cacheApkPackageName is preferred. When it is empty, the file is
            // hashed now, provided the download exists. The result of compareMd5 is also written
            // into the caller's JSON.
            int md5Result = DownloadUtils.compareMd5(TextUtils.isEmpty(cachedMd5) && downloadInfo != null
                    ? DownloadUtils.getFileMd5(downloadInfo.getTargetFilePath()) : cachedMd5,
                    DownloadUtils.getInstalledApkMd5(packageName));
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{24780, 184, 184, 161, 168, 249, 147, 191, 184, 173,
                        184, 185, 191}), md5Result);
            } catch (Throwable ignored) {
            }
            // A compare result of 0 maps to 3000 and 1 maps to 3002. Any other result, like a
            // disabled check, yields 3001.
            if (md5Result == 0) {
                return 3000;
            }
            if (md5Result == 1) {
                return 3002;
            }
        }
        return 3001;
    }

    /**
     * Parses the APK at savePath/name for its package name. If the parsed name is non-empty and
     * differs from the download's recorded one, a mismatch event is sent and the parsed name wins.
     * A missing file, a failed parse or an empty name all return the recorded name.
     */
    public static String resolvePackageName(DownloadInfo downloadInfo, AdDownloadInfo adDownloadInfo) {
        File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
        String packageName = null;
        if (file.exists()) {
            try {
                PackageInfo packageArchiveInfo = AdDownloadConfig.getContext().getPackageManager()
                        .getPackageArchiveInfo(file.getAbsolutePath(), DownloadInstallHelper.getInstallFlags());
                if (packageArchiveInfo != null) {
                    packageName = packageArchiveInfo.packageName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(packageName) && !packageName.equals(downloadInfo.getPackageName())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{36383, 109, 122, 126, 115, 64, 111, 126, 124, 116, 126,
                        120, 122, 64, 113, 126, 114, 122}), packageName);
                jsonObject.put(decrypt_string.decrypt(new int[]{39853, 196, 195, 221, 216, 217, 242, 221, 204, 206,
                        198, 204, 202, 200, 242, 195, 204, 192, 200}), downloadInfo.getPackageName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DownloadEventSender.getInstance().sendLabelAndExtraEvent(
                    decrypt_string.decrypt(new int[]{56009, 172, 164, 171, 172, 173, 172, 173, 150, 168, 173}),
                    decrypt_string.decrypt(new int[]{16967, 55, 38, 36, 44, 38, 32, 34, 24, 41, 38, 42, 34, 24, 34,
                    53, 53, 40, 53}), jsonObject, adDownloadInfo);
            return packageName;
        }
        return downloadInfo.getPackageName();
    }

    /**
     * On return to the foreground, the pending status check is stamped first. The stamp makes its
     * computeResultCode end in 2003 or 2004 instead of 2000. A throttled CheckTask is then
     * requested with mode 5.
     */
    @Override
    public void onForeground() {
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{59529, 230, 231, 200, 249, 249, 207, 230, 251, 236,
                238, 251, 230, 252, 231, 237, 161, 160}));
        cancelScheduledCheck();
        checkAdStatus(5);
    }

    /**
     * Going to the background requests a CheckTask with mode 6 but leaves any pending status check
     * unstamped.
     */
    @Override
    public void onBackground() {
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{2962, 253, 252, 211, 226, 226, 208, 243, 241, 249,
                245, 224, 253, 231, 252, 246, 186, 187}));
        checkAdStatus(6);
    }

    // Marks the pending status check with the current time and detaches it.
    synchronized void cancelScheduledCheck() {
        StatusCheckTask statusCheckTask = delayedTask;
        if (statusCheckTask != null) {
            // The stamp is the stop time that computeResultCode compares with the task's start
            // time. The task itself is not removed from the executor.
            statusCheckTask.refreshStopTime();
            delayedTask = null;
        }
    }

    /**
     * Schedules a CheckTask at most once per 120 seconds. The first run waits 8 seconds and later
     * ones wait 2. For example, calls at t, t+60 s and t+130 s schedule runs at t+8 s and t+132 s,
     * and ignore the middle call.
     */
    @Override
    public void checkAdStatus(int mode) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastCheckTime < 120000L) {
            return;
        }
        DownloadExecutors.getInstance().scheduleDelayed(new CheckTask(mode), lastCheckTime > 0L ? 2000L : 8000L);
        lastCheckTime = currentTimeMillis;
    }

    /**
     * Walks all cached models and collects the ids to drop, then removes them in one call after
     * the loop instead of changing the map mid-iteration. Started models expire after a configured
     * number of hours, 168 by default, counted from their create time. Mode-1 models also need
     * computeRetryDelay to return 0 or less. Mode-2 models that are now installed are reported and
     * removed, and models in any other mode are removed at once.
     */
    private void checkDownloads(ConcurrentHashMap<Long, AdDownloadInfo> map, int mode) {
        List<Long> expiredIds = new ArrayList<>();
        long currentTimeMillis = System.currentTimeMillis();
        for (AdDownloadInfo adDownloadInfo : map.values()) {
            boolean started = adDownloadInfo.isStarted.get();
            String expireHoursKey = decrypt_string.decrypt(new int[]{43246, 157, 154, 143, 156, 154, 177, 139, 152,
                    139, 128, 154, 177, 139, 150, 158, 135, 156, 139, 177, 134, 129, 155, 156, 157});
            if (started) {
                // Hours become milliseconds through int multiplication. The default of 168 gives
                // 604800000 ms, which is seven days.
                if (currentTimeMillis - adDownloadInfo.getCreateTime() >= DownloadSettings
                        .getByTaskId(adDownloadInfo.getPosition()).getInt(expireHoursKey, 168) * 60 * 60 * 1000) {
                    expiredIds.add(Long.valueOf(adDownloadInfo.getAdId()));
                }
                continue;
            }
            if (adDownloadInfo.getActionMode() == 1) {
                // computeRetryDelay runs first, so it may send its own event and set isInstalled
                // even when the age test below keeps the model.
                if (computeRetryDelay(adDownloadInfo) <= 0 && currentTimeMillis - adDownloadInfo.getCreateTime()
                        >= DownloadSettings.getByTaskId(adDownloadInfo.getPosition()).getInt(expireHoursKey, 168)
                        * 60 * 60 * 1000) {
                    expiredIds.add(Long.valueOf(adDownloadInfo.getAdId()));
                }
                continue;
            }
            if (adDownloadInfo.getActionMode() == 2) {
                // Models whose install was already reported are kept and otherwise left alone.
                if (adDownloadInfo.isInstallReported()) {
                    continue;
                }
                // The reported scene is the check mode (5 for foreground, 6 for background),
                // except for models whose own scene is 4, which keep 4.
                if (JsonUtils.isInstalledApp(adDownloadInfo)) {
                    int scene = mode;
                    if (adDownloadInfo.getScene() == 4) {
                        scene = adDownloadInfo.getScene();
                    }
                    adDownloadInfo.setNeedReport(false);
                    JSONObject jsonObject = buildAdJson(adDownloadInfo, adDownloadInfo.getPackageName(), scene);
                    DownloadEventSender.getInstance().sendJsonEvent(jsonObject, adDownloadInfo);
                    // After the event the model is removed and its task file deleted, so the next
                    // run does not report it again.
                    expiredIds.add(Long.valueOf(adDownloadInfo.getAdId()));
                    DownloadCacheManager.deleteTaskFile(adDownloadInfo);
                    continue;
                }
                if (adDownloadInfo.isInstallReported() && adDownloadInfo.getScene() == 4 && mode == 1
                        && !JsonUtils.isInstalledApp(adDownloadInfo)) {
                    DebugLogger.getInstance().log(TAG,
                            decrypt_string.decrypt(new int[]{28448, 84, 82, 89, 115, 69, 78, 68, 97, 78, 68, 114,
                            69, 70, 82, 69, 83, 72, 97, 68, 101, 86, 69, 78, 84}),
                            decrypt_string.decrypt(new int[]{63169, 107196, 112876, 108445, 108628, 91898, 96592,
                            237, 109276, 97556, 109880, 108734, 103020, 98320, 107245, 103590, 97933, 108406, 107246,
                            108445, 108628, 91898, 96592}));
                    DownloadAdHandler.getInstance().handleRetry(adDownloadInfo);
                    continue;
                }
                // This window uses a separate setting key, also defaulting to 168 hours, measured
                // from the create time set in handleAdDownload.
                if (currentTimeMillis - adDownloadInfo.getCreateTime() >= DownloadSettings
                        .getByTaskId(adDownloadInfo.getPosition())
                        .getInt(decrypt_string.decrypt(new int[]{61401, 191, 176, 183, 176, 170, 177, 134, 188, 175,
                        188, 183, 173, 134, 188, 161, 169, 176, 171, 188, 134, 177, 182, 172, 171, 170}), 168)
                        * 60 * 60 * 1000) {
                    expiredIds.add(Long.valueOf(adDownloadInfo.getAdId()));
                    continue;
                }
                // A mode-2 model still inside its window is kept only when it has a package name.
                if (TextUtils.isEmpty(adDownloadInfo.getPackageName())) {
                    expiredIds.add(Long.valueOf(adDownloadInfo.getAdId()));
                }
                continue;
            }
            // Models in any action mode other than 1 or 2 are removed on the first pass.
            expiredIds.add(Long.valueOf(adDownloadInfo.getAdId()));
        }
        AdModelCache.getInstance().removeAll(expiredIds);
    }

    /**
     * Callback from UnknownSourceInstaller. A non-zero version code in the record removes one
     * entry from the download's temp cache. When the JSON array setting is present, the ad info
     * JSON built from the record is stored in that cache. buildAdInfoJson also sends its own
     * event.
     */
    @Override
    public void onResult(DownloadInfo downloadInfo, DownloadRecord downloadRecord) {
        if (downloadInfo != null && downloadRecord != null) {
            JSONArray jsonArray = DownloadSettings.getByTaskId(downloadInfo.getId())
                    .getJsonArray(decrypt_string.decrypt(new int[]{64272, 113, 120, 79, 98, 117, 96, 127, 98, 100, 79,
                    115, 127, 126, 118, 121, 119}));
            if (downloadRecord.versionCode != 0) {
                downloadInfo.getTempCacheData().remove(decrypt_string.decrypt(new int[]{5846, 191, 184, 162, 179, 184,
                        162}));
            }
            if (jsonArray != null) {
                JSONObject jsonObject = buildAdInfoJson(downloadInfo, downloadRecord);
                if (jsonObject != null) {
                    downloadInfo.getTempCacheData().put(decrypt_string.decrypt(new int[]{16449, 32, 41, 30, 36, 57,
                            53, 30, 43, 50, 46, 47}), jsonObject);
                }
            }
        }
    }

    /**
     * Install hook. A null download is reported as an error. The rest runs only when bit 2 of a
     * setting is set: a value of 3 (binary 11) enables it and 1 does not. After a delayed check, a
     * failed check starts any intent held in the temp cache and records whether one existed. The
     * outcome is then reported for the download's model.
     */
    @Override
    public void handleInstall(final DownloadInfo downloadInfo, String packageName) {
        if (downloadInfo == null) {
            ExceptionReporter.getInstance().reportError(decrypt_string.decrypt(new int[]{22459, 210, 213, 221, 212,
                    155, 210, 200, 155, 213, 206, 215, 215}));
            return;
        }
        if ((DownloadSettings.getByInfo(downloadInfo).getInt(decrypt_string.decrypt(new int[]{12568, 123, 112, 125,
                123, 115, 71, 121, 104, 104, 116, 113, 118, 115, 71, 117, 119, 124, 125})) & 2) != 0) {
            // The JSON stored by onResult is read from the temp cache. It may be absent, in which
            // case a null object is passed to the later puts and the event.
            final JSONObject jsonObject = (JSONObject) downloadInfo.getTempCacheData()
                    .get(decrypt_string.decrypt(new int[]{29988, 69, 76, 123, 65, 92, 80, 123, 78, 87, 75, 74}));
            DownloadCheckScheduler.getInstance().checkWithConfiguredDelay(new CheckCallback() {
                @Override
                public void onCheckResult(boolean passed) {
                    if (!passed) {
                        ConcurrentHashMap<String, Object> tempCacheData = downloadInfo.getTempCacheData();
                        String intentKey = decrypt_string.decrypt(new int[]{5018, 243, 244, 238, 255, 244, 238});
                        Intent intent = (Intent) tempCacheData.get(intentKey);
                        String resultKey = decrypt_string.decrypt(new int[]{60892, 190, 189, 191, 183, 169, 172});
                        // The intent is removed before it is started, so a second failed check for
                        // the same download cannot launch it again. The result field records 1
                        // when an intent was started and 2 when there was none.
                        if (intent != null) {
                            downloadInfo.getTempCacheData().remove(intentKey);
                            DownloadInstallHelper.startIntentSafely(AdDownloadConfig.getContext(), intent);
                            JsonUtils.putSafely(jsonObject, resultKey, Integer.valueOf(1));
                        } else {
                            JsonUtils.putSafely(jsonObject, resultKey, Integer.valueOf(2));
                        }
                    }
                    AdDownloadInfo adDownloadInfo = AdModelCache.getInstance().getByDownloadInfo(downloadInfo);
                    if (adDownloadInfo != null) {
                        DownloadEventSender.getInstance().sendEventWithExtra(passed
                                ? decrypt_string.decrypt(new int[]{11859, 58, 61, 32, 39, 50, 63, 63, 54, 33, 12, 55,
                                54, 63, 50, 42, 12, 32, 38, 48, 48, 54, 32, 32})
                                : decrypt_string.decrypt(new int[]{32966, 175, 168, 181, 178, 167, 170, 170, 163, 180,
                                153, 162, 163, 170, 167, 191, 153, 160, 167, 175, 170, 163, 162}),
                                jsonObject, adDownloadInfo);
                    } else {
                        ExceptionReporter.getInstance().reportWarning(decrypt_string.decrypt(new int[]{38588, 221,
                                212, 156, 210, 221, 200, 213, 202, 217, 241, 211, 216, 217, 208, 129, 210, 201, 208,
                                208}));
                    }
                    // Only a passed check notifies the app status dependency, with status 1 and
                    // null for every other argument.
                    if (passed) {
                        AdDownloadConfig.getAppStatusDepend().notifyStatus(AdDownloadConfig.getContext(), null, null,
                                null, null, 1);
                    }
                }
            });
        }
    }

    /**
     * Returns -1, 0 or 1 to checkDownloads, where 0 or less lets a mode-1 model expire. It returns
     * -1 when the window setting (48 hours by default) is 0 or less, when the download is gone, or
     * when its status is -3 or -4. It returns 1 inside the window or while downloading. It returns
     * 0 when isInstalled is already set, or when this call is the one that sets it and sends its
     * event.
     */
    private int computeRetryDelay(AdDownloadInfo adDownloadInfo) {
        double waitHours = DownloadSettings.getByTaskId(adDownloadInfo.getPosition())
                .getDouble(decrypt_string.decrypt(new int[]{61016, 60, 55, 47, 54, 52, 55, 57, 60, 7, 62, 57, 49, 52,
                61, 60, 7, 62, 49, 54, 57, 52, 52, 33, 7, 48, 55, 45, 42, 43}), 48.0);
        if (waitHours <= 0.0) {
            return -1;
        }
        // Hours become milliseconds in double arithmetic. For example, a model created 10 hours
        // ago with the default 48 returns 1 and is kept.
        if (System.currentTimeMillis() - adDownloadInfo.getCreateTime() < waitHours * 60.0 * 60.0 * 1000.0) {
            return 1;
        }
        if (adDownloadInfo.isInstalled.get()) {
            return 0;
        }
        DownloadInfo downloadInfo = Downloader.getInstance(AdDownloadConfig.getContext())
                .getDownloadInfo(adDownloadInfo.getPosition());
        if (downloadInfo == null) {
            return -1;
        }
        int realStatus = downloadInfo.getRealStatus();
        if (realStatus == -3 || realStatus == -4) {
            return -1;
        }
        if (DownloadStatus.isDownloading(realStatus)) {
            return 1;
        }
        // compareAndSet makes the event and save below happen once per model. If the JSON or
        // sending fails, the flag stays set and 1 is returned.
        if (adDownloadInfo.isInstalled.compareAndSet(false, true)) {
            try {
                JSONObject jsonObject = new JSONObject();
                fillDownloadDetails(jsonObject, downloadInfo);
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{19744, 68, 79, 87, 78, 76, 79, 65, 68, 127, 83, 84,
                        65, 84, 85, 83}), realStatus);
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{40608, 198, 193, 201, 204, 255, 211, 212, 193, 212,
                        213, 211}), adDownloadInfo.getSubStatus());
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{59978, 44, 43, 35, 38, 21, 39, 57, 45}),
                        adDownloadInfo.getFileKey());
                jsonObject.put(decrypt_string.decrypt(new int[]{51554, 6, 13, 21, 12, 14, 13, 3, 6, 61, 4, 3, 11, 14,
                        7, 6, 61, 22, 11, 15, 7, 17}), adDownloadInfo.getClickCount());
                // The progress ratio is written only when the total is known. For example, 25 of
                // 100 bytes gives 0.25.
                if (downloadInfo.getTotalBytes() > 0L) {
                    jsonObject.put(decrypt_string.decrypt(new int[]{1211, 223, 212, 204, 213, 215, 212, 218, 223, 228,
                            203, 222, 201, 216, 222, 213, 207}),
                            (double) downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
                }
                jsonObject.put(decrypt_string.decrypt(new int[]{37732, 13, 23, 59, 17, 20, 0, 5, 16, 1, 59, 0, 11, 19,
                        10, 8, 11, 5, 0}), adDownloadInfo.isCompleted() ? 1 : 2);
                DownloadEventSender.getInstance().sendLabelAndExtraEvent(adDownloadInfo.getClickButtonTag(),
                        decrypt_string.decrypt(new int[]{48733, 57, 50, 42, 51, 49, 50, 60, 57, 2, 59, 60, 52, 49, 56,
                        57, 2, 59, 52, 51, 60, 49, 49, 36}), jsonObject, adDownloadInfo);
                AdDownloadCache.getInstance().save(adDownloadInfo);
                return 0;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return 1;
    }

    /**
     * Builds JSON from the download record plus download id, name and task info, sends it as an
     * event and returns it for onResult to cache. It returns null, without any event, when the
     * download has no cached model.
     */
    private JSONObject buildAdInfoJson(DownloadInfo downloadInfo, DownloadRecord downloadRecord) {
        AdDownloadInfo adDownloadInfo = AdModelCache.getInstance().getByDownloadInfo(downloadInfo);
        if (adDownloadInfo == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        downloadRecord.writeTo(jsonObject);
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{17986, 38, 45, 53, 44, 46, 45, 35, 38, 29, 43, 38}),
                    downloadInfo.getId());
            jsonObject.put(decrypt_string.decrypt(new int[]{2628, 42, 37, 41, 33}), downloadInfo.getName());
        } catch (Throwable th) {
            th.printStackTrace();
        }
        DownloadJsonHelper.fillTaskInfo(jsonObject, downloadInfo.getId());
        DownloadEventSender.getInstance().sendLabelAndExtraEvent(
                decrypt_string.decrypt(new int[]{6097, 180, 188, 179, 180, 181, 180, 181, 142, 176, 181}),
                decrypt_string.decrypt(new int[]{24270, 175, 166, 145, 188, 171, 189, 187, 162, 186}), jsonObject,
                adDownloadInfo);
        return jsonObject;
    }

    /**
     * Builds the install event JSON for a model: scene, task and ad fields, flags, download
     * diagnostics if the download still exists, the last-install age, and record fields from the
     * temp cache. It then adds the resolveInstallResult code and a coarser result. On any error it
     * returns the fields added so far.
     */
    private JSONObject buildAdJson(AdDownloadInfo adDownloadInfo, String packageName, int scene) {
        JSONObject jsonObject = new JSONObject();
        try {
            DownloadInfo downloadInfo = Downloader.getInstance(AdDownloadConfig.getContext())
                    .getDownloadInfo(adDownloadInfo.getPosition());
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{61218, 81, 65, 71, 76, 71}), scene);
            DownloadJsonHelper.fillTaskInfo(jsonObject, adDownloadInfo.getPosition());
            DownloadJsonHelper.fillAdModelInfo(adDownloadInfo, jsonObject);
            jsonObject.put(decrypt_string.decrypt(new int[]{7797, 28, 6, 42, 0, 5, 17, 20, 1, 16, 42, 17, 26, 2, 27,
                    25, 26, 20, 17}), adDownloadInfo.isCompleted() ? 1 : 2);
            jsonObject.put(decrypt_string.decrypt(new int[]{15007, 246, 241, 236, 235, 254, 243, 243, 192, 254, 249,
                    235, 250, 237, 192, 253, 254, 252, 244, 192, 254, 239, 239}), adDownloadInfo.isPersistent() ? 1 : 2);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{31376, 243, 252, 245, 241, 254, 207, 227, 224, 241, 243,
                    245, 207, 249, 254, 227, 228, 241, 252, 252, 207, 224, 241, 226, 241, 253, 227}),
                    adDownloadInfo.isFinished() ? decrypt_string.decrypt(new int[]{37564, 141})
                            : decrypt_string.decrypt(new int[]{32112, 66}));
            if (downloadInfo != null) {
                fillDownloadDetails(jsonObject, downloadInfo);
                try {
                    jsonObject.put(decrypt_string.decrypt(new int[]{22878, 43, 48, 55, 48, 45, 42, 63, 50, 50, 1, 44,
                            59, 45, 43, 51, 59, 1, 61, 49, 43, 48, 42}), downloadInfo.getUninstallResumeCount());
                    // Elapsed time since the last install is written only when one is recorded.
                    // The flag is 1 when it exceeds the threshold, 86400000 ms (24 hours) by
                    // default; for example, 90000000 ms gives 1.
                    if (adDownloadInfo.getLastInstallTime() > 0L) {
                        long elapsed = System.currentTimeMillis() - adDownloadInfo.getLastInstallTime();
                        jsonObject.put(decrypt_string.decrypt(new int[]{53592, 49, 54, 43, 44, 57, 52, 52, 7, 44, 49,
                                53, 61}), elapsed);
                        long threshold = DownloadSettings.getByTaskId(downloadInfo.getId())
                                .getLong(decrypt_string.decrypt(new int[]{49019, 24, 19, 30, 24, 16, 36, 18, 21, 8,
                                15, 26, 23, 23, 36, 29, 18, 21, 18, 8, 19, 36, 30, 3, 11, 18, 9, 30, 31, 36, 31, 14, 9,
                                26, 15, 18, 20, 21}), 86400000L);
                        String expiredKey = decrypt_string.decrypt(new int[]{46741, 252, 251, 230, 225, 244, 249, 249,
                                202, 240, 237, 229, 252, 231, 240, 241});
                        if (elapsed > threshold) {
                            jsonObject.put(expiredKey, 1);
                        } else {
                            jsonObject.put(expiredKey, 0);
                        }
                    }
                } catch (Throwable ignored) {
                }
                ConcurrentHashMap<String, Object> tempCacheData = downloadInfo.getTempCacheData();
                // Record fields are taken from a JSON string in the temp cache. An empty string or
                // a failed parse adds nothing.
                String recordJson = com.ss.android.socialbase.downloader.message.DownloadUtils.optString(tempCacheData.get(decrypt_string.decrypt(new int[]{7937,
                        96, 105, 94, 96, 117, 117, 100, 108, 113, 117})), null);
                if (!TextUtils.isEmpty(recordJson)) {
                    DownloadRecord downloadRecord = DownloadRecord.parse(recordJson);
                    if (downloadRecord != null) {
                        downloadRecord.writeTo(jsonObject);
                    }
                }
            }
            // resolveInstallResult runs even when the download is gone, in which case it is passed
            // null.
            int installResult = resolveInstallResult(adDownloadInfo, downloadInfo, packageName, jsonObject);
            jsonObject.put(decrypt_string.decrypt(new int[]{43936, 198, 193, 201, 204, 255, 211, 212, 193, 212, 213,
                    211}), installResult);
            String resultKey = decrypt_string.decrypt(new int[]{51349, 253, 252, 255, 244, 246, 254});
            // The result code collapses to three values: 3000 becomes 2, 3001 becomes 0, and 3002,
            // 3010 and 3011 become 1.
            if (installResult == 3000) {
                jsonObject.put(resultKey, 2);
            } else if (installResult == 3001) {
                jsonObject.put(resultKey, 0);
            } else {
                jsonObject.put(resultKey, 1);
            }
            return jsonObject;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Reports a space-cleaning pass for a download's model. Sizes are in bytes and most are
     * converted to MiB. For example, 104857600 before and 157286400 after cleaning give 100.0 and
     * a gain of 50.0. A download with no cached model is reported as an error and nothing is sent.
     */
    public void reportSpaceClean(DownloadInfo downloadInfo, long spaceBefore, long spaceAfterClean,
            long spaceAfterRelease, long cleanCostTime, long releaseCostTime, boolean cleanFinished) {
        AdDownloadInfo adDownloadInfo = AdModelCache.getInstance().getByDownloadInfo(downloadInfo);
        if (adDownloadInfo == null) {
            ExceptionReporter.getInstance().reportError(decrypt_string.decrypt(new int[]{9358, 250, 252, 247, 221,
                    235, 224, 234, 205, 226, 235, 239, 252, 221, 254, 239, 237, 235, 203, 248, 235, 224, 250, 174, 224,
                    239, 250, 231, 248, 235, 195, 225, 234, 235, 226, 174, 224, 251, 226, 226}));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{30332, 15, 12, 29, 31, 25, 35, 30, 25, 26, 19, 14,
                    25}), spaceBefore / 1048576.0);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{35272, 187, 184, 169, 171, 173, 151, 171, 164, 173,
                    169, 166, 173, 172}), (spaceAfterClean - spaceBefore) / 1048576.0);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{22145, 226, 237, 228, 224, 239, 222, 244, 241, 222,
                    245, 232, 236, 228, 222, 226, 238, 242, 245}), cleanCostTime);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{39597, 196, 222, 242, 201, 194, 218, 195, 193, 194,
                    204, 201, 242, 223, 200, 222, 217, 204, 223, 217, 200, 201}), cleanFinished ? 1 : 0);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{54588, 94, 69, 72, 89, 99, 78, 89, 77, 73, 85, 78, 89,
                    88}), spaceAfterRelease);
            // The release gain is measured from the post-clean size, not from the starting size,
            // so the two gains add up to the total change.
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{12814, 108, 119, 122, 107, 81, 124, 107, 127, 123, 103,
                    124, 107, 106, 81, 111, 104, 122, 107, 124}), (spaceAfterRelease - spaceAfterClean) / 1048576.0);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{950, 213, 218, 211, 215, 196, 233, 197, 218, 211, 211,
                    198, 233, 194, 223, 219, 211}), releaseCostTime);
            DownloadJsonHelper.fillDownloadInfo(downloadInfo, jsonObject);
            DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{56532, 183, 184, 177, 181,
                    186, 161, 164}), jsonObject, adDownloadInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runnable queued by checkAdStatus. It first loads persisted models into AdModelCache so that
     * models saved in earlier sessions are checked. It then runs checkDownloads over all of them,
     * skipping an empty or null map. Exceptions are printed so the executor thread is unaffected.
     */
    private class CheckTask implements Runnable {
        private final int mode;

        public CheckTask(int mode) {
            this.mode = mode;
        }

        @Override
        public void run() {
            try {
                AdModelCache.getInstance().loadFromStorage();
                ConcurrentHashMap<Long, AdDownloadInfo> map = AdModelCache.getInstance().getAll();
                if (map != null && !map.isEmpty()) {
                    AdDownloadManager.this.checkDownloads(map, mode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Delayed check queued by scheduleStatusCheck. It reports a result code for a model that has
     * not been installed or started. If it reports, it goes on to scheduleAdCheck.
     */
    private static class StatusCheckTask implements Runnable {
        /**
         * Stop stamp set by refreshStopTime. It stays 0 unless the task was cancelled, either by a
         * return to the foreground or by a newer schedule.
         */
        private long lastUpdateTime;
        private long adId;
        private int downloadId;
        /**
         * Scheduling time, equal to the model's install start time. A stop stamp later than this
         * marks the check as interrupted.
         */
        private long startTime;
        /**
         * Starts as the code passed to scheduleStatusCheck and is overwritten with the computed
         * code once checkAndReport runs.
         */
        private int resultCode;

        private StatusCheckTask(long adId, int downloadId, long startTime, int resultCode) {
            this.adId = adId;
            this.downloadId = downloadId;
            this.startTime = startTime;
            this.resultCode = resultCode;
        }

        private void refreshStopTime() {
            lastUpdateTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            try {
                if (checkAndReport()) {
                    AdDownloadManager.getInstance().scheduleAdCheck(adId, downloadId);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        /**
         * Returns false without reporting when the model is missing, installed or started, or when
         * the download is gone. Otherwise it judges the free space, computes the result code,
         * sends the event with space and permission details, and returns true.
         */
        boolean checkAndReport() {
            AdDownloadInfo adDownloadInfo = AdModelCache.getInstance().getByAdId(adId);
            boolean enoughSpace = false;
            if (adDownloadInfo != null && !JsonUtils.isInstalledApp(adDownloadInfo)
                    && !adDownloadInfo.isStarted.get()) {
                DownloadInfo downloadInfo = Downloader.getInstance(AdDownloadConfig.getContext())
                        .getDownloadInfo(adDownloadInfo.getPosition());
                if (downloadInfo == null) {
                    return false;
                }
                long spaceBeforeInstall = adDownloadInfo.getAvailableSpace();
                long totalSpace = JsonUtils.getTotalSpace(Environment.getDataDirectory());
                // The reserve is the smaller of 500 MiB (524288000 bytes) and a tenth of the data
                // partition. For example, a 4 GiB partition reserves about 409.6 MiB.
                long reservedSpace = Math.min(524288000L, totalSpace / 10L);
                long totalBytes = downloadInfo.getTotalBytes();
                double totalBytesValue = totalBytes;
                // Space is insufficient only when it was known and below the reserve plus 2.5 times the apk size.
                if (spaceBeforeInstall <= -1L || totalBytes <= -1L
                        || !(spaceBeforeInstall < reservedSpace + 2.5 * totalBytesValue)) {
                    // For example, with a 500 MiB reserve and a 100 MiB APK, space counts as
                    // enough only from 750 MiB free. A stored value of -1 or an unknown size also
                    // counts as enough.
                    enoughSpace = true;
                }
                boolean canInstallUnknownSource = UnknownSourceInstaller
                        .canInstallUnknownSource(AdDownloadConfig.getContext());
                JSONObject jsonObject = new JSONObject();
                // The computed code also replaces the task's field, so it is what
                // computeResultCode saw as the incoming code.
                int code = resultCode = computeResultCode(enoughSpace, adDownloadInfo, downloadInfo,
                        canInstallUnknownSource, jsonObject);
                try {
                    jsonObject.putOpt(decrypt_string.decrypt(new int[]{30080, 230, 225, 233, 236, 223, 243, 244, 225,
                            244, 245, 243}), code);
                    // These sizes use long division, so they truncate to whole MiB; for example,
                    // 1572864 bytes becomes 1.
                    jsonObject.putOpt(decrypt_string.decrypt(new int[]{35543, 182, 161, 182, 190, 187, 182, 181, 187,
                            178, 136, 164, 167, 182, 180, 178}), spaceBeforeInstall / 1048576L);
                    jsonObject.putOpt(decrypt_string.decrypt(new int[]{54988, 184, 163, 184, 173, 160, 147, 191, 188,
                            173, 175, 169}), totalSpace / 1048576L);
                    if (totalBytes > 0L) {
                        jsonObject.putOpt(decrypt_string.decrypt(new int[]{6649, 137, 152, 154, 146, 152, 158, 156,
                                166, 138, 144, 131, 156}), totalBytes / 1048576L);
                    }
                    jsonObject.putOpt(decrypt_string.decrypt(new int[]{33949, 238, 237, 252, 254, 248, 194, 248, 243,
                            242, 232, 250, 245}), enoughSpace ? 1 : 2);
                    // The space-to-size ratio is written only when both values are positive, so
                    // unknown values and division by zero are skipped.
                    if (spaceBeforeInstall > 0L && totalBytes > 0L) {
                        jsonObject.put(decrypt_string.decrypt(new int[]{62667, 170, 189, 170, 162, 167, 170, 169, 167,
                                174, 148, 184, 187, 170, 168, 174, 148, 185, 170, 191, 162, 164}),
                                spaceBeforeInstall / totalBytesValue);
                    }
                    jsonObject.putOpt(decrypt_string.decrypt(new int[]{61239, 71, 82, 69, 90, 94, 68, 68, 94, 88, 89,
                            104, 66, 89, 92, 89, 88, 64, 89, 104, 68, 88, 66, 69, 84, 82, 104, 94, 89, 68, 67, 86, 91,
                            91}), canInstallUnknownSource ? 1 : 2);
                    jsonObject.put(decrypt_string.decrypt(new int[]{38613, 188, 166, 138, 160, 165, 177, 180, 161, 176,
                            138, 177, 186, 162, 187, 185, 186, 180, 177}), adDownloadInfo.isCompleted() ? 1 : 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{55370, 35, 36, 57,
                        62, 43, 38, 38, 21, 44, 43, 35, 38, 47, 46}), jsonObject, adDownloadInfo);
                return true;
            }
            return false;
        }

        /**
         * Decides the code in a fixed order. A failed MD5 check gives 2005 and takes priority over
         * everything. Any incoming code other than 2000 is returned unchanged. After that, a
         * signature mismatch with the installed package gives 2006, and low space gives 2002. An
         * interrupted check gives 2003 without unknown-source permission or 2004 with it. 2000
         * remains only when none of these apply.
         */
        private int computeResultCode(boolean enoughSpace, AdDownloadInfo adDownloadInfo, DownloadInfo downloadInfo,
                boolean canInstallUnknownSource, JSONObject jsonObject) {
            DownloadSettings settings = DownloadSettings.getByTaskId(downloadInfo.getId());
            if (settings.getInt(decrypt_string.decrypt(new int[]{38956, 69, 66, 95, 88, 77, 64, 64, 115, 74, 77, 69,
                    64, 73, 72, 115, 79, 68, 73, 79, 71, 115, 88, 88, 65, 72, 25}), 1) == 1) {
                int checkMd5Status = downloadInfo.checkMd5Status();
                try {
                    jsonObject.put(decrypt_string.decrypt(new int[]{39568, 228, 228, 253, 244, 165, 207, 227, 228, 241,
                            228, 229, 227}), checkMd5Status);
                } catch (Throwable ignored) {
                }
                // The MD5 check runs before the incoming code is examined, so 2005 replaces any
                // code passed from scheduleStatusCheck.
                if (!DownloaderUtils.isMd5Valid(checkMd5Status)) {
                    return 2005;
                }
            }
            int currentCode = resultCode;
            if (currentCode != 2000) {
                return currentCode;
            }
            // The signatures are compared only when this setting is 1 (its default) and the
            // package is already installed. A mismatch between the downloaded APK and the
            // installed app gives 2006.
            if (settings.getInt(decrypt_string.decrypt(new int[]{50789, 12, 11, 22, 17, 4, 9, 9, 58, 3, 4, 12, 9, 0,
                    1, 58, 6, 13, 0, 6, 14, 58, 22, 12, 2, 11, 4, 17, 16, 23, 0}), 1) == 1
                    && JsonUtils.isPackageInstalled(AdDownloadConfig.getContext(), adDownloadInfo.getPackageName())) {
                Signature[] installedSignatures = JsonUtils.getInstalledSignatures(AdDownloadConfig.getContext(),
                        adDownloadInfo.getPackageName());
                if (!JsonUtils.isSignatureEqual(JsonUtils.getApkSignatures(AdDownloadConfig.getContext(),
                        downloadInfo.getTargetFilePath()), installedSignatures)) {
                    return 2006;
                }
            }
            if (!enoughSpace) {
                return 2002;
            }
            long stopTime = lastUpdateTime;
            long start = startTime;
            // A stop stamp after the start means the task was cancelled before it ran. The
            // interruption time and whether a later install happened are recorded before 2003 or
            // 2004 is chosen.
            if (stopTime > start) {
                try {
                    jsonObject.put(decrypt_string.decrypt(new int[]{4049, 184, 191, 162, 165, 176, 189, 189, 142, 165,
                            184, 188, 180}), stopTime - start);
                    jsonObject.put(decrypt_string.decrypt(new int[]{21939, 218, 221, 192, 199, 210, 223, 223, 236, 210,
                            212, 210, 218, 221}), adDownloadInfo.getLastInstallTime() <= startTime ? 0 : 1);
                } catch (Throwable ignored) {
                }
                if (!canInstallUnknownSource) {
                    return 2003;
                }
                return 2004;
            }
            return 2000;
        }
    }
}
