/*
 * A process-wide singleton that sets up the downloader, keeps broadcast receivers registered for
 * download and package events, and turns a DownloadTaskConfig into a running DownloadTask.
 * initDownloader hands the app context to DownloadComponentRegistry once, and most later calls
 * read it back from there. Receiver state lives in static flags guarded by the downloadReceiver
 * monitor: registerReceiver2 and registerReceiverWithRetry set them, unregisterReceiver2 clears
 * them, and scheduleRegisterRetry keeps one pending Future that unregisters and registers again.
 * startDownload resolves name, title, mime type, save path and task id, binds per-task settings,
 * picks listeners and then starts the task, possibly only after a dialog. Lookups try several
 * directories in a fixed order before a redirected-path search.
 */
package com.ss.android.socialbase.appdownloader;

import com.ss.android.downloadlib.event.DownloadStateHandler;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.depend.ActivityStack;
import com.ss.android.socialbase.appdownloader.callback.ApkIntents;
import com.ss.android.socialbase.appdownloader.depend.CustomFileUriProvider;
import com.ss.android.socialbase.appdownloader.depend.DeleteCallback;
import com.ss.android.downloadlib.event.DialogFactory;
import com.ss.android.socialbase.appdownloader.callback.DownloadDependency;
import com.ss.android.socialbase.appdownloader.status.DownloadStatusCallback;
import com.ss.android.socialbase.appdownloader.callback.DownloadEventHandler;
import com.ss.android.socialbase.appdownloader.depend.DownloadMonitor;
import com.ss.android.socialbase.appdownloader.depend.InstallPreHandler;
import com.ss.android.socialbase.appdownloader.handler.DownloadResumeListener;
import com.ss.android.socialbase.appdownloader.notification.DownloadNotification;
import com.ss.android.socialbase.appdownloader.notification.IconCache;
import com.ss.android.socialbase.appdownloader.notification.MonitorListener;
import com.ss.android.socialbase.appdownloader.notification.NotificationHelper;
import com.ss.android.socialbase.appdownloader.util.SystemInfo;
import com.ss.android.socialbase.downloader.constants.Constants;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.DownloadEventListener;
import com.ss.android.socialbase.downloader.depend.DownloadHook;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitorUtils;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AppDownloadController {
    private static final String TAG = "";
    /**
     * Static and set only at the end of a successful initDownloader, so the context, tag and
     * receiver setup run at most once per process.
     */
    private static boolean initialized = false;
    /**
     * Set by registerReceiverWithRetry and cleared only by unregisterReceiver2, so a new fallback
     * registration needs an unregister first.
     */
    private static boolean fallbackReceiverRegistered = false;
    /**
     * Set by registerReceiver2 and cleared by unregisterReceiver2; it is read and written under
     * the downloadReceiver lock.
     */
    private static boolean receiverRegistered = false;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile AppDownloadController instance = null;
    private DownloadStatusCallback progressListener;
    private DeleteCallback downloadCallback;
    private String savePath;
    private DialogFactory downloadConfig;
    private CustomFileUriProvider downloadNotifier;
    /**
     * Delay in seconds for the next re-registration: the settings value (default 60), replaced by
     * a positive argument to scheduleRegisterRetry.
     */
    private int retryInterval;
    /**
     * The pending re-registration job; it is cancelled before a new one is scheduled, so at most
     * one stays queued.
     */
    private Future scheduledRetryTask;
    private DownloadDependency downloadDependency;
    /**
     * One receiver object takes every filter and also serves as the lock for all registration
     * state.
     */
    private DownloadReceiver downloadReceiver = new DownloadReceiver();
    private DownloadMonitor downloadMonitor;
    private DownloadEventListener eventListener;
    private DownloadHook downloadHook;
    private InstallPreHandler downloadRequestHandler;
    private String cachePath;
    /**
     * Gets onSuccess when the fallback registration works and onFailure when the receiver is
     * removed while that registration was active.
     */
    private ApkIntents wifiStatusCallback;
    private boolean started = false;
    /**
     * Read only inside initDownloader, so it must be set before the first init call to have any
     * effect.
     */
    private boolean delayInit = false;

    public DialogFactory getDownloadConfig() {
        return downloadConfig;
    }

    public DeleteCallback getDownloadCallback() {
        return downloadCallback;
    }

    public DownloadStatusCallback getProgressListener() {
        return progressListener;
    }

    /**
     * Null or empty input is ignored, so an earlier save path is kept.
     */
    public void setSavePath(String savePath) {
        if (TextUtils.isEmpty(savePath)) return;

        this.savePath = savePath;
    }

    public String getSavePath() {
        return savePath;
    }

    public CustomFileUriProvider getDownloadNotifier() {
        return downloadNotifier;
    }

    public boolean isEnabledInSettings() {
        // Only a stored value of exactly 1 means enabled; a missing key gives the default 1
        // (enabled), while 0 or 2 both mean disabled.
        int enableDownload = DownloadSettings.getGlobalSettings().optInt(decrypt_string.decrypt(new int[]{}), 1);
        return enableDownload == 1;
    }

    public InstallPreHandler getDownloadRequestHandler() {
        return downloadRequestHandler;
    }

    public void setDownloadRequestHandler(InstallPreHandler downloadRequestHandler) {
        this.downloadRequestHandler = downloadRequestHandler;
    }

    public File getGlobalSaveDir2() {
        // Asks the Downloader singleton, built from the registry's app context, so it depends on
        // initDownloader having run.
        return Downloader.getInstance(DownloadComponentRegistry.getAppContext()).getGlobalSaveDir();
    }

    public String getCachePath() {
        return cachePath;
    }

    public static AppDownloadController getInstance() {
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists, and the second check stops two threads that both saw null from building two
        // instances.
        if (instance == null) {
            synchronized (AppDownloadController.class) {
                if (instance == null) {
                    instance = new AppDownloadController();
                }
            }
        }
        return instance;
    }

    private AppDownloadController() {
    }

    @Deprecated
    public void init(Context context, String cachePath, DialogFactory downloadConfig, DeleteCallback downloadCallback, DownloadStatusCallback
            progressListener) {
        // Null arguments leave the stored collaborators as they are, so a later init call can fill
        // in what an earlier one left out.
        if (downloadConfig != null) {
            this.downloadConfig = downloadConfig;
        }

        if (downloadCallback != null) {
            this.downloadCallback = downloadCallback;
        }

        if (progressListener != null) {
            this.progressListener = progressListener;
        }

        // Collaborators are stored before setup starts, so the receivers and listeners created
        // there can already reach them.
        this.initDownloader(context);
    }

    private void initDownloader(Context context) {
        // A null context skips everything and leaves initialized false, so a later call with a
        // real context can still do the setup.
        if (context != null && !initialized) {
            Constants.setTag(decrypt_string.decrypt(new int[]{}));
            // The context and status handler are set before any receiver registration, because
            // registerReceiver2 reads the context back from the registry.
            DownloadComponentRegistry.setAppContext(context);
            DownloadComponentRegistry.setDownloadStatusHandler(new DownloadResumeListener());

            // With delayInit the receivers are registered about 5 seconds later on the registry's
            // scheduler rather than during init.
            if (this.delayInit) {
                DownloadComponentRegistry.scheduleDelayed(new Runnable() {
                    public void run() {
                        registerReceiver2();
                    }
                }, 5L, TimeUnit.SECONDS);
            } else {
                this.registerReceiver2();
            }

            // Runs whether or not receiver registration was delayed.
            this.registerJobScheduler();

            initialized = true;
        }

    }

    public void setDefaultSavePath2(String defaultSavePath) {
        Downloader.getInstance(DownloadComponentRegistry.getAppContext()).setDefaultSavePath(defaultSavePath);
    }

    private void registerReceiver2() {
        // The receivers-registered flag is checked and set under the receiver lock, so two callers
        // cannot register the same receiver twice.
        synchronized (this.downloadReceiver) {
            if (receiverRegistered) {
                return;
            }

            try {
                IntentFilter downloadFilter = new IntentFilter();
                downloadFilter.addAction(decrypt_string.decrypt(new int[]{}));
                IntentFilter installFilter = new IntentFilter();
                installFilter.addAction(decrypt_string.decrypt(new int[]{}));
                installFilter.addDataScheme(decrypt_string.decrypt(new int[]{}));
                // Both filters go to the same receiver object, so one unregisterReceiver call
                // later removes both registrations.
                DownloadComponentRegistry.getAppContext().registerReceiver(this.downloadReceiver, downloadFilter);
                DownloadComponentRegistry.getAppContext().registerReceiver(this.downloadReceiver, installFilter);
                // Set only when both registerReceiver calls return without throwing; on an
                // exception the flag stays false and the error is printed.
                receiverRegistered = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{}) + receiverRegistered);
    }

    public void registerReceiverWithRetry() {
        // A settings value of zero or below turns off the whole method, including the periodic
        // re-registration scheduled in the finally block.
        int retryEnable = DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{}), 1);
        if (retryEnable <= 0) {
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{}));
        } else {
            synchronized (this.downloadReceiver) {
                try {
                    // This early return still passes through the finally block, so the
                    // re-registration is rescheduled even when the fallback is already in place.
                    if (fallbackReceiverRegistered) {
                        return;
                    }
                    try {
                        IntentFilter installFilter = new IntentFilter();
                        installFilter.addAction(decrypt_string.decrypt(new int[]{}));
                        installFilter.addAction(decrypt_string.decrypt(new int[]{}));
                        installFilter.addDataScheme(decrypt_string.decrypt(new int[]{}));
                        DownloadComponentRegistry.getAppContext().registerReceiver(this.downloadReceiver, installFilter);
                        // The flag is set before the callback runs, so a throwing callback still
                        // leaves the registration marked as done.
                        fallbackReceiverRegistered = true;
                        if (this.wifiStatusCallback != null) {
                            this.wifiStatusCallback.onSuccess();
                        }
                    } catch (Throwable registerError) {
                        registerError.printStackTrace();
                    }
                } finally {
                    // the re-registration is rescheduled whatever the outcome
                    this.scheduleRegisterRetry(0);
                }
            }

            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{}) + receiverRegistered);
        }
    }

    private void scheduleRegisterRetry(int retryInterval) {
        // The settings value (default 60) is read on every call; if it is zero or below nothing is
        // scheduled, whatever the argument. Example: setting 60 with argument 0 gives 60 seconds,
        // argument 30 gives 30 seconds, setting 0 with argument 30 schedules nothing.
        this.retryInterval = DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{}), 60);
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{}) + this.retryInterval);
        if (this.retryInterval > 0) {
            if (retryInterval > 0) {
                this.retryInterval = retryInterval;
            }

            if (this.scheduledRetryTask != null) {
                try {
                    // Cancelling with interruption keeps the old job from also running its
                    // unregister and register pair.
                    this.scheduledRetryTask.cancel(true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            this.scheduledRetryTask = DownloadComponentRegistry.scheduleDelayed(new Runnable() {
                public void run() {
                    DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{}));
                    // Unregistering first clears both flags, so registerReceiver2 registers again
                    // instead of returning early, and a later registerReceiverWithRetry can
                    // register its fallback filter again.
                    AppDownloadController.this.unregisterReceiver2();
                    AppDownloadController.this.registerReceiver2();
                }
            }, (long) this.retryInterval, TimeUnit.SECONDS);
        }
    }

    public void unregisterReceiver2() {
        synchronized (this.downloadReceiver) {
            try {
                if (receiverRegistered) {
                    // Android's unregisterReceiver removes every filter registered for this
                    // receiver object, including the fallback one.
                    DownloadComponentRegistry.getAppContext().unregisterReceiver(this.downloadReceiver);
                    if (fallbackReceiverRegistered && this.wifiStatusCallback != null) {
                        this.wifiStatusCallback.onFailure();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both flags are cleared after the attempt even if unregistering threw, so the next
            // register call will try again.
            receiverRegistered = false;
            fallbackReceiverRegistered = false;
        }
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{}));
    }

    private void registerJobScheduler() {
        // JobScheduler exists only from API 21, so older devices get no retry callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DownloadRetryManager.setRetryCallback(new DownloadRetryManager.RetryCallback() {
                public void onRetryScheduled(DownloadInfo downloadInfo, long delayMs, boolean requireWifi, int retryCount) {
                    // Each retry the core retry manager decides on is handed on to
                    // RetryJobSchedulerService with its delay, Wi-Fi requirement and retry count.
                    RetryJobSchedulerService.scheduleRetry(downloadInfo, delayMs, requireWifi, retryCount);
                }
            });
        }

    }

    public static boolean isTaskRunning(Context context, int downloadId) {
        // True only when the helper returns exactly 1; any other result counts as not running.
        int state = DownloadInstallHelper.installDownloadedApp(context, downloadId, true);
        return state == 1;
    }

    public void controlDownload(Context context, int downloadId, int control) {
        // Control codes map to actions: -4 and -1 restart, -3 goes to the install helper, -2
        // resumes, 1 to 5, 7 and 8 pause, and 0, 6 and any other value do nothing. Each action's
        // exception is printed and swallowed.
        switch (control) {
            case -4:
            case -1:
                try {
                    // After the restart, control falls through into the break at case 0, so
                    // nothing else runs.
                    Downloader.getInstance(context).restart(downloadId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            case 0:
            case 6:
            default:
                break;
            case -3:
                try {
                    DownloadInstallHelper.installDownloadedApp(context, downloadId, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case -2:
                try {
                    Downloader.getInstance(context).resume(downloadId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
                try {
                    Downloader.getInstance(context).pause(downloadId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

    }

    public int startDownload(DownloadTaskConfig downloadTaskConfig) {
        // Returns the task id, or 0 for a null config or context, an empty URL, an empty save path
        // or name, or any throwable on the way.
        if (downloadTaskConfig != null && downloadTaskConfig.getContext() != null) {
            try {
                // Headers are filtered and given the default header before anything else, so a bad
                // header list ends in the catch and a 0 return.
                List<HttpHeader> filterHeaders = this.buildUrlList(downloadTaskConfig.getExtraHeaders());
                String url = downloadTaskConfig.getUrl();
                if (TextUtils.isEmpty(url)) {
                    return 0;
                }

                int antiHijackErrorCode = downloadTaskConfig.getAntiHijackErrorCode();
                // The save path counts as redirected only when the anti-hijack error code is 0;
                // this flag feeds both the file-name lookup and executeDownloadTask.
                boolean savePathRedirected = antiHijackErrorCode == 0;
                String name = downloadTaskConfig.getName();
                String title = downloadTaskConfig.getTitle();
                if (TextUtils.isEmpty(name)) {
                    name = DownloadInstallHelper.resolveFileName(url, title, downloadTaskConfig.getMimeType(), savePathRedirected);
                }

                // Keeps the last 255 characters so the extension survives; a 300-character name
                // loses its first 45 characters.
                if (name.length() > 255) {
                    name = name.substring(name.length() - 255);
                }

                if (TextUtils.isEmpty(title)) {
                    title = name;
                }

                String mimeType = downloadTaskConfig.getMimeType();
                String extension = decrypt_string.decrypt(new int[]{});
                // The mime type is replaced when the name ends with the configured extension and
                // the helper does not class the config's mime type as a special source.
                if (name.endsWith(extension) && !DownloadInstallHelper.isSpecialSource(downloadTaskConfig.getMimeType())) {
                    mimeType = decrypt_string.decrypt(new int[]{});
                }

                // The extension variable is reused here to hold the configured save path; an empty
                // one falls back to the helper's default directory.
                extension = downloadTaskConfig.getSavePath();
                String savePath = TextUtils.isEmpty(downloadTaskConfig.getSavePath()) ? DownloadInstallHelper.getDefaultDownloadDir() : extension;
                if (!TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(name)) {
                    String taskKey = downloadTaskConfig.getTaskKey();
                    // The id comes from the task key, or the URL when there is no key, plus the
                    // save path, so repeating a request for the same key and path maps to the same
                    // task record.
                    int downloadId = DownloadComponentRegistry.getTaskIdForUrl(TextUtils.isEmpty(taskKey) ? url : taskKey, savePath);
                    DownloadSettings settings = DownloadSettings.getByJson(downloadTaskConfig.getDownloadSetting());
                    String key = decrypt_string.decrypt(new int[]{});
                    // When this per-call setting is true, an existing record's stored settings
                    // replace the ones in the config; if that string does not parse, the config's
                    // own settings stay.
                    if (settings.getBoolean(key)) {
                        DownloadInfo existingInfo = Downloader.getInstance(DownloadComponentRegistry.getAppContext()).getDownloadInfo(downloadId);
                        if (existingInfo != null) {
                            try {
                                downloadTaskConfig.setDownloadSetting(new JSONObject(existingInfo.getDownloadSettingString()));
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    // Binding comes before getByTaskId below, so that lookup already sees the
                    // settings chosen here.
                    DownloadSettings.bindJson(downloadId, downloadTaskConfig.getDownloadSetting());
                    boolean forceDownload = downloadTaskConfig.getForce();
                    boolean force = forceDownload;
                    DownloadSettings taskDownloadSettings = DownloadSettings.getByTaskId(downloadId);
                    String aes_taskId = decrypt_string.decrypt(new int[]{});
                    // Force is switched on only when the per-task value (default 1) is 1, the
                    // caller did not force, a file already exists at savePath/name, and the
                    // downloader has no record for this id.
                    if (taskDownloadSettings.getInt(aes_taskId, 1) == 1 && !forceDownload && DownloadUtils.fileExists(savePath, name) &&
                            Downloader.getInstance(downloadTaskConfig.getContext()).getDownloadInfo(downloadId) == null) {
                        force = true;
                    }

                    forceDownload = force;
                    IDownloadListener downloadListener = downloadTaskConfig.getDownloadListener();
                    // A notification listener is made only when the caller gave none and asked for
                    // a notification or for auto-install without one; a supplied notifier is
                    // preferred over building one from the task's details.
                    if (downloadListener == null && (downloadTaskConfig.getShowNotification() || downloadTaskConfig.getAutoInstallWithoutNotification())) {
                        if (downloadTaskConfig.getNotifier() != null) {
                            downloadListener = new MonitorListener(downloadTaskConfig.getNotifier());
                        } else {
                            downloadListener = new MonitorListener(downloadTaskConfig.getContext(), downloadId, title, savePath,
                                    name, downloadTaskConfig.getExtra());
                        }
                    }

                    DownloadDepend downloadDepend = downloadTaskConfig.getDownloadDepend();
                    if (downloadDepend == null) {
                        // The fallback depend reads the progressListener field when an error
                        // happens, so a listener set by a later init call is still used.
                        downloadDepend = new DownloadDepend() {
                            public void onDownloadError(DownloadInfo downloadInfo, BaseException e, int errorCode) {
                                if (progressListener != null) {
                                    progressListener.onDownloadStatusChanged(downloadInfo, e, errorCode);
                                }

                            }
                        };
                    }

                    List<DownloadCompleteHandler> downloadCompleteHandlers = DownloadComponentRegistry.getDownloadCompleteHandlerList();
                    // Globally registered completion handlers are added to the config's listeners,
                    // which are attached to the task after it is built.
                    if (!downloadCompleteHandlers.isEmpty()) {
                        for (DownloadCompleteHandler handler : downloadCompleteHandlers) {
                            downloadTaskConfig.addListener(handler);
                        }
                    }

                    boolean showDownloadRecord = false;
                    String extra = downloadTaskConfig.getExtra();

                    try {
                        JSONObject jsonObject;
                        // Two boolean flags are merged into the extra JSON; if extra is not valid
                        // JSON the error is swallowed and the original string goes to the task
                        // unchanged.
                        if (!TextUtils.isEmpty(extra)) {
                            jsonObject = new JSONObject(extra);
                        } else {
                            jsonObject = new JSONObject();
                        }

                        jsonObject.put(decrypt_string.decrypt(new int[]{}), downloadTaskConfig.getTrackProgress());
                        jsonObject.put(decrypt_string.decrypt(new int[]{}), downloadTaskConfig.getAutoInstallWithoutNotification());
                        extra = jsonObject.toString();
                    } catch (Throwable ignored) {
                    }

                    showDownloadRecord = downloadTaskConfig.getShowNotification() || downloadTaskConfig.getAutoInstallWithoutNotification();
                    // The icon URL is cached under the task id only when a notification applies
                    // and the per-task setting is at least 1.
                    if (showDownloadRecord && DownloadSettings.getByTaskId(downloadId).getInt(decrypt_string.decrypt(new int[]{})) >= 1) {
                        IconCache.getInstance().putIcon(downloadId, downloadTaskConfig.getIconUrl());
                    }

                    // The builder gets showDownloadRecord rather than the raw flag, so
                    // auto-install without a notification still counts as showing a notification.
                    DownloadTask task = Downloader.with(downloadTaskConfig.getContext())
                            .url(url)
                            .backUpUrls(downloadTaskConfig.getBackUpUrls())
                            .name(name)
                            .title(title)
                            .savePath(savePath)
                            .onlyWifi(downloadTaskConfig.getOnlyWifi())
                            .extraHeaders(filterHeaders)
                            .depend(downloadDepend)
                            .retryCount(downloadTaskConfig.getRetryCount())
                            .backUpUrlRetryCount(downloadTaskConfig.getBackUpUrlRetryCount())
                            .showNotification(showDownloadRecord)
                            .extra(extra)
                            .mimeType(mimeType)
                            .minProgressTimeMsInterval(downloadTaskConfig.getMinProgressTimeMsInterval())
                            .maxProgressCount(downloadTaskConfig.getMaxProgressCount())
                            .mainThreadListener(downloadTaskConfig.getMainThreadListener())
                            .notificationListener(downloadListener)
                            .notificationEventListener(this.createEventHandler(downloadTaskConfig.getNotificationEventListener()))
                            .force(forceDownload)
                            .autoResumed(downloadTaskConfig.getAutoResumed())
                            .showNotificationForAutoResumed(downloadTaskConfig.getShowNotificationForAutoResumed())
                            .chunkStategy(downloadTaskConfig.getChunkStrategy())
                            .chunkAdjustCalculator(downloadTaskConfig.getChunkAdjustCalculator())
                            .needHttpsToHttpRetry(downloadTaskConfig.getNeedHttpsToHttpRetry())
                            .packageName(downloadTaskConfig.getPackageName())
                            .md5(downloadTaskConfig.getMd5())
                            .expectFileLength(downloadTaskConfig.getExpectFileLength())
                            .needRetryDelay(downloadTaskConfig.getNeedRetryDelay())
                            .retryDelayTimeArray(downloadTaskConfig.getRetryDelayTimeArray())
                            .needDefaultHttpServiceBackUp(downloadTaskConfig.getNeedDefaultHttpServiceBackUp())
                            .needReuseFirstConnection(downloadTaskConfig.getNeedReuseFirstConnection())
                            .needReuseChunkRunnable(downloadTaskConfig.getNeedReuseChunkRunnable())
                            .needIndependentProcess(downloadTaskConfig.getNeedIndependentProcess())
                            .enqueueType(downloadTaskConfig.getEnqueueType())
                            .monitorDepend(downloadTaskConfig.getMonitorDepend())
                            .retryDelayTimeCalculator(downloadTaskConfig.getRetryDelayTimeCalculator())
                            .headConnectionAvailable(downloadTaskConfig.getHeadConnectionAvailable())
                            .fileUriProvider(downloadTaskConfig.getUriProvider())
                            .diskSpaceHandler(downloadTaskConfig.getDiskSpaceHandler())
                            .needChunkDowngradeRetry(downloadTaskConfig.getNeedChunkDowngradeRetry())
                            .notificationClickCallback(downloadTaskConfig.getNotificationClickCallback())
                            .downloadSetting(downloadTaskConfig.getDownloadSetting())
                            .iconUrl(downloadTaskConfig.getIconUrl())
                            .needSDKMonitor(downloadTaskConfig.getNeedSDKMonitor())
                            .monitorScene(downloadTaskConfig.getMonitorScene())
                            .extraMonitorStatus(downloadTaskConfig.getExtraMonitorStatus())
                            .executorGroup(downloadTaskConfig.getExecutorGroup())
                            .throttleNetSpeed(downloadTaskConfig.getThrottleNetSpeed())
                            .distinctDirectory(downloadTaskConfig.getDistinctDirectory())
                            .taskKey(downloadTaskConfig.getTaskKey())
                            .setAutoInstall(downloadTaskConfig.getAutoInstall());
                    if (task != null && !downloadTaskConfig.getListeners().isEmpty()) {
                        task.setDownloadCompleteHandlers(downloadTaskConfig.getListeners());
                    }

                    if (task != null) {
                        // The task starts at once unless all of these hold: a notification
                        // applies, the task is resumable, a live activity is given and
                        // notifications are off. Only then is a dialog shown first.
                        if (!showDownloadRecord || !downloadTaskConfig.getResumable() || downloadTaskConfig.getActivity() == null ||
                                downloadTaskConfig.getActivity().isFinishing() || NotificationHelper.areNotificationsEnabled2()) {
                            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{}) + title);
                            this.executeDownloadTask(task, antiHijackErrorCode, savePathRedirected);
                            task.getDownloadInfo();
                        } else {
                            // A final copy, so the anonymous callbacks below can log the title.
                            final String taskTitle = title;
                            NotificationHelper.showDialog(downloadTaskConfig.getActivity(), new ActivityStack() {
                                // Both dialog outcomes start the same task, so the dialog only
                                // delays the download until the user answers and never cancels it.
                                public void onSuccess() {
                                    DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{}) + taskTitle);
                                    AppDownloadController.this.executeDownloadTask(task, antiHijackErrorCode,
                                            savePathRedirected);
                                }

                                public void onFail() {
                                    DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{}) + taskTitle);
                                    AppDownloadController.this.executeDownloadTask(task, antiHijackErrorCode,
                                            savePathRedirected);
                                }
                            });
                        }
                    }

                    // The id is returned even when the start waits on the dialog, so the caller
                    // can track the task before it runs.
                    return downloadId;
                } else {
                    return 0;
                }
            } catch (Throwable e) {
                // Any failure is reported to the config's monitor depend with error code 1003
                // before 0 is returned.
                DownloadMonitorUtils.reportToMonitorDepend(downloadTaskConfig.getMonitorDepend(), null, new
                        BaseException(1003, DownloadUtils.buildErrorMessage(e,
                        decrypt_string.decrypt(new int[]{}))), 0);
                DownloadLogger.error(TAG, String.format(decrypt_string.decrypt(new int[]{}), e));
                return 0;
            }
        } else {
            return 0;
        }
    }

    private void executeDownloadTask(DownloadTask downloadTask, int errorCode, boolean redirected) {
        // The download is started before the info is stamped, so these fields are set on the info
        // object the task holds after download().
        if (downloadTask != null) {
            downloadTask.download();
            DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            if (downloadInfo != null) {
                // The anti-hijack code is always written when info exists, but the redirect flag
                // is only ever set to true and never reset to false, which is what
                // findRedirectedDownloadInfo later looks for.
                downloadInfo.setAntiHijackErrorCode(errorCode);
            }

            if (downloadInfo != null && redirected) {
                downloadInfo.setSavePathRedirected(redirected);
            }

        }
    }

    /**
     * Copies only headers with a non-empty name and value. If none of them has exactly the name in
     * lowerCaseName (a case-sensitive match), one is added with SystemInfo.deviceInfo as its
     * value. Example: input [(A,"1"), (B,"")] drops B and adds the default header, giving 2
     * entries; null or empty input gives just the default header.
     */
    private List<HttpHeader> buildUrlList(List<HttpHeader> sourceItems) {
        List<HttpHeader> headers = new ArrayList<>();
        String lowerCaseName = decrypt_string.decrypt(new int[]{});
        boolean hasAgent = false;
        HttpHeader agentHeader;
        if (sourceItems != null && sourceItems.size() > 0) {
            for (HttpHeader item : sourceItems) {
                if (item != null && !TextUtils.isEmpty(item.getName()) && !TextUtils.isEmpty(item.getValue())) {
                    if (item.getName().equals(lowerCaseName)) {
                        hasAgent = true;
                    }
                    agentHeader = new HttpHeader(item.getName(), item.getValue());
                    headers.add(agentHeader);
                }
            }
        }
        if (!hasAgent) {
            String userAgent = SystemInfo.deviceInfo;
            agentHeader = new HttpHeader(lowerCaseName, userAgent);
            headers.add(agentHeader);
        }
        return headers;
    }

    public String resolveFileName(String url, String fileName) {
        // Returns the configured replacement only when the URL ends with the configured suffix and
        // the helper does not class fileName as a special source; otherwise fileName comes back
        // unchanged.
        return !TextUtils.isEmpty(url) && url.endsWith(decrypt_string.decrypt(new int[]{}))
                && !DownloadInstallHelper.isSpecialSource(fileName)
                ? decrypt_string.decrypt(new int[]{}) : fileName;
    }

    private DownloadNotificationListener createEventHandler(final DownloadEventHandler eventHandler) {
        // A null handler gives a null listener, so the task then gets no notification event
        // listener.
        if (eventHandler != null) {
            return new DownloadNotificationListener() {
                public void onNotificationEvent(int status, DownloadInfo downloadInfo, String eventTag, String error) {
                    // Status routing: 1, 3, 5, 6 and 7 go to onStatusEvent with the info's status
                    // and download time, 8 to onPackageEvent, 9 to onAppEvent with the app
                    // context, 10 to onDownloadInfoEvent, and 2, 4 and unknown codes are dropped.
                    // The info is read for every routed status except 9.
                    switch (status) {
                        case 1:
                        case 3:
                        case 5:
                        case 6:
                        case 7:
                            eventHandler.onStatusEvent(status, eventTag, downloadInfo.getStatus(), downloadInfo.getDownloadTime());
                            break;
                        case 2:
                        case 4:
                        default:
                            break;
                        case 8:
                            eventHandler.onPackageEvent(status, downloadInfo.getPackageName(), eventTag, error);
                            break;
                        case 9:
                            eventHandler.onAppEvent(DownloadComponentRegistry.getAppContext(), eventTag);
                            break;
                        case 10:
                            eventHandler.onDownloadInfoEvent(downloadInfo);
                    }

                }

                public boolean shouldHandle(boolean isEnabled) {
                    // Both queries are forwarded to the wrapped handler unchanged.
                    return eventHandler.shouldHandle(isEnabled);
                }

                public String getEventTag() {
                    return eventHandler.getEventTag();
                }
            };
        } else {
            return null;
        }
    }

    public DownloadInfo findDownloadInfo(Context context, String url) {
        // An empty URL or null context gives null. Otherwise the first record found wins, searched
        // in this order: the global save dir, the app's external downloads dir, the public
        // downloads dir, then the internal files dir.
        if (!TextUtils.isEmpty(url) && context != null) {
            try {
                DownloadInfo downloadInfo = this.findDownloadInfoInDir(context, url, this.getGlobalSaveDir2());
                if (downloadInfo == null) {
                    // getExternalFilesDir can return null when storage is unavailable;
                    // findDownloadInfoInDir then returns null and the search moves on.
                    downloadInfo = this.findDownloadInfoInDir(context, url, context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
                }

                if (downloadInfo == null) {
                    downloadInfo = this.findDownloadInfoInDir(context, url, Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
                }

                if (downloadInfo == null) {
                    downloadInfo = this.findDownloadInfoInDir(context, url, context.getFilesDir());
                }

                DownloadSettings downloadSettings = DownloadSettings.getDefault();
                String key = decrypt_string.decrypt(new int[]{});
                boolean redirectEnabled = downloadSettings.getBoolean(key);
                // The redirected-path search runs only when no directory matched and the settings
                // flag is on.
                return downloadInfo == null && redirectEnabled ? this.findRedirectedDownloadInfo(context, url) : downloadInfo;
            } catch (Throwable e) {
                // Any throwable during the lookup is logged and the method returns null.
                DownloadLogger.debug(TAG, String.format(decrypt_string.decrypt(new int[]{}), e.getMessage()));
            }
        }
        return null;
    }

    private DownloadInfo findDownloadInfoInDir(Context context, String url, File dir) {
        // Looks up the record by URL together with the directory's absolute path, and returns null
        // for any missing input.
        return context != null && !TextUtils.isEmpty(url) && dir != null ? Downloader.getInstance(context).getDownloadInfo(url, dir.getAbsolutePath()) : null;
    }

    private DownloadInfo findRedirectedDownloadInfo(Context context, String url) {
        // Returns the first record for this URL that executeDownloadTask marked as redirected, or
        // null when there is none.
        List<DownloadInfo> downloadInfoList = Downloader.getInstance(context).getDownloadInfoList(url);
        if (downloadInfoList != null) {
            for (DownloadInfo downloadInfo : downloadInfoList) {
                if (downloadInfo != null && downloadInfo.isSavePathRedirected()) {
                    return downloadInfo;
                }
            }
        }
        return null;
    }

    public List<DownloadInfo> getUnCompletedDownloadInfos(Context context) {
        // Both lists are limited to records with the mime type passed here.
        return Downloader.getInstance(context).getUnCompletedDownloadInfosWithMimeType(decrypt_string.decrypt(new int[]{}));
    }

    public List<DownloadInfo> getDownloadingDownloadInfos(Context context) {
        return Downloader.getInstance(context).getDownloadingDownloadInfosWithMimeType(decrypt_string.decrypt(new int[]{}));
    }

    public DownloadDependency getDownloadDependency() {
        return this.downloadDependency;
    }

    public DownloadMonitor getDownloadMonitor() {
        return this.downloadMonitor;
    }

    public void setDownloadMonitor(DownloadMonitor downloadMonitor) {
        this.downloadMonitor = downloadMonitor;
    }

    public ReserveWifiStatusListener getReserveWifiStatusListener2() {
        return Downloader.getInstance(DownloadComponentRegistry.getAppContext()).getReserveWifiStatusListener();
    }

    public void setReserveWifiStatusListener2(ReserveWifiStatusListener reserveWifiStatusListener) {
        Downloader.getInstance(DownloadComponentRegistry.getAppContext()).setReserveWifiStatusListener(reserveWifiStatusListener);
    }

    public void setEventListener(DownloadEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public DownloadEventListener getEventListener() {
        return this.eventListener;
    }

    public void setDownloadHook(DownloadHook downloadHook) {
        this.downloadHook = downloadHook;
    }

    public DownloadHook getDownloadHook() {
        return this.downloadHook;
    }

    public void retryRegistration(int downloadId) {
        // Uses the same settings gate as registerReceiverWithRetry. That call already queues a
        // re-registration with argument 0, and the scheduleRegisterRetry call here cancels it and
        // queues its own, so only the second one stays.
        int retryEnable = DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{}), 1);
        if (retryEnable <= 0) {
            return;
        }

        this.registerReceiverWithRetry();
        this.scheduleRegisterRetry(downloadId);
    }

    public void setWifiStatusCallback(ApkIntents wifiStatusCallback) {
        this.wifiStatusCallback = wifiStatusCallback;
    }

    public void setDelayInit(boolean delayInit) {
        this.delayInit = delayInit;
    }

    private DownloadStateHandler stateHandler;

    public void setStateHandler(DownloadStateHandler arg0) {
        this.stateHandler = arg0;
    }

    public void prepareInstall() {
    }
}
