package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import com.ss.android.downloadlib.event.DownloadFileHandler;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.JsonSettingsProvider;
import com.ss.android.socialbase.downloader.depend.MonitorListener;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.monitor.DownloadInfoProvider;
import com.ss.android.socialbase.downloader.network.DnsResolver;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;
import com.ss.android.socialbase.downloader.network.NetworkClient;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class DownloaderBuilder {
    private DownloadStatusListener notificationClickCallback;
    private Context context;
    private DownloadDao downloadCache;
    private ChunkStrategy chunkStrategy;
    private KeyHashCalculator keyHashCalculator;
    private int maxDownloadPoolSize;
    private IDownloadHttpService httpService;
    private NetworkClient headHttpService;
    private DownloadInfoProvider downloadInfoProvider;
    private ExecutorService cPUThreadExecutor;
    private ExecutorService iOThreadExecutor;
    private ExecutorService mixDefaultDownloadExecutor;
    private ExecutorService mixFrequentDownloadExecutor;
    private ExecutorService mixApkDownloadExecutor;
    private ExecutorService dBThreadExecutor;
    private ExecutorService chunkThreadExecutor;
    private ExecutorService okHttpDispatcherExecutor;
    private List<DownloadCompleteHandler> downloadCompleteHandlers = new java.util.ArrayList<>();
    private TaskConfig monitorConfig;
    private int writeBufferSize;
    private ChunkAdjustCalculator chunkAdjustCalculator;
    private boolean downloadInMultiProcess;
    private int downloadExpSwitch;
    private JsonSettingsProvider downloadSetting;
    private DnsResolver downloadDns;
    private TTNetHandler tTNetHandler;
    private MonitorListener downloadMonitorListener;

    public DownloaderBuilder(Context context) {
        this.context = context;
    }

    public DownloaderBuilder() {
    }

    public DownloadStatusListener getNotificationClickCallback() {
        return notificationClickCallback;
    }

    public Object notificationClickCallback(NotificationClickCallback arg0) {
        return null;
    }

    public DownloaderBuilder addDownloadCompleteHandler(DownloadFileHandler arg0) {
        downloadCompleteHandlers.add(arg0);
        return this;
    }

    public Context getContext() {
        return context;
    }

    public DownloadDao getDownloadCache() {
        return downloadCache;
    }

    public ChunkStrategy getChunkStrategy() {
        return chunkStrategy;
    }

    public KeyHashCalculator getKeyHashCalculator() {
        return keyHashCalculator;
    }

    public int getMaxDownloadPoolSize() {
        return maxDownloadPoolSize;
    }

    public IDownloadHttpService getHttpService() {
        return httpService;
    }

    public NetworkClient getHeadHttpService() {
        return headHttpService;
    }

    public DownloadInfoProvider getDownloadInfoProvider() {
        return downloadInfoProvider;
    }

    public ExecutorService getCPUThreadExecutor() {
        return cPUThreadExecutor;
    }

    public ExecutorService getIOThreadExecutor() {
        return iOThreadExecutor;
    }

    public ExecutorService getMixDefaultDownloadExecutor() {
        return mixDefaultDownloadExecutor;
    }

    public ExecutorService getMixFrequentDownloadExecutor() {
        return mixFrequentDownloadExecutor;
    }

    public ExecutorService getMixApkDownloadExecutor() {
        return mixApkDownloadExecutor;
    }

    public ExecutorService getDBThreadExecutor() {
        return dBThreadExecutor;
    }

    public ExecutorService getChunkThreadExecutor() {
        return chunkThreadExecutor;
    }

    public ExecutorService getOkHttpDispatcherExecutor() {
        return okHttpDispatcherExecutor;
    }

    public List<DownloadCompleteHandler> getDownloadCompleteHandlers() {
        return downloadCompleteHandlers;
    }

    public TaskConfig getMonitorConfig() {
        return monitorConfig;
    }

    public int getWriteBufferSize() {
        return writeBufferSize;
    }

    public ChunkAdjustCalculator getChunkAdjustCalculator() {
        return chunkAdjustCalculator;
    }

    public boolean isDownloadInMultiProcess() {
        return downloadInMultiProcess;
    }

    public int getDownloadExpSwitch() {
        return downloadExpSwitch;
    }

    public JsonSettingsProvider getDownloadSetting() {
        return downloadSetting;
    }

    public DnsResolver getDownloadDns() {
        return downloadDns;
    }

    public TTNetHandler getTTNetHandler() {
        return tTNetHandler;
    }

    /** No caller sets it: the registry's own default (true), which applyBuilder copies over it. */
    public boolean needAutoRefreshUnSuccessTask() {
        return true;
    }

    public MonitorListener getDownloadMonitorListener() {
        return downloadMonitorListener;
    }
}
