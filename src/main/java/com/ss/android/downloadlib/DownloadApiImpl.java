/*
 * Implements the chainable DownloadApi setup surface: each setter writes its argument into static
 * AdDownloadConfig state rather than into this object, then returns this. setupDownloader installs
 * a default notification click callback when the caller supplied none, adds a completion handler,
 * then initializes the Downloader from the builder. startSdk reports a missing config and
 * registers the exception reporter, save path and download monitor with AppDownloadController. It
 * then moves ROM matching and an optional environment check onto a background executor, so it
 * returns before those finish.
 */
package com.ss.android.downloadlib;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.DownloadApi;
import com.ss.android.download.api.config.ActionConfig;
import com.ss.android.download.api.config.AppDownloadConfig;
import com.ss.android.download.api.config.ClickConfig;
import com.ss.android.download.api.config.DialogBuilder;
import com.ss.android.download.api.config.ExtraConfig;
import com.ss.android.download.api.config.LogListener;
import com.ss.android.download.api.config.PermissionConfig;
import com.ss.android.download.api.config.UrlOpener;
import com.ss.android.download.api.model.DownloadInfo2;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.action.DownloadActions;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.event.DownloadFileHandler;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.jump.DownloadDataHelper;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.depend.DeleteCallback;
import com.ss.android.socialbase.appdownloader.install.EnvironmentDetector;
import com.ss.android.socialbase.appdownloader.install.RomUtils;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.lifecycle.ForegroundTracker;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

/**
 * 默认主API
 */
class DownloadApiImpl implements DownloadApi {

    /**
     * Every setter here has the same shape: the value goes to a static AdDownloadConfig setter, so
     * it is shared by any DownloadApiImpl instance, and this is returned for chaining.
     */
    @Override
    public DownloadApi setActionConfig(ActionConfig config) {
        AdDownloadConfig.setActionConfig(config);
        return this;
    }

    @Override
    public DownloadApi setAppDownloadConfig(AppDownloadConfig config) {
        AdDownloadConfig.setAppDownloadConfig(config);
        return this;
    }

    /**
     * The DialogBuilder is stored through AdDownloadConfig.setEventConfig, not a dialog-named
     * setter, so read it back under that name.
     */
    @Override
    public DownloadApi setDialogBuilder(DialogBuilder builder) {
        AdDownloadConfig.setEventConfig(builder);
        return this;
    }

    @Override
    public DownloadApi setPermissionConfig(PermissionConfig config) {
        AdDownloadConfig.setPermissionConfig(config);
        return this;
    }

    @Override
    public DownloadApi setExtraConfig(ExtraConfig config) {
        AdDownloadConfig.setExtraConfig(config);
        return this;
    }

    @Override
    public DownloadApi setDownloadInfo(DownloadInfo2 info) {
        AdDownloadConfig.setUserInfo(info);
        return this;
    }

    @Override
    public DownloadApi sendLogEvent(String tag) {
        AdDownloadConfig.sendLogEvent(tag);
        return this;
    }

    /**
     * Besides storing the listener, each call creates a new anonymous ActivityCallback and passes
     * it to ForegroundTracker.addListener.
     */
    @Override
    public DownloadApi setLogListener(final LogListener listener) {
        AdDownloadConfig.setLogListener(listener);
        ForegroundTracker.getInstance().addListener(new ForegroundTracker.ActivityCallback() {
        });
        return this;
    }

    /**
     * A click callback already set on the builder is kept untouched; only when it is null is the
     * default below installed.
     */
    @Override
    public DownloadApi setupDownloader(DownloaderBuilder builder) {
        if (builder.getNotificationClickCallback() == null) {
            builder.notificationClickCallback(new NotificationClickCallback() {
                @Override
                public boolean onNotificationClick(com.ss.android.socialbase.downloader.model.DownloadInfo downloadInfo) {
                    DownloadSettings settings = DownloadSettings.getByTaskId(downloadInfo.getId());
                    // This getInt passes no default, unlike the second lookup below, which
                    // defaults to 0.
                    if(settings.getInt(decrypt_string.decrypt(new int[]{
                            62037, 59, 58, 33, 60, 51, 60, 54, 52, 33, 60, 58, 59, 10,
                            58, 37, 33, 10, 103                    }))
                            == 1) {
                        if (downloadInfo.getStatus() == -2) {
                            DeleteCallback deleteCallback =
                                    AppDownloadController.getInstance().getDownloadCallback();
                            // The notification listener is looked up by the same task id as the
                            // settings, so it belongs to this download.
                            DownloadNotificationListener notificationListener =
                                    Downloader.getInstance(AdDownloadConfig.getContext())
                                            .getDownloadNotificationEventListener(downloadInfo.getId());
                            DownloadHandlerService.dispatchDownloadStatus(
                                    AdDownloadConfig.getContext(), downloadInfo, deleteCallback, notificationListener);
                        }
                        return true;
                    }
                    // handleAdOpen runs before the second setting is read, so a URL may be opened
                    // even when that setting then overrides the return value.
                    boolean handled = handleAdOpen(downloadInfo);
                    if(settings.getInt(decrypt_string.decrypt(new int[]{
                            56098, 70, 75, 81, 67, 64, 78, 71, 125, 70, 71, 78, 71, 86, 71,
                            125, 70, 75, 67, 78, 77, 69                    }), 0) == 1) {
                        return true;
                    }
                    return handled;
                }

                // Returns false when no UrlOpener is registered or when the chosen URL is null or
                // empty; otherwise it returns whatever openUrl reports. Tasks with no ad info, or
                // whose ad info says isAd is false, use the URL parsed from the download's extra
                // data. Ad tasks read a URL string from the task's settings, defaulting to null.
                private boolean handleAdOpen(com.ss.android.socialbase.downloader.model.DownloadInfo info) {
                    UrlOpener opener = AdDownloadConfig.getRawListener();
                    if(opener != null) {
                        AdDownloadInfo adDownloadInfo = AdDownloadManager.getInstance().getAdInfo(info);
                        String url;
                        if(adDownloadInfo == null || !adDownloadInfo.isAd()) {
                            url = com.ss.android.downloadlib.addownload.DownloadHelper.parseExtraUrl(info);
                        } else {
                            url = DownloadSettings.getByTaskId(info.getId())
                                    .getString(decrypt_string.decrypt(new int[]{
                                            2636, 45, 40, 19, 34, 35, 56, 37, 42, 37, 47, 45, 56, 37,
                                            35, 34, 19, 38, 57, 33, 60, 19, 57, 62, 32                                    }), null);
                        }
                        if(!TextUtils.isEmpty(url)) {
                            return opener.openUrl(AdDownloadConfig.getContext(), url);
                        }
                    }
                    return false;
                }

                // Takes no action when a notification is shown and always answers false.
                @Override
                public boolean onNotificationShow(com.ss.android.socialbase.downloader.model.DownloadInfo downloadInfo) {
                    return false;
                }

                @Override
                public boolean onNotificationCancel(com.ss.android.socialbase.downloader.model.DownloadInfo info) {
                    if(info == null) {
                        return false;
                    }
                    AdDownloadInfo adDownloadInfo = AdDownloadManager.getInstance().getAdInfo(info);
                    if(adDownloadInfo != null) {
                        DownloadActions.handleDownloadClick(adDownloadInfo);
                    } else {
                        DownloadDataHelper.openByPackageName(AdDownloadConfig.getContext(),
                                info.getPackageName());
                    }
                    DownloadNotificationManager.getInstance().cancelNotification(info.getId());
                    return true;
                }
            });
        }
        // Runs whether the click callback came from the caller or from the default above; a
        // handler is added on each setupDownloader call.
        builder.addDownloadCompleteHandler(new DownloadFileHandler());
        Downloader.initOrCover(builder, true);
        return this;
    }

    @Override
    public DownloadApi setClickConfig(ClickConfig config) {
        AdDownloadConfig.setClickConfig(config);
        return this;
    }

    @Override
    public void startSdk() {
        // 未设置config
        if (!AdDownloadConfig.isConfigReady()) {
            ExceptionReporter.getInstance().reportError(decrypt_string.decrypt(new int[]{
                    16491, 31, 31, 15, 4, 28, 5, 7, 4, 10, 15, 14, 25, 75, 2, 5, 2,
                    31, 75, 14, 25, 25, 4, 25                        }));
        }
        // The reporter is registered after the check, so the report above goes straight to
        // ExceptionReporter rather than through AdDownloadConfig.
        AdDownloadConfig.setExceptionReporter(ExceptionReporter.getInstance());
        // If setting the default save path throws, the stack trace is printed and the monitor and
        // background steps still run.
        try {
            AppDownloadController.getInstance().setDefaultSavePath2(
                    AdDownloadConfig.getDownloadDirPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // DownloadSdk.init also calls setDownloadMonitor, passing DownloadMonitorImpl instead, so
        // the relative order of the two calls decides which monitor is passed last.
        AppDownloadController.getInstance().setDownloadMonitor(AdDownloadApiImpl.getInstance());
        DownloadExecutors.getInstance().executeBackground(new Runnable() {
            @Override
            public void run() {
                RomUtils.matchRom(decrypt_string.decrypt(new int[]{35170}));
                // Only a ROM matching isCustomRomC turns the TtNet switch on; nothing here turns
                // it off.
                if (RomUtils.isCustomRomC()) {
                    DownloadComponentRegistry.setTtNetSwitch(true);
                }
                // The setting defaults to 1, so the environment check runs unless the setting
                // exists and holds another value.
                if (DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{
                    53851, 63, 50, 40, 58, 57, 55, 62, 4, 40, 62, 56, 46, 41, 50, 47, 34, 4, 50, 53, 50, 47
                }), 1) == 1) {
                    EnvironmentDetector.checkEnvironment(AdDownloadConfig.getContext());
                }
            }
        });
    }

}
