/*
 * Lazily created, process-wide entry point for the download SDK. Its constructor wires
 * AdDownloadConfig, the Downloader, the ad download manager and AppDownloadController with dialog,
 * callback, status, state, event and monitor handlers. It hands out the default DownloadApiImpl, a
 * tag-specific API from ApiRegistry, and the ad APIs. Download, event and task-parameter requests
 * are wrapped in Runnables given to ThreadHelper.post, so they run later rather than on the
 * caller's stack. Listener registration and info lookups run directly on the caller's thread.
 */
package com.ss.android.downloadlib;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.DownloadApi;
import com.ss.android.download.api.config.ApiEntry;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.action.DownloadAction;
import com.ss.android.downloadad.api.AdApi;
import com.ss.android.downloadad.api.AdDownloadApi;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.DownloadEventListener;
import com.ss.android.downloadlib.addownload.manager.AdDownloadManager;
import com.ss.android.downloadlib.event.DialogFactory;
import com.ss.android.downloadlib.event.DownloadCallbackImpl;
import com.ss.android.downloadlib.event.DownloadEventForwarder;
import com.ss.android.downloadlib.event.DownloadStateHandler;
import com.ss.android.downloadlib.exception.ThreadHelper;
import com.ss.android.downloadlib.monitor.DownloadMonitorImpl;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * 内部接口
 * 主要功能如下
 * 1. 任务投递到内部线程
 * 2. 外部入口
 */

public class DownloadSdk {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile DownloadSdk sInstance;

    /**
     * Not final and not set by the constructor; getAdManager fills it on first use.
     */
    private AdApi adManager;
    private final DownloadApi defaultApi;
    private final AdDownloadButtonManager downloadManager;
    private final AdDownloadApi adApi;

    /**
     * Wall-clock milliseconds taken when the singleton is built; resetStartTime replaces it.
     */
    private long startTime = System.currentTimeMillis();

    /**
     * Construction, and so init, runs once, on the first caller's thread.
     */
    public static DownloadSdk getInstance(final Context context) {
        // The unlocked check skips locking once the instance exists, and the second check inside
        // the lock stops two racing callers from both constructing. The context argument is
        // ignored on every call after the first.
        if (sInstance == null) {
            synchronized (DownloadSdk.class) {
                if (sInstance == null) {
                    sInstance = new DownloadSdk(context);
                }
            }
        }
        return sInstance;
    }
    
    /**
     * adApi is fetched only after init has configured AdDownloadConfig and AppDownloadController.
     */
    private DownloadSdk(Context context) {
        downloadManager = AdDownloadButtonManager.getInstance();
        defaultApi = new DownloadApiImpl();
        init(context);
        adApi = AdDownloadApiImpl.getInstance();
    }

    private void init(Context context) {
        // Goes first because most later steps read AdDownloadConfig.getContext().
        AdDownloadConfig.init(context);
        // Called only for its side effect of creating the Downloader instance; the return value is
        // discarded.
        Downloader.getInstance(AdDownloadConfig.getContext());
        AdDownloadManager.getInstance().init();
        AppDownloadController.getInstance().init(AdDownloadConfig.getContext(), decrypt_string.decrypt(new int[]{
                36743, 234, 238, 244, 228, 216, 228, 232, 233, 225, 238, 224                }),
                new DialogFactory(), new DownloadCallbackImpl(context), new DownloadStatusHandler());

        // One handler object serves as the controller's state handler and also as the Downloader's
        // cache-sync listener.
        DownloadStateHandler stateHandler = new DownloadStateHandler();

        AppDownloadController.getInstance().setStateHandler(stateHandler);

        // Uses the raw context passed in, unlike the surrounding calls, which use
        // AdDownloadConfig.getContext().
        Downloader.getInstance(context).registerDownloadCacheSyncListener(stateHandler);

        AppDownloadController.getInstance().setEventListener(new DownloadEventListener());

        DownloadComponentRegistry.registerEventForwarder(new DownloadEventForwarder());
        AppDownloadController.getInstance().setDownloadMonitor(DownloadMonitorImpl.getInstance());
    }

    public DownloadApi getApi() {
        return defaultApi;
    }

    /**
     * Returns the registry's API only when an entry exists and its canHandle accepts the tag;
     * otherwise it falls back to the default DownloadApiImpl.
     */
    public DownloadApi getApiByTag(String tag) {
        ApiEntry entry = ApiRegistry.getInstance().getEntry();
        if(entry != null && entry.canHandle(tag)) {
            return entry.getApi(tag);
        }
        return defaultApi;
    }

    public long getStartTime() {
        return startTime;
    }

    public void resetStartTime() {
        startTime = System.currentTimeMillis();
    }

    public AdDownloadApi getAdApi() {
        return adApi;
    }

    public AdApi getAdManager() {
        // Fetched from AdDownloadHandler on first use and cached; there is no lock around this
        // check.
        if(adManager == null) {
            adManager = AdDownloadHandler.getInstance();
        }
        return adManager;
    }

    private AdDownloadButtonManager getDownloadManager() {
        return downloadManager;
    }

    /**
     * Returns at once; AdDownloadButtonManager.download runs only when the posted task executes,
     * so effects appear after this call.
     */
    public void startDownloadModel(final Context context, final int action,
                                   final DownloadStatusChangeListener listener,
                                   final DownloadModel model) {
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                getDownloadManager().download(context, action, listener, model);
            }
        });
    }


    /**
     * The three send methods differ only in which updateTaskEvent overload they reach. This one
     * passes both the item and button click listeners, sendEvent passes neither, and
     * sendEventWithButton passes only the button listener.
     */
    public void sendFullEvent(final String eventTag, final long id, final int action,
                              final DownloadEventConfig eventConfig,
                              final DownloadController controller,
                              final OnItemClickListener clickListener,
                              final IDownloadButtonClickListener buttonClickListener) {
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                getDownloadManager().updateTaskEvent(eventTag, id, action,
                        eventConfig, controller, clickListener, buttonClickListener);
            }
        });
    }

    public void sendEvent(final String eventTag, final long id, final int action,
                          final DownloadEventConfig eventConfig,
                          final DownloadController controller) {
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                getDownloadManager().updateTaskEvent(eventTag, id, action,
                        eventConfig, controller);
            }
        });
    }

    public void sendEventWithButton(final String eventTag, final long id, final int action,
                                    final DownloadEventConfig eventConfig,
                                    final DownloadController controller,
                                    final IDownloadButtonClickListener buttonClickListener) {
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                getDownloadManager().updateTaskEvent(eventTag, id, action,
                        eventConfig, controller, buttonClickListener);
            }
        });
    }

    /**
     * Forwards the type and int to AdDownloadButtonManager.releaseTask inside the posted task.
     */
    public void setIntParam(final String type, final int param) {
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                getDownloadManager().releaseTask(type, param);
            }
        });
    }

    /**
     * Forwards the type and flag to AdDownloadButtonManager.setTaskFlag inside the posted task.
     */
    public void setBoolParam(final String type, final boolean param) {
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                getDownloadManager().setTaskFlag(type, param);
            }
        });
    }

    /**
     * Unlike the posting methods, this registers the action as a listener directly on the caller's
     * thread.
     */
    public void handleAction(DownloadAction action) {
        getDownloadManager().addListener(action);
    }

    public String getSdkTag() {
        return AdDownloadConfig.getPackageTag();
    }

    /**
     * Clears the executor's download cache directly; no task is posted.
     */
    public void stopAll() {
        DownloadExecutors.getInstance().clearDownloadCache();
    }

    public DownloadInfo getDownloadInfoById(String id) {
        // A null or empty id returns null without querying AppDownloadController.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return AppDownloadController.getInstance().findDownloadInfo(AdDownloadConfig.getContext(), id);
    }

    public DownloadInfo getDownloadInfoByPackage(String id, String packageName, boolean checkOnlyPackage) {
        // Falls back to the id-only lookup only when packageName is empty and checkOnlyPackage is
        // true. For example, a null packageName with checkOnlyPackage false still reaches
        // Downloader.getDownloadInfo(id, null).
        if (TextUtils.isEmpty(packageName) && checkOnlyPackage) {
            return getDownloadInfoById(id);
        }
        return Downloader.getInstance(AdDownloadConfig.getContext()).getDownloadInfo(id, packageName);
    }
}
