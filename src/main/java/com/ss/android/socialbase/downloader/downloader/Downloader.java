package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadRecord;
import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;
import com.ss.android.downloadlib.addownload.model.InstallCheckCache;
import com.ss.android.downloadlib.database.DownloadEventSender;
import com.ss.android.downloadlib.event.DownloadStateHandler;
import com.ss.android.downloadlib.ipc.monitor.MonitorListener;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.callback.DeleteCallback;
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.depend.DownloadTaskHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.network.NetworkQuality;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationService;
import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

public class Downloader extends DownloadEventSender {
    private IReserveWifiStatusListener reserveWifiStatusListener;
    private File globalSaveDir;
    private String defaultSavePath;
    private Object allAdInfos;
    private NetworkQuality currentQuality;
    private ConcurrentHashMap<Long, AdDownloadInfo> all;
    private Handler handler;
    private DeleteCallback deleteCallback;
    private static volatile Downloader sInstance;

    public static Downloader getInstance(Context arg0) {
        if (sInstance == null) {
            synchronized (Downloader.class) {
                if (sInstance == null) {
                    sInstance = new Downloader();
                }
            }
        }
        return sInstance;
    }

    public static void initOrCover(DownloaderBuilder arg0, boolean arg1) {
    }

    public List<DownloadInfo> getSuccessedDownloadInfosWithMimeType(String arg0) {
        return null;
    }

    public DownloadInfo getDownloadInfo(int arg0) {
        return null;
    }

    public static Downloader getInstance(DownloadNotificationService arg0) {
        if (sInstance == null) {
            synchronized (Downloader.class) {
                if (sInstance == null) {
                    sInstance = new Downloader();
                }
            }
        }
        return sInstance;
    }

    public static Downloader getInstance(DownloadHandlerService arg0) {
        if (sInstance == null) {
            synchronized (Downloader.class) {
                if (sInstance == null) {
                    sInstance = new Downloader();
                }
            }
        }
        return sInstance;
    }

    public static DownloadTask with(Context arg0) {
        return null;
    }

    public static Downloader getInstance(DownloadTaskDeleteActivity arg0) {
        if (sInstance == null) {
            synchronized (Downloader.class) {
                if (sInstance == null) {
                    sInstance = new Downloader();
                }
            }
        }
        return sInstance;
    }

    public void clearDownloadData(int arg0) {
    }

    public void removeTaskMainListener(int arg0) {
    }

    public boolean canResume(int arg0) {
        return false;
    }

    public boolean isDownloadSuccessAndFileNotExist(DownloadInfo arg0) {
        return false;
    }

    public void setMainThreadListener(int arg0, IDownloadListener arg1, boolean arg2) {
    }

    public void setMainThreadListener(int arg0, IDownloadListener arg1) {
    }

    public boolean cancel(int arg0) {
        return false;
    }

    public void registerDownloadCacheSyncListener(DownloadStateHandler arg0) {
    }

    public DownloadNotificationEventListener getDownloadNotificationEventListener(int arg0) {
        return null;
    }

    public boolean isDownloadServiceForeground(int arg0) {
        return false;
    }

    public void restart(int arg0) {
    }

    public boolean isDownloading(int arg0) {
        return false;
    }

    public void restartAllFailedDownloadTasks(List<String> arg0) {
    }

    public void restartAllPauseReserveOnWifiDownloadTasks(List<String> arg0) {
    }

    public void pauseAll() {
    }

    public int getStatus(int arg0) {
        return 0;
    }

    public void resume(int arg0) {
    }

    public void pause(int arg0) {
    }

    public IReserveWifiStatusListener getReserveWifiStatusListener() {
        return reserveWifiStatusListener;
    }

    public File getGlobalSaveDir() {
        return globalSaveDir;
    }

    public void setDefaultSavePath(String arg0) {
        this.defaultSavePath = arg0;
    }

    public List<DownloadInfo> getDownloadInfoList(String arg0) {
        return null;
    }

    public List<DownloadInfo> getUnCompletedDownloadInfosWithMimeType(String arg0) {
        return null;
    }

    public List<DownloadInfo> getDownloadingDownloadInfosWithMimeType(String arg0) {
        return null;
    }

    public void setReserveWifiStatusListener(ReserveWifiStatusListener arg0) {
    }

    public IDownloadFileUriProvider getDownloadFileUriProvider(int arg0) {
        return null;
    }

    public int getDownloadId(String arg0, boolean arg1) {
        return 0;
    }

    public boolean isDownloading(boolean arg0) {
        return false;
    }

    public DownloadInfoHolder getHolder(long arg0) {
        return null;
    }

    public AdDownloadInfo getAdInfo(DownloadInfo arg0) {
        return null;
    }

    public void save(AdDownloadInfo arg0) {
    }

    public AdDownloadInfo getAdInfoById(long arg0) {
        return null;
    }

    public AdDownloadInfo getAdInfo(long arg0) {
        return null;
    }

    public int getTaskStatus(int arg0) {
        return 0;
    }

    public TaskHandle getTaskHandle(int arg0) {
        return null;
    }

    public DownloadTaskHandler getTaskHandler(int arg0) {
        return null;
    }

    public void cleanExpired() {
    }

    public Object getAllAdInfos() {
        return allAdInfos;
    }

    public AdDownloadInfo getModel(DownloadInfo arg0) {
        return null;
    }

    public DownloadModel getDownloadModel(long arg0) {
        return null;
    }

    public String getIcon(int arg0) {
        return null;
    }

    public void putIcon(int arg0, String arg1) {
    }

    public String getTaskId(String arg0) {
        return null;
    }

    public String generateTaskId(DownloadModel arg0) {
        return null;
    }

    public void putIdMapping(String arg0, String arg1) {
    }

    public void removeMapping(String arg0) {
    }

    public void addModel(DownloadModel arg0) {
    }

    public void putController(long arg0, DownloadController arg1) {
    }

    public void putEventConfig(long arg0, DownloadEventConfig arg1) {
    }

    public DownloadModel getModel(long arg0) {
        return null;
    }

    public DownloadInfoHolder getInfoHolder(long arg0) {
        return null;
    }

    public void sendResult(int arg0, DownloadInfoHolder arg1, JSONObject arg2) {
    }

    public Object request(DownloadInfoHolder arg0, Object arg1) {
        return null;
    }

    public void sendClickEvent(long arg0, int arg1) {
    }

    public void sendFunnelEvent(long arg0, boolean arg1, int arg2) {
    }

    public boolean isEnabled(AdDownloadModel arg0) {
        return false;
    }

    public boolean tryShow(DownloadInfoHolder arg0) {
        return false;
    }

    public AdDownloadInfo getAdInfoByDownload(DownloadInfo arg0) {
        return null;
    }

    public void sendEvent(String arg0, AdDownloadInfo arg1) {
    }

    public void sendUserEvent(String arg0, AdDownloadInfo arg1) {
    }

    public boolean isTaskActive(int arg0) {
        return false;
    }

    public void sendErrorEvent(long arg0, BaseException arg1) {
    }

    public void removeModel(long arg0) {
    }

    public AdDownloadInfo getAdInfo(Object arg0) {
        return null;
    }

    public void sendActionEventById(long arg0, int arg1) {
    }

    public void sendDownloadEvent(DownloadInfo arg0) {
    }

    public void sendLabelEvent(String arg0, int arg1, DownloadInfoHolder arg2) {
    }

    public void sendActionEvent(long arg0, int arg1, DownloadInfo arg2) {
    }

    public void sendAdEventWithExtras(String arg0, JSONObject arg1, DownloadInfoHolder arg2) {
    }

    public void addAdInfo(AdDownloadInfo arg0) {
    }

    public void init() {
    }

    public AdDownloadInfo getAdInfo(int arg0) {
        return null;
    }

    public void sendClickEvent(DownloadRecord arg0, int arg1) {
    }

    public DownloadInfoHolder getDownloadInfoHolder(long arg0) {
        return null;
    }

    public void startWatch(Context arg0, boolean arg1) {
    }

    public void report(MonitorListener arg0, Object arg1) {
    }

    public void dispatch() {
    }

    public void logDebug(String arg0, String arg1, String arg2) {
    }

    public void logError(String arg0, String arg1, String arg2) {
    }

    public void update(AdDownloadInfo arg0) {
    }

    public boolean isDeepLinkUrlValid(DownloadModel arg0) {
        return false;
    }

    public void sendModelEvent(String arg0, DownloadModel arg1, DownloadEventConfig arg2, DownloadController arg3) {
    }

    public DownloadEventConfig getEventConfig(long arg0) {
        return null;
    }

    public DownloadController getController(long arg0) {
        return null;
    }

    public void putModel(AdDownloadModel arg0) {
    }

    public void putEventConfig(long arg0, DownloadController arg1) {
    }

    public void sendAdEventWithObject(String arg0, JSONObject arg1, DownloadInfoHolder arg2) {
    }

    public Object findById(long arg0) {
        return null;
    }

    public AdDownloadInfo findByPackageName(String arg0) {
        return null;
    }

    public void track(DownloadInfoHolder arg0, AdDownloadInfo arg1) {
    }

    public void updatePackageName(String arg0, String arg1) {
    }

    public Map<Long,AdDownloadInfo> getAdInfosByUrl(String arg0, String arg1) {
        return null;
    }

    public void saveAll(Collection<AdDownloadInfo> arg0) {
    }

    public AdDownloadInfo getByPackageName(String arg0) {
        return null;
    }

    public void record(String arg0) {
    }

    public AdDownloadInfo getByAdId(long arg0) {
        return null;
    }

    public Pair queryWithRank(AdDownloadInfo arg0) {
        return null;
    }

    public InstallCheckCache.CacheQuery query(AdDownloadInfo arg0) {
        return null;
    }

    public NetworkQuality getCurrentQuality() {
        return currentQuality;
    }

    public AdDownloadInfo getByDownloadInfo(DownloadInfo arg0) {
        return null;
    }

    public void log(String arg0, String arg1, String arg2) {
    }

    public void removeAll(List<Long> arg0) {
    }

    public void loadFromStorage() {
    }

    public ConcurrentHashMap<Long, AdDownloadInfo> getAll() {
        return all;
    }

    public void addDownloadInfo(AdDownloadInfo arg0) {
    }

    public Handler getHandler() {
        return handler;
    }

    public void sendAdEvent(String arg0, JSONObject arg1, DownloadInfoHolder arg2) {
    }

    public void sendSimpleEvent(String arg0, DownloadInfoHolder arg1) {
    }

    public void sendEvent(String arg0, JSONObject arg1, DownloadInfoHolder arg2) {
    }

    public void reportDownloadStats(DownloadInfo arg0, long arg1, long arg2, long arg3, long arg4, long arg5, boolean arg6) {
    }

    public void startService() {
    }

    public void setCacheEnabled(int arg0, boolean arg1) {
    }

    public void flushCache() {
    }

    public void processTask(int arg0) {
    }

    public void dispatchTask(int arg0) {
    }

    public int getCacheFlag(int arg0) {
        return 0;
    }

    public Object getFileInterceptor(int arg0) {
        return null;
    }

    public DeleteCallback getDeleteCallback() {
        return deleteCallback;
    }

    public int getDownloadId(String arg0, CharSequence arg1) {
        return 0;
    }

    public void submit(DownloadTask arg0) {
    }

    public boolean isEnabled(DownloadModel arg0) {
        return false;
    }

    public void putModel(DownloadModel arg0) {
    }
}
