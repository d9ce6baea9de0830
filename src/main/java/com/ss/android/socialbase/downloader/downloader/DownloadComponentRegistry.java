/*
 * Holds the downloader's process-wide components in static fields: context, cache, service
 * handlers, chunk and retry strategies, HTTP services and clients, executors and listener lists.
 * init copies a builder's values through applyBuilder, fills each missing component with a
 * default, registers the broadcast receiver and then either starts the remote service client or
 * runs downloader setup. Getters create missing components lazily with double-checked locking on
 * the class monitor, and that same monitor guards init and reapply. The network entry points
 * choose an order of service types and try each in turn until one returns a connection or a
 * response.
 */
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.network.NetworkClient;

import com.ss.android.downloadlib.event.DownloadEventForwarder;
import com.ss.android.socialbase.appdownloader.handler.DownloadResumeListener;
import com.ss.android.socialbase.appdownloader.notification.DownloadNotifier;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.bytedance.sdk.component.executor.pool.BoundedThreadPool;
import com.bytedance.sdk.component.executor.pool.ScheduledThreadPool;
import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.JsonSettingsProvider;
import com.ss.android.socialbase.downloader.depend.MonitorListener;
import com.ss.android.socialbase.downloader.depend.TaskStatusReceiver;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.constants.NotifyEvent;
import com.ss.android.socialbase.downloader.constants.Constants;
import com.ss.android.socialbase.downloader.impls.DownloadDataProxy;
import com.ss.android.socialbase.downloader.impls.DownloadHandleService;
import com.ss.android.socialbase.downloader.impls.DefaultChunkStrategy;
import com.ss.android.socialbase.downloader.impls.DefaultRetryDelayCalculator;
import com.ss.android.socialbase.downloader.impls.DownloadServiceImpl;
import com.ss.android.socialbase.downloader.impls.DefaultChunkAdjustCalculator;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;
import com.ss.android.socialbase.downloader.impls.AbsDownloadTaskManager;
import com.ss.android.socialbase.downloader.impls.OkHttpDownloadService;
import com.ss.android.socialbase.downloader.impls.OkHttpNetworkClient;
import com.ss.android.socialbase.downloader.impls.RemoteDownloadProxy;
import com.ss.android.socialbase.downloader.impls.UrlHashProvider;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;
import com.ss.android.socialbase.downloader.network.DnsResolver;
import com.ss.android.socialbase.downloader.network.HttpConnection;
import com.ss.android.socialbase.downloader.network.HttpResponseCode;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.monitor.DownloadInfoProvider;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitorCallback;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitorUtils;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.executor.NamedThreadFactory;
import com.ss.android.socialbase.downloader.lifecycle.ForegroundTracker;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.impls.DownloadServiceClient;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.json.JSONObject;

public class DownloadComponentRegistry {

    /**
     * Stays 0 until a builder supplies a non-zero value, because applyBuilder skips 0.
     */
    private static int downloadExpSwitch;

    /**
     * When this is null, or its JSON is null, getSettingsJson returns Constants.DEFAULT_SETTINGS.
     */
    private static volatile JsonSettingsProvider jsonSettings;

    /**
     * Written once by setAppContext, always as an application context, so later contexts from
     * builders are ignored.
     */
    private static volatile Context appContext;

    /**
     * Comes from the builder, or is created lazily as TTNetHandler.Impl by getTtNetHandler.
     */
    private static volatile TTNetHandler ttNetHandler;

    /**
     * Host-supplied. init and getIndependentServiceHandler read it only while the independent
     * handler is still unset.
     */
    private static volatile DownloadProvider downloadProvider;

    /**
     * A builder value or, failing that, a DownloadDataProxy created by init or getDownloadCache.
     */
    private volatile static DownloadDao downloadCache;

    private volatile static DownloadInfoProvider downloadInfoProvider;

    private volatile static ChunkAdjustCalculator chunkAdjustCalculator;

    /**
     * Guarded by its own monitor in addDownloadTaskCallback. Entries are never removed here.
     */
    private static volatile List<DownloadStatusListener> downloadTaskCallbacks = new ArrayList<>();

    private volatile static ExecutorService defaultExecutor;

    /**
     * getFrequentExecutor falls back to the default executor while this is null.
     */
    private volatile static ExecutorService frequentExecutor;

    private volatile static KeyHashCalculator keyHashCalculator;

    /**
     * Builder-supplied only. It stays null when no builder provides it.
     */
    private volatile static TaskConfig monitorConfig;

    private volatile static DownloadServiceHandler downloadServiceHandler;

    /**
     * Taken from the download provider when one is set, otherwise a RemoteDownloadProxy, created
     * in getIndependentServiceHandler.
     */
    private volatile static DownloadServiceHandler independentServiceHandler;

    private volatile static AbsDownloadTaskManager downloadTaskManager;

    private volatile static RetryDelayCalculator retryDelayCalculator;

    private volatile static ChunkStrategy chunkStrategy;

    private volatile static NotificationClickCallback notificationClickCallback;

    /**
     * Builder-supplied DNS. getDownloadDns returns null when none was given.
     */
    private volatile static DnsResolver downloadDns;

    /**
     * Created lazily by getSystemDns as a wrapper around OkHttp's Dns.SYSTEM.
     */
    private volatile static DnsResolver systemDns;

    /**
     * The configured download service. getHttpService falls back to headHttpService while this is
     * null.
     */
    private volatile static IDownloadHttpService httpService;

    /**
     * The default OkHttp-based download service, created lazily and never replaced afterwards.
     */
    private volatile static IDownloadHttpService headHttpService;

    /**
     * The configured HEAD client. It can stay null, and doHttpRequest then fails with error 1022
     * for type 1.
     */
    private volatile static NetworkClient downloadHttpClient;

    /**
     * The default OkHttpNetworkClient, created lazily by getHeadHttpClient.
     */
    private volatile static NetworkClient httpClient;

    /**
     * Turned on by a builder or by startDownloadService. Only a failed service start turns it back
     * off.
     */
    private volatile static boolean downloadInMultiProcess = false;

    /**
     * Built once from createOkHttpClientBuilder, so it uses whatever dispatcher executor was set
     * at that moment.
     */
    private volatile static OkHttpClient okHttpClient = null;

    /**
     * Filled at most once by setDownloadCompleteHandlers and returned live by
     * getDownloadCompleteHandlerList.
     */
    private final static List<DownloadCompleteHandler> downloadCompleteHandlers = new ArrayList<>();

    private volatile static DownloadReceiver downloadReceiver;

    /**
     * Mirrors httpService != null after each setHttpService call.
     */
    private static boolean hasHttpService;

    /**
     * Tracks whether downloadReceiver is currently registered, so registration and unregistration
     * each happen at most once in turn.
     */
    private static boolean receiverRegistered = false;

    private volatile static ExecutorService cpuExecutor;

    private volatile static ExecutorService ioExecutor;

    private volatile static ExecutorService apkExecutor;

    private volatile static ExecutorService dbExecutor;

    private static volatile ExecutorService chunkExecutor;

    private static volatile ExecutorService dispatcherExecutor;

    /**
     * One more thread than the number of cores; for example, 8 cores give 9 threads.
     */
    private static final int cpuThreadCount = Runtime.getRuntime().availableProcessors() + 1;

    /**
     * Twice the cores plus one; for example, 8 cores give 17 chunk threads.
     */
    private static final int chunkThreadCount = Runtime.getRuntime().availableProcessors() * 2 + 1;

    /**
     * The IO and DB pool sizes both equal the CPU pool size, for example 9 on 8 cores.
     */
    private static final int ioThreadCount = cpuThreadCount;

    private static final int dbThreadCount = ioThreadCount;

    /**
     * Default 8192 bytes. A builder can replace it only with a value above 1024.
     */
    private static int writeBufferSize = 8192;

    /**
     * Clamped by init into 1..cpuThreadCount; for example, 20 on 4 cores (cpu 5) becomes 5.
     */
    private static int maxDownloadPoolSize;

    /**
     * Guarded by its own monitor. Cleared after a DESTROY notification.
     */
    private static final List<MonitorListener> downloadMonitorListeners = new ArrayList<>();

    /**
     * Iterated under its own monitor by notifyTaskStart and notifyTaskEnd.
     */
    private static final List<TaskStatusReceiver> downloadTaskListeners = new ArrayList<>();

    /**
     * Defaults to true, but every applyBuilder call overwrites it with the builder's value.
     */
    private static boolean needAutoRefreshUnSuccessTask = true;

    /**
     * Used only as the fallback value of the setting read in isTtNetEnabled.
     */
    private static boolean ttNetSwitch = false;

    /**
     * getMonitorListener replaces null with a no-op callback, and registerEventForwarder replaces
     * it with a forwarding one.
     */
    private static DownloadMonitorCallback monitorCallback;

    private static ReserveWifiStatusListener appStatusCallback;

    /**
     * Set last inside init under the class lock, so true means defaults and the receiver step have
     * already run.
     */
    private static volatile boolean initialized = false;

    /**
     * A single-thread scheduler, created lazily by getScheduledExecutor.
     */
    private static volatile ScheduledExecutorService scheduledExecutor;

    /**
     * Read and written under the class lock.
     */
    private static volatile DownloadStatusListener downloadStatusHandler;

    /**
     * All members are static, so the class is never instantiated.
     */
    private DownloadComponentRegistry() {

    }

    static void init(DownloaderBuilder downloaderBuilder) {
        // Uses the class monitor, the same lock that synchronized static methods such as reapply
        // use, so a builder cannot be applied halfway through init.
        synchronized (DownloadComponentRegistry.class) {
            // Init runs once per process. A second call only logs and returns, so later builder
            // values need reapply() instead.
            if (initialized) {
                DownloadLogger.error(decrypt_string.decrypt(new int[]{56703, 59, 16, 8, 17, 19, 16, 30, 27, 60, 16, 18, 15, 16, 17, 26, 17, 11, 50, 30, 17, 30, 24, 26, 13}),
                        decrypt_string.decrypt(new int[]{29042, 17, 29, 31, 2, 29, 28, 23, 28, 6, 82, 26, 19, 1, 82, 27, 28, 27, 6}));
                return;
            }
            // The flag is captured before the builder can switch multi-process on. That way the
            // remote service is started below only when this very init switched it on.
            boolean wasMultiProcess = downloadInMultiProcess;
            // Builder values are applied first, so the null checks that follow fill only the
            // components the builder left empty.
            applyBuilder(downloaderBuilder);
            if (downloadCache == null) {
                downloadCache = new DownloadDataProxy();
            }
            if (downloadServiceHandler == null) {
                downloadServiceHandler = new DownloadServiceImpl();
            }
            // The provider's handler is taken only if a provider was set before init. Otherwise
            // getIndependentServiceHandler decides later.
            if (independentServiceHandler == null && downloadProvider != null) {
                independentServiceHandler = downloadProvider.getChunkCalculator();
            }
            if (keyHashCalculator == null) {
                keyHashCalculator = new UrlHashProvider();
            }
            if (downloadTaskManager == null) {
                downloadTaskManager = new DownloadTaskManager();
            }

            if (chunkStrategy == null) {
                chunkStrategy = new DefaultChunkStrategy();
            }
            if (chunkAdjustCalculator == null) {
                chunkAdjustCalculator = new DefaultChunkAdjustCalculator();
            }
            if (retryDelayCalculator == null) {
                retryDelayCalculator = new DefaultRetryDelayCalculator();
            }
            // Both unset (0) and oversize values become cpuThreadCount; for example, with 4 cores
            // (cpu 5), 0, -3 and 20 all become 5, while 3 stays 3.
            if (maxDownloadPoolSize <= 0 || maxDownloadPoolSize > cpuThreadCount) {
                maxDownloadPoolSize = cpuThreadCount;
            }

            // Runs after applyBuilder so that appContext is already set. Without a context,
            // registration throws, registerDownloadReceiver catches it and receiverRegistered
            // stays false.
            registerDownloadReceiver();

            // This init switched multi-process on in a non-main process, so the remote service
            // client is started. Otherwise setup runs on the IO pool when called from the main
            // thread, and inline on any other thread.
            if (downloadInMultiProcess && !wasMultiProcess && !DownloadUtils.isMainProcess()) {
                DownloadServiceClient.getInstance(true).startService();
            } else if (DownloadUtils.isMainThread()) {
                // The main thread hands DownloadUtils.initDownloader to the IO pool, which falls
                // back to the CPU pool when none was configured.
                ExecutorService ioExecutor = getIoExecutor();
                if (ioExecutor != null) {
                    ioExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Context context = getAppContext();
                            if (context != null) {
                                DownloadUtils.initDownloader(context);
                            }
                        }
                    });
                }
            } else {
                // Off the main thread, setup runs synchronously before init returns.
                Context context = getAppContext();
                if (context != null) {
                    DownloadUtils.initDownloader(context);
                }
            }
            initDownloadDefaults();
            // Set only after every step above, so a failure thrown earlier leaves init retryable.
            initialized = true;
        }
    }

    /**
     * Applies a builder's values under the class lock without creating defaults, registering the
     * receiver or starting services.
     */
    static synchronized void reapply(DownloaderBuilder downloaderBuilder) {
        applyBuilder(downloaderBuilder);
    }

    /**
     * Copies each builder value only when it is present (non-null or non-zero), so earlier values
     * survive a partial builder. The exceptions are needAutoRefreshUnSuccessTask, which is always
     * overwritten, and the multi-process flag, which can only be turned on.
     */
    private static void applyBuilder(DownloaderBuilder downloaderBuilder) {
        if (downloaderBuilder != null) {
            // setAppContext ignores the context once one is stored.
            if (downloaderBuilder.getContext() != null) {
                setAppContext(downloaderBuilder.getContext());
            }
            if (downloaderBuilder.getDownloadCache() != null) {
                setDownloadCache(downloaderBuilder.getDownloadCache());
            }
            if (downloaderBuilder.getChunkStrategy() != null) {
                setChunkStrategy(downloaderBuilder.getChunkStrategy());
            }
            if (downloaderBuilder.getKeyHashCalculator() != null) {
                setKeyHashCalculator(downloaderBuilder.getKeyHashCalculator());
            }
             if (downloaderBuilder.getNotificationClickCallback() != null) {
                setDownloadStatusHandler(downloaderBuilder.getNotificationClickCallback());
            }
            // 0 means unset. Negative values reach setMaxDownloadPoolSize, which drops them.
            if (downloaderBuilder.getMaxDownloadPoolSize() != 0) {
                setMaxDownloadPoolSize(downloaderBuilder.getMaxDownloadPoolSize());
            }
            if (downloaderBuilder.getHttpService() != null) {
                setHttpService(downloaderBuilder.getHttpService());
            }
            if (downloaderBuilder.getHeadHttpService() != null) {
                setDownloadHttpClient(downloaderBuilder.getHeadHttpService());
            }
            if (downloaderBuilder.getDownloadInfoProvider() != null) {
                setDownloadInfoProvider(downloaderBuilder.getDownloadInfoProvider());
            }
            if (downloaderBuilder.getCPUThreadExecutor() != null) {
                setCpuExecutor(downloaderBuilder.getCPUThreadExecutor());
            }
            if (downloaderBuilder.getIOThreadExecutor() != null) {
                setIoExecutor(downloaderBuilder.getIOThreadExecutor());
            }
            if (downloaderBuilder.getMixDefaultDownloadExecutor() != null) {
                setDefaultExecutor(downloaderBuilder.getMixDefaultDownloadExecutor());
            }
            if (downloaderBuilder.getMixFrequentDownloadExecutor() != null) {
                setFrequentExecutor(downloaderBuilder.getMixFrequentDownloadExecutor());
            }
            if (downloaderBuilder.getMixApkDownloadExecutor() != null) {
                setApkExecutor(downloaderBuilder.getMixApkDownloadExecutor());
            }
            if (downloaderBuilder.getDBThreadExecutor() != null) {
                setDbExecutor(downloaderBuilder.getDBThreadExecutor());
            }
            if (downloaderBuilder.getChunkThreadExecutor() != null) {
                setChunkExecutor(downloaderBuilder.getChunkThreadExecutor());
            }
            if (downloaderBuilder.getOkHttpDispatcherExecutor() != null) {
                setDispatcherExecutor(downloaderBuilder.getOkHttpDispatcherExecutor());
            }
            // Copied only when the builder has handlers, and only if none were stored before.
            if (!downloaderBuilder.getDownloadCompleteHandlers().isEmpty()) {
                setDownloadCompleteHandlers(downloaderBuilder.getDownloadCompleteHandlers());
            }
            if (downloaderBuilder.getMonitorConfig() != null) {
                monitorConfig = downloaderBuilder.getMonitorConfig();
            }
            // A value of 1024 or less is ignored; for example, 512 keeps the current size (8192 by
            // default).
            if (downloaderBuilder.getWriteBufferSize() > 1024) {
                writeBufferSize = downloaderBuilder.getWriteBufferSize();
            }
            if (downloaderBuilder.getChunkAdjustCalculator() != null) {
                setChunkAdjustCalculator(downloaderBuilder.getChunkAdjustCalculator());
            }
            // A builder with false never clears a multi-process flag already turned on.
            if (downloaderBuilder.isDownloadInMultiProcess()) {
                downloadInMultiProcess = true;
            }
            if (downloaderBuilder.getDownloadExpSwitch() != 0) {
                downloadExpSwitch = downloaderBuilder.getDownloadExpSwitch();
            }
            // setSettingsProvider also reloads the global settings from the new provider.
            if (downloaderBuilder.getDownloadSetting() != null) {
                setSettingsProvider(downloaderBuilder.getDownloadSetting());
            }
            if (downloaderBuilder.getDownloadDns() != null) {
                downloadDns = downloaderBuilder.getDownloadDns();
            }
            // Runs after the service lines above, so a TTNet handler overrides the builder's
            // services. When enabled, its own service and client are used. When disabled, the
            // default OkHttp service and client become the configured ones.
            if (downloaderBuilder.getTTNetHandler() != null) {
                ttNetHandler = downloaderBuilder.getTTNetHandler();
                if (ttNetHandler.isEnabled()) {
                    setHttpService(ttNetHandler.getHttpService());
                    setDownloadHttpClient(ttNetHandler.getHttpClient());
                } else {
                    setHttpService(getHeadHttpService());
                    setDownloadHttpClient(getHeadHttpClient());
                }
            }
            // Unlike the other fields, this one is written on every call, so a later builder
            // resets it to its own value.
            setNeedAutoRefreshUnSuccessTask(downloaderBuilder.needAutoRefreshUnSuccessTask());
            // addMonitorListener skips a listener that is already present.
            if (downloaderBuilder.getDownloadMonitorListener() != null) {
                addMonitorListener(downloaderBuilder.getDownloadMonitorListener());
            }
        }
    }

    /**
     * Called only from init, under the class lock. The receiver object is created once and reused;
     * when the registration throws, the flag stays false and a later call tries again.
     */
    private static void registerDownloadReceiver() {
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadReceiver();
        }
        if (receiverRegistered) return;
        try {
            IntentFilter intentFilter = new IntentFilter();
            String action = decrypt_string.decrypt(new int[]{24723, 242, 253, 247, 225, 252, 250, 247, 189,
                    253, 246, 231, 189, 240, 252, 253, 253, 189, 208, 220, 221, 221, 214, 208, 199, 218, 197,
                    218, 199, 202, 204, 208, 219, 210, 221, 212, 214});
            intentFilter.addAction(action);
            // appContext is used without a null check here, so a missing context fails inside the
            // try and is printed rather than thrown.
            appContext.registerReceiver(downloadReceiver, intentFilter);
            receiverRegistered = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Does nothing unless a receiver is registered and a context exists. Clearing the flag lets
     * registerDownloadReceiver register again.
     */
    static synchronized void unregisterDownloadReceiver() {
        try {
            if (receiverRegistered && downloadReceiver != null && appContext != null) {
                appContext.unregisterReceiver(downloadReceiver);
                receiverRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts DownloadHandleService once per process. The flag is set before the start, so repeated
     * calls return early, and it is cleared on failure so a later call can retry.
     */
    public static void startDownloadService() {
        synchronized (DownloadComponentRegistry.class) {
            if (downloadInMultiProcess) {
                return;
            } else {
                downloadInMultiProcess = true;
            }
            try {
                // getAppContext may be null when this runs before a context is set; the resulting
                // exception is caught below and resets the flag.
                Intent service = new Intent(getAppContext(), DownloadHandleService.class);
                service.setAction(
                        decrypt_string.decrypt(new int[]{52363, 232, 228, 230, 165, 248, 248, 165, 234, 229, 239, 249, 228, 226, 239, 165,
                                239, 228, 252, 229, 231, 228, 234, 239, 238, 249, 165, 234, 232, 255, 226, 228, 229, 165, 198, 222, 199, 223,
                                194, 212, 219, 217, 196, 200, 206, 216, 216, 212, 197, 196, 223, 194, 205, 210}));
                getAppContext().startService(service);

                // In a secondary process, the remote service client is also started so that this
                // process can talk to the service.
                if (!DownloadUtils.isMainProcess()) {
                    DownloadServiceClient.getInstance(true).startService();
                }

            } catch (Throwable e) {
                downloadInMultiProcess = false;
                e.printStackTrace();
            }
        }
    }

    /**
     * Also true when a builder merely requested multi-process, because both paths set the same
     * flag.
     */
    public static synchronized boolean isMultiProcessStarted() {
        return downloadInMultiProcess;
    }

    public static IDownloadHttpService getHttpService() {
        // Without a service of the host's, the default (OkHttp) service serves downloads, as it does
        // when a TTNet handler is switched off.
        return httpService != null ? httpService : getHeadHttpService();
    }

    /**
     * Nulls are ignored, but duplicates are not checked, so the same callback can be added twice.
     */
    public static void addDownloadTaskCallback(final DownloadStatusListener callback) {
        if (callback == null) {
            return;
        }
        synchronized (downloadTaskCallbacks) {
            downloadTaskCallbacks.add(callback);
        }
    }

    /**
     * Returns the live list rather than a copy. The lock covers only the return, so a caller that
     * iterates must synchronize on the list itself.
     */
    public static List<DownloadStatusListener> getDownloadTaskCallbacks() {
        synchronized (downloadTaskCallbacks) {
            return downloadTaskCallbacks;
        }
    }

    /**
     * Null and already-present listeners are ignored, so each listener is held at most once.
     */
    public static void addMonitorListener(MonitorListener monitor) {
        synchronized (downloadMonitorListeners) {
            if (monitor != null && !downloadMonitorListeners.contains(monitor)) {
                downloadMonitorListeners.add(monitor);
            }
        }
    }

    public static void removeMonitorListener(MonitorListener monitor) {
        synchronized (downloadMonitorListeners) {
            if (monitor != null && downloadMonitorListeners.contains(monitor)) {
                downloadMonitorListeners.remove(monitor);
            }
        }
    }

    /**
     * COMPLETE calls onComplete and DESTROY calls onDestroy on each non-null listener; other
     * events call nothing. Listeners run while the list lock is held, so a callback that adds or
     * removes listeners changes the list during iteration.
     */
    public static void notifyMonitorListeners(NotifyEvent notifyEvent) {
        synchronized (downloadMonitorListeners) {
            for (MonitorListener monitor : downloadMonitorListeners) {
                if (monitor != null) {
                    if (notifyEvent == NotifyEvent.COMPLETE) {
                        monitor.onComplete();
                    } else if (notifyEvent == NotifyEvent.DESTROY) {
                        monitor.onDestroy();
                    }
                }
            }
            // After DESTROY the list is emptied, so listeners must be added again to hear later
            // events.
            if (notifyEvent == NotifyEvent.DESTROY) {
                downloadMonitorListeners.clear();
            }
        }
    }

    /**
     * Calls each non-null listener in order while holding the list lock.
     */
    public static void notifyTaskStart(DownloadTask task, int event) {
        synchronized (downloadTaskListeners) {
            for (TaskStatusReceiver listener : downloadTaskListeners) {
                if (listener != null) {
                    listener.onTaskStart(task, event);
                }
            }
        }
    }

    public static void notifyTaskEnd(DownloadTask task, int event) {
        synchronized (downloadTaskListeners) {
            for (TaskStatusReceiver listener : downloadTaskListeners) {
                if (listener != null) {
                    listener.onTaskEnd(task, event);
                }
            }
        }
    }

    public static NetworkClient getDownloadHttpClient() {
        return downloadHttpClient;
    }

    public static DownloadInfoProvider getDownloadInfoProvider() {
        return downloadInfoProvider;
    }

    /**
     * A plain download with no extra header, no reporting and service type 0, which tries the
     * configured service first and the default second.
     */
    public static HttpConnection executeDownload(boolean retry,
                                                 final int retryCount,
                                                 String url,
                                                 List<HttpHeader> httpHeaders) throws Exception {

        return executeDownloadWithRetry(retry, retryCount, url, null, httpHeaders, 0, false, null);
    }

    /**
     * Chooses the order of services, then asks each in turn for a connection. The first non-null
     * connection is returned. Otherwise the last exception is rethrown, or null is returned if
     * every service answered null.
     */
    public static HttpConnection executeDownloadWithRetry(boolean retry,
                                                          int retryCount,
                                                          String url,
                                                          String headerValue,
                                                          List<HttpHeader> headers,
                                                          int serviceType,
                                                          boolean needReport,
                                                          DownloadInfo downloadInfo) throws Exception {
        // A header value forces type 1, which tries only the default service. Otherwise a
        // non-retry call forces type 2, the configured service alone. A retry keeps the caller's
        // type; for example, a retry with type 0 tries the configured service, then the default.
        if (!TextUtils.isEmpty(headerValue)) {
            // A fresh list is made only when the caller passed null; otherwise the header is
            // appended to the caller's own list.
            if (headers == null) {
                headers = new ArrayList<>();
            }
            headers.add(new HttpHeader(decrypt_string.decrypt(new int[]{16973, 62, 62, 18, 41, 18,
                    63, 40, 60, 56, 40, 62, 57, 18, 37, 34, 62, 57, 18, 36, 61, 18, 124, 124, 121}), headerValue));
            serviceType = 1;
        } else if (!retry) {
            serviceType = 2;
        }
        int[] httpServiceOrder = getHttpServiceOrder(serviceType);
        Exception e = null;
        for (int type : httpServiceOrder) {
            try {
                HttpConnection downloadConn = doDownloadWithConnection(retryCount, url, headerValue, headers, type, needReport, downloadInfo);
                if (downloadConn != null) {
                    return downloadConn;
                }
            } catch (Exception e1) {
                e = e1;
                // For an expired-redownload task whose error qualifies, and whose header list has
                // no items, the error is rethrown at once instead of moving on to the next
                // service.
                if (downloadInfo != null && downloadInfo.isExpiredRedownload() && DownloadUtils.isExpiredRedownloadable(e1)) {
                    if (DownloadUtils.hasNoListItems(headers)) {
                        DownloadLogger.debugDefault(decrypt_string.decrypt(new int[]{22651, 31, 24, 26, 24, 19, 65, 65, 19, 15, 15, 11, 91, 30, 3, 24, 30, 11, 15, 18, 20, 21, 91, 72, 75, 79, 87, 91, 15, 19, 9, 20, 12, 91, 30, 3, 24, 30, 11, 18, 15, 20, 21, 87, 91, 21, 20, 15, 91, 9, 30, 15, 9, 2, 91}) + e1);
                        throw e1;
                    }
                }
            }
        }
        // Only the last failure survives; errors from earlier services are dropped.
        if (e != null) {
            throw e;
        }
        return null;
    }

    /**
     * Type 1 uses getHttpService, which is the configured service or the default one; any other
     * type uses the default service. The call's duration is reported only when needReport is set.
     */
    private static HttpConnection doDownloadWithConnection(int retryCount,
                                                           String url,
                                                           String headerValue,
                                                           List<HttpHeader> headers,
                                                           int serviceType,
                                                           boolean needReport,
                                                           DownloadInfo downloadInfo) throws BaseException, IOException {
        long currentTimeMillis = 0;
        IDownloadHttpService downloadHttpService;
        if (serviceType == 1) {
            downloadHttpService = getHttpService();
        } else {
            downloadHttpService = getHeadHttpService();
        }
        if (downloadHttpService == null) {
            // Error 1022 wraps an IOException whose message ends with the service type.
            throw new BaseException(1022, new IOException(decrypt_string.decrypt(new int[]{9278, 86, 74, 74, 78, 109, 91, 76, 72, 87, 93,
                    91, 30, 80, 81, 74, 30, 91, 70, 87, 77, 74, 18, 30, 80, 91, 74, 114, 87, 92, 30, 3, 30}) + serviceType));
        }
        HttpConnection downloadWithConnection = null;
        IOException iOException = null;
        boolean completed = false;
        try {
            if (needReport) {
                // The start time is taken only when reporting, so the elapsed value is meaningful
                // only in that case.
                currentTimeMillis = System.currentTimeMillis();
            }
            downloadWithConnection = downloadHttpService.downloadWithConnection(retryCount, url, headers);
            completed = true;
            return downloadWithConnection;
        } catch (IOException e2) {
            iOException = e2;
            throw iOException;
        } finally {
            // The completed flag separates success from failure. A non-IO exception leaves
            // completed false and iOException null, so it is reported as a failure with no
            // exception attached.
            if (needReport) {
                if (completed) {
                    DownloadMonitorUtils.reportNetworkError(downloadWithConnection, url, headerValue, System.currentTimeMillis() - currentTimeMillis, decrypt_string.decrypt(new int[]{49963, 76, 78, 95}), serviceType, null, downloadInfo);
                } else {
                    DownloadMonitorUtils.reportNetworkError(null, url, headerValue, System.currentTimeMillis() - currentTimeMillis, decrypt_string.decrypt(new int[]{32664, 255, 253, 236}), serviceType, iOException, downloadInfo);
                }
            }
        }
    }

    /**
     * A HEAD request with type 0, so the configured client is tried first and the default one
     * second, with no reporting.
     */
    public static HttpResponseCode executeHttpRequest(String url,
                                                      List<HttpHeader> headers) throws Exception {

        return executeHttpRequestWithRetry(url, headers, 0, false, null);
    }

    /**
     * Tries each client in order and returns the first non-null response. Unlike the download
     * path, it never stops early, and it rethrows only the last exception once all have failed.
     */
    public static HttpResponseCode executeHttpRequestWithRetry(String url,
                                                               List<HttpHeader> headers,
                                                               int serviceType,
                                                               boolean needReport,
                                                               DownloadInfo downloadInfo) throws Exception {
        int[] httpServiceOrder = getHttpServiceOrder(serviceType);
        Exception e = null;
        for (int type : httpServiceOrder) {
            try {
                HttpResponseCode downloadResponse = doHttpRequest(url, headers, type, needReport, downloadInfo);
                if (downloadResponse != null) {
                    return downloadResponse;
                }
            } catch (Exception e1) {
                e = e1;
            }
        }
        if (e != null) {
            throw e;
        }
        return null;
    }

    /**
     * Type 1 uses the configured client, which may be absent; any other type uses the default
     * OkHttpNetworkClient, which always exists. Timing and reporting follow the download path.
     */
    private static HttpResponseCode doHttpRequest(String url,
                                                  List<HttpHeader> header,
                                                  int httpClientType,
                                                  boolean isReport,
                                                  DownloadInfo info) throws BaseException, IOException {
        long startTime = 0;
        NetworkClient httpClient;
        if (httpClientType == 1) {
            httpClient = getDownloadHttpClient();
        } else {
            httpClient = getHeadHttpClient();
        }

        if (httpClient == null) {
            String msg = decrypt_string.decrypt(new int[]{48246, 30, 2, 2, 6, 37, 19, 4, 0, 31, 21, 19, 86, 24, 25, 2, 86, 19, 14, 31, 5, 2, 90,
                    86, 24, 19, 2, 58, 31, 20, 86, 75, 86});
            // Error 1022 carries the client type, for example a message ending in 1 when no
            // configured client was set.
            throw new BaseException(1022, new IOException(msg + httpClientType));
        }

        HttpResponseCode executRet = null;
        IOException iOException = null;
        boolean completed = false;
        try {
            if (isReport) {
                startTime = System.currentTimeMillis();
            }
            executRet = httpClient.head(url, header);
            completed = true;
            return executRet;
        } catch (IOException e2) {
            iOException = e2;
            throw iOException;
        } finally {
            if (isReport) {
                if (completed) {
                    DownloadMonitorUtils.reportNetworkError(executRet, url, null, System.currentTimeMillis() - startTime,
                            decrypt_string.decrypt(new int[]{7820, 228, 233, 237, 232}), httpClientType, null, info);
                } else {
                    DownloadMonitorUtils.reportNetworkError(null, url, null, System.currentTimeMillis() - startTime,
                            decrypt_string.decrypt(new int[]{59676, 116, 121, 125, 120}), httpClientType, iOException, info);
                }
            }
        }
    }

    // Order in which the services are tried: 1 picks the configured service, 0 the default one.
    private static int[] getHttpServiceOrder(int retryType) {
        // Type 2 tries only the configured service, type 3 tries the default then the configured
        // one, and any other value, including 0, tries the configured then the default.
        switch (retryType) {
            case 1:
                return new int[]{0};
            case 2:
                return new int[]{1};
            case 3:
                return new int[]{0, 1};
        }
        return new int[]{1, 0};
    }

    /**
     * Double-checked locking: the volatile field makes the instance created under the lock visible
     * to threads that skip the lock.
     */
    public static IDownloadHttpService getHeadHttpService() {
        if (headHttpService == null) {
            synchronized (DownloadComponentRegistry.class) {
                if (headHttpService == null) {
                    headHttpService = new OkHttpDownloadService();
                }
            }
        }
        return headHttpService;
    }

    /**
     * Same lazy pattern as getHeadHttpService; this is the fallback HEAD client for every type
     * other than 1.
     */
    public static NetworkClient getHeadHttpClient() {
        if (httpClient == null) {
            synchronized (DownloadComponentRegistry.class) {
                if (httpClient == null) {
                    httpClient = new OkHttpNetworkClient();
                }
            }
        }
        return httpClient;
    }

    /**
     * A null handler is ignored. When the cache is the default DownloadDataProxy, it is also asked
     * to schedule its delayed check once a handler exists.
     */
    public static synchronized void setDownloadStatusHandler(DownloadStatusListener handler) {
        if (handler != null) {
            downloadStatusHandler = handler;

            if (downloadCache instanceof DownloadDataProxy) {
                ((DownloadDataProxy) downloadCache).scheduleDelayedCheck();
            }
        }
    }

     /**
      * Like the other executor setters below, this ignores null, so a configured executor can be
      * replaced but not cleared back to the lazy default.
      */
     private static void setDefaultExecutor(final ExecutorService executor) {
        if (executor != null) {
            defaultExecutor = executor;
        }
    }

     private static void setIoExecutor(ExecutorService executor) {
        if (executor != null) {
            ioExecutor = executor;
        }
    }

     private static void setCpuExecutor(ExecutorService executor) {
        if (executor != null) {
            cpuExecutor = executor;
        }
    }

     private static void setFrequentExecutor(final ExecutorService executor) {
        if (executor != null) {
            frequentExecutor = executor;
        }
    }

    private static void setApkExecutor(ExecutorService executor) {
        if (executor != null) {
            apkExecutor = executor;
        }
    }

     private static void setDbExecutor(ExecutorService executor) {
        if (executor != null) {
            dbExecutor = executor;
        }
    }

     /**
      * Public, so it can replace a pool that getChunkExecutor already created. Tasks already
      * submitted stay on the old pool.
      */
     public static void setChunkExecutor(ExecutorService executor) {
        if (executor != null) {
            chunkExecutor = executor;
        }
    }

     /**
      * Read only by createOkHttpClientBuilder, so it must be set before the first getOkHttpClient
      * call to reach the shared client.
      */
     public static void setDispatcherExecutor(ExecutorService executor) {
        if (executor != null) {
            dispatcherExecutor = executor;
        }
    }

     /**
      * Only the first non-empty list is kept; once handlers are stored, later lists are ignored.
      */
     private static void setDownloadCompleteHandlers(List<DownloadCompleteHandler> downloadCompleteHandlers2) {
        if (downloadCompleteHandlers.isEmpty()) {
            synchronized (downloadCompleteHandlers) {
                downloadCompleteHandlers.addAll(downloadCompleteHandlers2);
            }
        }
    }

    /**
     * Changes only the fallback used when the setting is missing.
     */
    public static void setTtNetSwitch(boolean ttNetSwitch2) {
        ttNetSwitch = ttNetSwitch2;
    }

    public static boolean isTtNetEnabled() {
        // True when the setting's value is above 0. When the setting is absent, the switch
        // supplies 1 or 0; for example, switch true and setting missing gives 1, so true, while a
        // stored 0 gives false whatever the switch says.
        return DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{43399, 244, 240, 238, 243, 228, 239, 216, 233, 232, 243, 216, 230, 242, 243, 232, 216, 229, 232, 232, 243, 216,
                        244, 226, 245, 241, 238, 228, 226}), ttNetSwitch ? 1 : 0) > 0;
    }

    public static synchronized TaskConfig getMonitorConfig() {
        return monitorConfig;
    }

    public static void postToCpuPool(Runnable runnable) {
        postToCpuPoolMaybeSync(runnable, false);
    }

    public static void postToIoPool(Runnable runnable) {
        postToIoPoolMaybeSync(runnable, false);
    }

    /**
     * A sync request runs inline only off the main thread. On the main thread, the task always
     * goes to the pool, so the main thread is never blocked. Null tasks are dropped.
     */
    public static void postToCpuPoolMaybeSync(Runnable runnable, boolean sync) {
        if (runnable == null) {
            return;
        }
        if (sync && !DownloadUtils.isMainThread()) {
            runnable.run();
        } else {
            getCpuExecutor().execute(runnable);
        }
    }

    public static void postToIoPoolMaybeSync(Runnable runnable, boolean sync) {
        if (runnable == null) {
            return;
        }
        if (sync && !DownloadUtils.isMainThread()) {
            runnable.run();
        } else {
            getIoExecutor().execute(runnable);
        }
    }

    /**
     * Unlike the other post methods, this runs inline on any non-main thread and uses the DB pool
     * only from the main thread.
     */
    public static void postToDbPool(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (!DownloadUtils.isMainThread()) {
            runnable.run();
        } else {
            getDbExecutor().execute(runnable);
        }
    }

    /**
     * Returns null for a null task. Otherwise the task runs on the single scheduler thread, so
     * long tasks delay those scheduled after them.
     */
    public static Future scheduleDelayed(Runnable runnable, long delay, TimeUnit timeUnit) {
        if (runnable == null) {
            return null;
        }
        return getScheduledExecutor().schedule(runnable, delay, timeUnit);
    }

    /**
     * A fixed pool of cpuThreadCount threads with an unbounded queue, so submissions never block
     * or get rejected for capacity. Core timeout lets idle threads exit after 15 seconds.
     */
    public static ExecutorService getCpuExecutor() {
        if (cpuExecutor == null) {
            synchronized (DownloadComponentRegistry.class) {
                if (cpuExecutor == null) {
                    ThreadPoolExecutor threadPoolExecutor = new BoundedThreadPool(cpuThreadCount, cpuThreadCount, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(decrypt_string.decrypt(new int[]{11538, 86, 125, 101, 124, 126, 125, 115, 118, 70, 122, 96, 119, 115, 118, 66, 125, 125, 126, 63, 113, 98, 103, 63, 116, 123, 106, 119, 118}), true));
                    try {
                        // Even if enabling core timeout fails, the pool is still stored and used.
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    cpuExecutor = threadPoolExecutor;
                }
            }
        }
        return cpuExecutor;
    }

    public static ExecutorService getIoExecutor() {
        // Without a configured IO executor, IO work shares the CPU pool.
        return ioExecutor != null ? ioExecutor : getCpuExecutor();
    }

    public static ExecutorService getFrequentExecutor() {
        // Without its own executor, frequent downloads share the default pool.
        return frequentExecutor != null ? frequentExecutor : getDefaultExecutor();
    }

    public static ExecutorService getApkExecutor() {
        // Without its own executor, APK downloads share the default pool.
        return apkExecutor != null ? apkExecutor : getDefaultExecutor();
    }

    public static ExecutorService getDefaultExecutor() {
        if (defaultExecutor == null) {
            synchronized (DownloadComponentRegistry.class) {
                if (defaultExecutor == null) {
                    // Sized like the IO pool (cpu cores + 1), with the same unbounded queue and
                    // 15-second idle timeout.
                    ThreadPoolExecutor threadPoolExecutor = new BoundedThreadPool(ioThreadCount, ioThreadCount, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(decrypt_string.decrypt(new int[]{6934, 82, 121, 97, 120, 122, 121, 119, 114, 66, 126, 100, 115, 119, 114, 70, 121, 121, 122, 59, 123, 127, 110, 59, 112, 127, 110, 115, 114}), true));
                    try {
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    defaultExecutor = threadPoolExecutor;
                }
            }
        }
        return defaultExecutor;

    }

    public static ExecutorService getChunkExecutor() {
        if (chunkExecutor == null) {
            synchronized (DownloadComponentRegistry.class) {
                if (chunkExecutor == null) {
                    // Uses the larger chunk size, for example 17 threads on 8 cores, because
                    // chunks of one download run in parallel.
                    ThreadPoolExecutor threadPoolExecutor = new BoundedThreadPool(chunkThreadCount, chunkThreadCount, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(decrypt_string.decrypt(new int[]{12032, 68, 111, 119, 110, 108, 111, 97, 100, 84, 104, 114, 101, 97, 100, 80, 111, 111, 108, 45, 99, 104, 117, 110, 107, 45, 102, 105, 120, 101, 100}), true));
                    try {
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    chunkExecutor = threadPoolExecutor;
                }
            }
        }
        return chunkExecutor;

    }

    public static ExecutorService getDbExecutor() {
        if (dbExecutor == null) {
            synchronized (DownloadComponentRegistry.class) {
                if (dbExecutor == null) {
                    // Same shape as the CPU pool. postToDbPool uses it only for work posted from
                    // the main thread.
                    ThreadPoolExecutor threadPoolExecutor = new BoundedThreadPool(dbThreadCount, dbThreadCount, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(decrypt_string.decrypt(new int[]{28353, 133, 174, 182, 175, 173, 174, 160, 165, 149, 169, 179, 164, 160, 165, 145, 174, 174, 173, 236, 165, 163, 236, 167, 168, 185, 164, 165}), true));
                    try {
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    dbExecutor = threadPoolExecutor;
                }
            }
        }
        return dbExecutor;
    }

    /**
     * Built once. Later calls return the same client even if the dispatcher executor changes
     * afterwards.
     */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (DownloadComponentRegistry.class) {
                if (okHttpClient == null) {
                    okHttpClient = createOkHttpClientBuilder().build();
                }
            }
        }
        return okHttpClient;
    }

    public static ScheduledExecutorService getScheduledExecutor() {
        if (scheduledExecutor == null) {
            synchronized (DownloadComponentRegistry.class) {
                if (scheduledExecutor == null) {
                    // One thread, so scheduled tasks never run concurrently with each other.
                    scheduledExecutor = new ScheduledThreadPool(1,
                            new NamedThreadFactory(decrypt_string.decrypt(new int[]{43806, 90, 113, 105, 112, 114, 113, 127, 122, 74, 118, 108, 123, 127, 122, 78, 113, 113, 114, 51, 77, 125, 118, 123, 122, 107, 114, 123}), true));
                }
            }
        }
        return scheduledExecutor;
    }

    /**
     * Applies 30-second connect, read and write timeouts, retries failed connections, follows
     * redirects and allows only HTTP/1.1. It returns the builder so callers can add settings
     * before building.
     */
    public static OkHttpClient.Builder createOkHttpClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .followRedirects(true)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1));
        // Without a configured executor, OkHttp's own default dispatcher is kept.
        if (dispatcherExecutor != null) {
            builder.dispatcher(new Dispatcher(dispatcherExecutor));
        }
        return builder;
    }

    public static DnsResolver getDownloadDns() {
        return downloadDns;
    }

    /**
     * Created once and delegates each lookup to OkHttp's system resolver, which uses the
     * platform's DNS.
     */
    public static DnsResolver getSystemDns() {
        if (systemDns == null) {
            synchronized (DownloadComponentRegistry.class) {
                if (systemDns == null) {
                    systemDns = new DnsResolver() {
                        @Override
                        public List<InetAddress> lookup(String host) throws UnknownHostException {
                            return Dns.SYSTEM.lookup(host);
                        }
                    };
                }
            }
        }
        return systemDns;
    }

    public static synchronized DownloadStatusListener getDownloadStatusHandler() {
        return downloadStatusHandler;
    }

    /**
     * A null argument keeps the current service, but the flag is recomputed anyway, so it reports
     * whatever service was set earlier.
     */
    public static void setHttpService(IDownloadHttpService httpService2) {
        if (httpService2 != null) {
            httpService = httpService2;
        }
        hasHttpService = httpService != null;
    }

    /**
     * A null argument keeps the current client.
     */
    public static void setDownloadHttpClient(NetworkClient client) {
        if (client != null) {
            downloadHttpClient = client;
        }
    }

    /**
     * Lazily creates the default DownloadDataProxy when neither init nor a builder has set one.
     */
    public static DownloadDao getDownloadCache() {
        if (downloadCache == null) {
            synchronized (DownloadComponentRegistry.class) {
                if (downloadCache == null) {
                    downloadCache = new DownloadDataProxy();
                }
            }
        }
        return downloadCache;
    }

    private static void setDownloadCache(DownloadDao downloadCache2) {
        if (downloadCache2 != null) {
            downloadCache = downloadCache2;
        }
    }

    /**
     * Lazily creates DownloadServiceImpl when neither init nor a builder has set a handler.
     */
    public static DownloadServiceHandler getDownloadServiceHandler() {
        if (downloadServiceHandler == null) {
            synchronized (DownloadComponentRegistry.class) {
                if (downloadServiceHandler == null) {
                    downloadServiceHandler = new DownloadServiceImpl();
                }
            }
        }
        return downloadServiceHandler;
    }

    /**
     * When nothing is cached, this reads the handler from the download provider, or makes a
     * RemoteDownloadProxy when there is none.
     */
    public static DownloadServiceHandler getIndependentServiceHandler() {
        if (independentServiceHandler == null) {
            synchronized (DownloadComponentRegistry.class) {
                if (independentServiceHandler == null) {
                    // without a host provider the independent process is served by RemoteDownloadProxy
                    independentServiceHandler = downloadProvider != null ? downloadProvider.getChunkCalculator() : null;
                    if (independentServiceHandler == null) {
                        independentServiceHandler = new RemoteDownloadProxy();
                    }
                }
            }
        }
        return independentServiceHandler;
    }

    public static List<DownloadCompleteHandler> getDownloadCompleteHandlerList() {
        // Returns the live list, not a copy.
        return downloadCompleteHandlers;
    }

    /**
     * Falls back to UrlHashProvider, so getTaskIdForUrl always has a calculator.
     */
    public static KeyHashCalculator getKeyHashCalculator() {
        if (keyHashCalculator == null) {
            synchronized (DownloadComponentRegistry.class) {
                if (keyHashCalculator == null) {
                    keyHashCalculator = new UrlHashProvider();
                }
            }
        }
        return keyHashCalculator;
    }

    public static AbsDownloadTaskManager getDownloadTaskManager() {
        if (downloadTaskManager == null) {
            synchronized (DownloadComponentRegistry.class) {
                if (downloadTaskManager == null) {
                    downloadTaskManager = new DownloadTaskManager();
                }
            }
        }
        return downloadTaskManager;
    }

    private static void setKeyHashCalculator(KeyHashCalculator calculator) {
        if (calculator != null) {
            keyHashCalculator = calculator;
        }
    }

    /**
     * Zero and negative sizes are ignored; init later clamps the stored value to at most
     * cpuThreadCount.
     */
    private static void setMaxDownloadPoolSize(int maxPoolSize) {
        if (maxPoolSize > 0) {
            maxDownloadPoolSize = maxPoolSize;
        }
    }

    private static void setDownloadInfoProvider(DownloadInfoProvider downloadInfoProvider2) {
        if (downloadInfoProvider2 != null) {
            downloadInfoProvider = downloadInfoProvider2;
        }
    }

    public static int getDownloadExpSwitch() {
        return downloadExpSwitch;
    }

    public static JSONObject getSettingsJson() {
        // getJson is asked twice; the second answer is the one returned.
        if (jsonSettings != null && jsonSettings.getJson() != null) {
            return jsonSettings.getJson();
        }

        return Constants.DEFAULT_SETTINGS;
    }

    /**
     * Fills the tag only when it is empty, so a tag set beforehand is kept. TAG_UPPER is always
     * derived from TAG.
     */
    public static void initDownloadDefaults() {

        if (TextUtils.isEmpty(Constants.TAG)) {
            Constants.TAG = decrypt_string.decrypt(new int[]{41655, 216, 199, 199, 216});
            Constants.TAG_UPPER = Constants.TAG.toUpperCase();
        }
    }

    public static void setSettingsProvider(JsonSettingsProvider provider) {
        // Null is accepted here and makes getSettingsJson fall back to the defaults. The global
        // settings are reloaded so they read from the new provider.
        jsonSettings = provider;
        DownloadSettings.loadGlobalSettings();
    }

    private static void setNeedAutoRefreshUnSuccessTask(boolean need) {
        needAutoRefreshUnSuccessTask = need;
    }

    public static boolean needAutoRefreshUnSuccessTask() {
        return needAutoRefreshUnSuccessTask;
    }

    /**
     * Reads under the class lock, which init and reapply also hold while writing the value.
     */
    public static synchronized int getWriteBufferSize() {
        return writeBufferSize;
    }

    public static ChunkStrategy getChunkStrategy() {
        // Falls back to DefaultChunkStrategy when no builder supplied a strategy.
        if (chunkStrategy == null) {
            synchronized (DownloadComponentRegistry.class) {
                if (chunkStrategy == null) {
                    chunkStrategy = new DefaultChunkStrategy();
                }
            }
        }
        return chunkStrategy;
    }

    private static void setChunkStrategy(ChunkStrategy strategy) {
        if (strategy != null) {
            chunkStrategy = strategy;
        }
    }

    public static void setNotificationClickCallback(NotificationClickCallback callback) {
        // A null callback is ignored, so a stored callback cannot be cleared.
        if (callback != null) {
            notificationClickCallback = callback;
        }
    }

    public static NotificationClickCallback getNotificationClickCallback() {
        return notificationClickCallback;
    }

    public static ChunkAdjustCalculator getChunkAdjustCalculator() {
        // Falls back to DefaultChunkAdjustCalculator.
        if (chunkAdjustCalculator == null) {
            synchronized (DownloadComponentRegistry.class) {
                if (chunkAdjustCalculator == null) {
                    chunkAdjustCalculator = new DefaultChunkAdjustCalculator();
                }
            }
        }
        return chunkAdjustCalculator;
    }

    private static void setChunkAdjustCalculator(ChunkAdjustCalculator calculator) {
        if (calculator != null) {
            chunkAdjustCalculator = calculator;
        }
    }

    public static RetryDelayCalculator getRetryDelayCalculator() {
        // Falls back to DefaultRetryDelayCalculator. No builder path sets another one.
        if (retryDelayCalculator == null) {
            synchronized (DownloadComponentRegistry.class) {
                if (retryDelayCalculator == null) {
                    retryDelayCalculator = new DefaultRetryDelayCalculator();
                }
            }
        }
        return retryDelayCalculator;
    }

    public static TTNetHandler getTtNetHandler() {
        // Falls back to TTNetHandler.Impl when no builder supplied a handler.
        if (ttNetHandler == null) {
            synchronized (DownloadComponentRegistry.class) {
                if (ttNetHandler == null) {
                    ttNetHandler = new TTNetHandler.Impl();
                }
            }
        }
        return ttNetHandler;
    }

    public static synchronized Context getAppContext() {
        return appContext;
    }

    public static synchronized void setAppContext(Context appContext2) {
        // Only the first non-null context is kept. Its application context is stored, so an
        // activity passed in is not held, and foreground tracking starts once with it.
        if (appContext2 != null && appContext == null) {
            appContext = appContext2.getApplicationContext();
            ForegroundTracker.getInstance().init(appContext);
        }
    }

    /**
     * A null info gives id 0. The task key is preferred, an empty key falls back to the URL, and
     * the id comes from the key hash calculator with the save path.
     */
    public static int getTaskId(DownloadInfo info) {
        if (info == null) {
            return 0;
        }
        // Falls back to the URL when the task key is empty; for example, an info with key "" and
        // URL u is hashed as (u, save path).
        String key = info.getTaskKey();
        if (TextUtils.isEmpty(key)) {
            key = info.getUrl();
        }

        String url = key;
        return getTaskIdForUrl(url, info.getSavePath());
    }

    /**
     * Returns 0 only if the calculator is null, which the lazy getter prevents.
     */
    public static int getTaskIdForUrl(String url, String savePath) {
        KeyHashCalculator handler = getKeyHashCalculator();
        // The hash of the (url, save path) pair identifies the task.
        return handler == null ? 0 : handler.computeKeyHash(url, savePath);
    }

    /**
     * Reflects only setHttpService calls; the default OkHttp service does not count.
     */
    public static synchronized boolean hasHttpService() {
        return hasHttpService;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static DownloadMonitorCallback getMonitorListener() {
        // Creates, on first use, a callback whose two event methods do nothing, so callers get a
        // non-null object. This method is not synchronized.
        if (monitorCallback == null) {
            monitorCallback = new DownloadMonitorCallback() {
                @Override
                public void onEventSucceeded(int eventType, String eventName, JSONObject extra) {

                }

                @Override
                public void onEventFailed(int eventType, String eventName, JSONObject extra) {

                }
            };
        }
        return monitorCallback;
    }

    public static ReserveWifiStatusListener getAppStatusCallback() {
        return appStatusCallback;
    }

    public static void setAppStatusCallback(ReserveWifiStatusListener listener) {
    }

    public static void setMonitorCallback(DownloadMonitorCallback callback) {
        // Null is accepted; getMonitorListener then creates a no-op callback on its next call.
        monitorCallback = callback;
    }

    /**
     * Supplied by the host through setDownloadProvider. getIndependentServiceHandler reads its handler
     * when nothing else has set one.
     */
    public interface DownloadProvider {
        /**
         * Registers a completion callback with the host and returns the handle the host gives
         * back.
         */
        DownloadCallbackHandle registerCallback(Callback callback);

        /**
         * The returned handler becomes independentServiceHandler when nothing else has set it.
         */
        DownloadServiceHandler getChunkCalculator();

        /**
         * Called by the host when its work completes.
         */
        public interface Callback {
            void onComplete();
        }

        DownloadNotifier getDownloadNotifier();
    }

    public static DownloadProvider getDownloadProvider() {
        return downloadProvider;
    }

    /**
     * Logs the new provider, then stores it. Because the independent handler is cached, a provider
     * set after that handler was created does not change it.
     */
    public static void setDownloadProvider(DownloadProvider downloadProvider2) {
        DownloadLogger.verbose(decrypt_string.decrypt(new int[]{1161, 254, 227, 237}), decrypt_string.decrypt(new int[]{61426, 129, 151, 134, 187, 156, 150, 151, 130, 151, 156, 150, 151, 156, 134, 161, 151, 128, 132, 155, 145, 151, 177, 128, 151, 147,
                        134, 157, 128, 200, 200, 145, 128, 151, 147, 134, 157, 128, 207}) + downloadProvider2);
        downloadProvider = downloadProvider2;
    }

    public static boolean hasDownloadProvider() {
        // Logs whether a provider is present and returns the same test.
        DownloadLogger.verbose(decrypt_string.decrypt(new int[]{3997, 234, 247, 249}), decrypt_string.decrypt(new int[]{26327, 164, 162, 167, 167, 184, 165, 163, 154, 162, 187, 163, 190, 135, 165, 184, 180, 237, 237, 234}) + (downloadProvider != null));
        return downloadProvider != null;
    }

    /**
     * The monitor's events (DownloadMonitorUtils' sendEvent) go to the forwarder, which sends them as ad events;
     * the install result (DownloadInstallHelper's monitorEvent) goes to its other sender, dispatchEvent.
     */
    public static void registerEventForwarder(final DownloadEventForwarder forwarder) {
        // Replaces any monitor callback that was set before, including one set through
        // setMonitorCallback.
        setMonitorCallback(new DownloadMonitorCallback() {
            @Override
            public void sendEvent(int downloadId, String eventName, JSONObject extra) {
                forwarder.handleEvent(downloadId, eventName, extra);
            }

            @Override
            public Object monitorEvent(int downloadId, String eventName, JSONObject extra) {
                // The forwarder's result is not used, and this method always returns null.
                forwarder.dispatchEvent(downloadId, eventName, extra);
                return null;
            }
        });
    }

    public static void setDownloadStage(int arg0) {
    }
}
