package com.ss.android.downloadlib.addownload.model;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.downloadlib.addownload.cache.AdModelCache;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry of ad downloads by ad id: the ad infos (kept in AdModelCache, one store for both) and
 * the model, event config and controller each ad was bound with.
 */
public class AdDownloadManager {
    private Map<Long,AdDownloadInfo> allAdInfos = AdModelCache.getInstance().getAll();
    private final Map<Long, DownloadModel> models = new ConcurrentHashMap<>();
    private final Map<Long, DownloadEventConfig> eventConfigs = new ConcurrentHashMap<>();
    private final Map<Long, DownloadController> controllers = new ConcurrentHashMap<>();
    private static volatile AdDownloadManager sInstance;

    public AdDownloadInfo getAdInfo(long arg0) {
        return allAdInfos.get(arg0);
    }

    public DownloadModel getModel(long arg0) {
        return models.get(arg0);
    }

    public DownloadEventConfig getEventConfig(long arg0) {
        return eventConfigs.get(arg0);
    }

    public DownloadController getController(long arg0) {
        return controllers.get(arg0);
    }

    public void update(AdDownloadInfo arg0) {
        AdModelCache.getInstance().put(arg0);
    }

    public DownloadInfoHolder getDownloadInfo(long arg0) {
        return getHolder(arg0);
    }

    public static AdDownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (AdDownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new AdDownloadManager();
                }
            }
        }
        return sInstance;
    }

    /** Never null: an id with nothing bound gives an invalid holder. */
    public DownloadInfoHolder getHolder(long arg0) {
        DownloadInfoHolder holder = new DownloadInfoHolder(arg0, getModel(arg0), getEventConfig(arg0), getController(arg0));
        // the ad's record, whose extra flag AdJumpHelper reads and sets through the holder
        holder.adInfo = getAdInfo(arg0);
        return holder;
    }

    public AdDownloadInfo getAdInfoById(long arg0) {
        return getAdInfo(arg0);
    }

    public void cleanExpired() {
    }

    public Map<Long,AdDownloadInfo> getAllAdInfos() {
        return allAdInfos;
    }

    public void putController(long arg0, DownloadController arg1) {
        if (arg1 != null) {
            controllers.put(arg0, arg1);
        }
    }

    public void putEventConfig(long arg0, DownloadEventConfig arg1) {
        if (arg1 != null) {
            eventConfigs.put(arg0, arg1);
        }
    }

    public DownloadInfoHolder getInfoHolder(long arg0) {
        return getHolder(arg0);
    }

    public AdDownloadInfo getAdInfoByDownload(DownloadInfo arg0) {
        return AdModelCache.getInstance().getByDownloadInfo(arg0);
    }

    public void removeModel(long arg0) {
        models.remove(arg0);
        eventConfigs.remove(arg0);
        controllers.remove(arg0);
    }

    public DownloadInfoHolder getDownloadInfoHolder(long arg0) {
        return getHolder(arg0);
    }

    public Object findById(long arg0) {
        return getAdInfo(arg0);
    }

    public void save(AdDownloadInfo arg0) {
        update(arg0);
    }

    public void addDownloadInfo(AdDownloadInfo arg0) {
        update(arg0);
    }

    public AdDownloadInfo getAdInfo(DownloadInfo arg0) {
        return getAdInfoByDownload(arg0);
    }

    public void addModel(DownloadModel arg0) {
        putModel(arg0);
    }

    public AdDownloadInfo findByPackageName(String arg0) {
        return AdModelCache.getInstance().getByPackageName(arg0);
    }

    public void putModel(DownloadModel arg0) {
        if (arg0 != null) {
            models.put((long) arg0.getId(), arg0);
        }
    }
}
